/*
 * Process-wide holder created by Android once per app start: onCreate opens one private
 * preferences file per user setting and keeps each file with its editor in public statics. It also
 * builds a shared connection detector and a pop-in scale animation. Other code reads these statics
 * directly, so they are null until onCreate has run. Nothing in this file ever resets them.
 */
package com.peldalix.in.utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so it is null for any code that runs before the Application object is
     * created.
     */
    public static MyApplication instance;
    // The "peldalix.base_url" setting points the app at another backend (runs and tests here).
    public static String BASE_URL = System.getProperty("peldalix.base_url", "https://wallet-api.example/mobile3/");

    public static final String IMAGE_DIRECTORY = "/peldalix";

    /**
     * Each of these points to its own preferences file, so the same key stored in two of them
     * never clashes.
     */
    public static SharedPreferences SharedPreferences_user_id_finger,SharedPreferences_user_password_finger,
            SharedPreferences_base_url,sharedPreferences_user_id, share_notification, sharedPreferences_lang, sharedPreferences_user_name, sharedPreferences_user_email,
            sharedPreferences_user_phone, sharedPreferences_user_first_name, sharedPreferences_user_last_name,
            sharedPreferences_biometric;

    /**
     * One editor per file is shared by every caller, so pending edits from different places are
     * stored together by whoever commits or applies first.
     */
    public static SharedPreferences.Editor Editor_user_id_finger,Editor_user_password_finger,
            Editor_base_url,editor_user_id, editor_notification, editor_lang, editor_user_name, editor_user_email, editor_user_phone,
            editor_user_first_name, editor_user_last_name, editor_biometric;


    public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
            + "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    public static String COMPANY_NAME = "";
    public static String LOGO = "";


    /**
     * A single instance is shared, so every view that starts it uses the same timing.
     */
    public static ScaleAnimation scale;

    public static ConnectionDetector mNetworkConnection;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences_user_id_finger = getSharedPreferences("user_id_finger", 0);
        Editor_user_id_finger = SharedPreferences_user_id_finger.edit();

        SharedPreferences_user_password_finger = getSharedPreferences("user_pass_finger", 0);
        Editor_user_password_finger = SharedPreferences_user_password_finger.edit();

        SharedPreferences_base_url = getSharedPreferences("base_url", 0);
        Editor_base_url = SharedPreferences_base_url.edit();

        sharedPreferences_user_id = getSharedPreferences("user_id", 0);
        editor_user_id = sharedPreferences_user_id.edit();

        sharedPreferences_user_name = getSharedPreferences("user_name", 0);
        editor_user_name = sharedPreferences_user_name.edit();

        sharedPreferences_user_email = getSharedPreferences("user_email", 0);
        editor_user_email = sharedPreferences_user_email.edit();

        sharedPreferences_user_first_name = getSharedPreferences("user_first_name", 0);
        editor_user_first_name = sharedPreferences_user_first_name.edit();

        sharedPreferences_user_last_name = getSharedPreferences("user_last_name", 0);
        editor_user_last_name = sharedPreferences_user_last_name.edit();

        sharedPreferences_user_phone = getSharedPreferences("phone", 0);
        editor_user_phone = sharedPreferences_user_phone.edit();

        share_notification = getSharedPreferences("notification", 0);
        editor_notification = share_notification.edit();

        sharedPreferences_lang = getSharedPreferences("language", 0);
        editor_lang = sharedPreferences_lang.edit();

        sharedPreferences_biometric = getSharedPreferences("biometric", 0);
        editor_biometric = sharedPreferences_biometric.edit();


        // Receives the Application object as its context, which outlives any single screen.
        mNetworkConnection = new ConnectionDetector(this);

        // Scales both axes from 0 to 1 around the view's centre, since each pivot is half of the
        // view's own size.
        scale = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        // The overshoot interpolator makes the view grow slightly past full size before it
        // settles, over the 300 ms set above.
        scale.setInterpolator(new OvershootInterpolator());
    }


    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * Returns null if called before onCreate has stored the instance.
     */
    public static MyApplication getInstance() {

        return instance;
    }
}
