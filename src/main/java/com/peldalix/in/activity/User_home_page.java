/*
 * Drives the logged-in home screen: bottom tabs, a left navigation drawer, and a content frame
 * that holds Home_fragment. onCreate reads the stored session values from MyApplication
 * preferences, points MyApplication.BASE_URL at the stored base URL, binds the views, wires every
 * click listener, and fetches the user's profile and balances with an asynchronous OkHttp GET.
 * That response fills the greeting, phone and three balance texts and the static balance fields,
 * then asks the visible Home_fragment to redraw its balances. Most other screens open through one
 * activity-result launcher whose callback fetches again on return, and onResume fetches as well. A
 * change-password popup posts JSON to a service; on success it wipes the stored session and
 * restarts the task at Login_page, as both logout entries also do.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldalix.in.R;
import com.peldalix.in.fragment.Home_fragment;
import com.peldalix.in.utility.CustomProgressBar;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class User_home_page extends AppCompatActivity {
    /**
     * Clickable rows for the bottom tabs and drawer menu; init binds them from home_page and
     * onclick gives each its listener. ly_password doubles as a disable target while a password
     * change is in flight.
     */
    LinearLayout ly_password, ly_home_tab, ly_payment, ly_history_tab, ly_share, ly_profile, ly_Password_change, ly_my_account,
            ly_my_Commission, ly_CommissionEarned, ly_RechargeReport, ly_RechargeHistory, ly_BillingSummary, ly_AccountStatement,
            ly_DailyReport, ly_Accountreport, ly_logout, drawer_tab, ly_report, ly_report_arrow2, ly_Recharge_History,
            ly_logout_menu, ly_fingerprint_menu, ly_dashboard_menu,ly_Addwallet;
    /**
     * Fingerprint toggle; its checked state mirrors the "biometric" preference and each tap writes
     * it back.
     */
    SwitchCompat switchCompat;
    DrawerLayout draw_layout;
    /**
     * Tab icons and expand/collapse arrows; only the tab icons and image_arrow_report2 get
     * drawables swapped in this class.
     */
    ImageView image_home_tab, image_password_tab, image_payment_tab, image_history_tab, image_account_tab,
            image_arrow_report, image_arrow_transaction, image_arrow_recharge, image_arrow_report2;
    /**
     * Public greeting text, set both from the stored first name and later from the server's Name
     * field.
     */
    public TextView tv_home;
    TextView tv_home_button, tv_drs_balance, tv_aeps_balance, tv_history_button, tv_status_button, tv_setting_button, tv_home_text_tab, tv_password_text_tab, tv_payment_tab, tv_history_text_tab, tv_account_text_tab, tv_name, tv_phone ,tv_phone1,tv_price;
    /**
     * Public static, so other classes can reach it; init resets it to 0 each time the screen is
     * built.
     */
    public static int pas = 0;
    /**
     * Expand state of the Report submenu: 0 means collapsed with the down arrow, 1 means expanded
     * with the up arrow; only the ly_report listener flips it.
     */
    int report = 0;
    /**
     * Copy of the stored "biometric" preference, read once in onCreate to pre-check the switch.
     */
    boolean biometric = false;
    /**
     * user_id goes into the change-password body; user_name and passwordd become the UserName and
     * Password query values of the profile request; base_url is copied into
     * MyApplication.BASE_URL.
     */
    String user_id, user_name, passwordd, base_url;
    /**
     * The change-password popup currently open; reassigned each time the drawer entry is tapped,
     * read by its close icon and handed to Change_password_recharge so the network callback can
     * dismiss it.
     */
    PopupWindow popWindow;
    /**
     * Spinner shown by Change_password_recharge and dismissed by whichever network callback
     * finishes; failure and error paths of the profile request also dismiss it.
     */
    CustomProgressBar progressDialog;
    /**
     * Static, so the values outlive this instance and other classes can read them; each holds the
     * raw Balance string from the server, or "0" when that section is missing or empty.
     */
    public static String wallet_balance = "0", DMR_balance = "0", Aeps_balance = "0";
    /**
     * Snapshot of the drawer state taken at each tap on drawer_tab, used to decide between opening
     * and closing.
     */
    boolean drawerOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init runs, because init binds every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        // Missing keys yield null; encodeQueryValue later turns a null into the text "null", so an
        // absent login name is sent as UserName=null rather than failing.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        user_name = MyApplication.sharedPreferences_user_name.getString("user_name", null);
        // The value stored under the "notification" key is what gets sent as the Password query
        // value of the profile request.
        passwordd = MyApplication.share_notification.getString("notification", null);
        base_url = MyApplication.SharedPreferences_base_url.getString("base_url", null);
        biometric = MyApplication.sharedPreferences_biometric.getBoolean("biometric", false);
        // Must happen before init, since init may call User_details_process, which builds its URL
        // from MyApplication.BASE_URL.
        MyApplication.BASE_URL = base_url;
        init();
    }

    private void init() {
        // Balances are static and may still hold a previous instance's values, so they drop to "0"
        // until the new profile response arrives.
        wallet_balance = "0";
        DMR_balance = "0";
        Aeps_balance = "0";
        wallet_balance = "0";
        // Created here because later code calls progressDialog.show and dismiss unconditionally;
        // cancelable lets the user tap it away while a request is pending.
        progressDialog = new CustomProgressBar(this);
        progressDialog.setCancelable(true);
        pas = 0;
        tv_drs_balance = findViewById(R.id.tv_drs_balance);
        tv_aeps_balance = findViewById(R.id.tv_aeps_balance);
        ly_my_Commission = findViewById(R.id.ly_my_Commission);
        ly_home_tab = findViewById(R.id.ly_home_tab);
        tv_home_text_tab = findViewById(R.id.tv_home_text_tab);
        image_home_tab = findViewById(R.id.image_home_tab);
        ly_RechargeReport = findViewById(R.id.ly_RechargeReport);
        ly_password = findViewById(R.id.ly_password);
        tv_password_text_tab = findViewById(R.id.tv_password_text_tab);
        image_password_tab = findViewById(R.id.image_password_tab);
        ly_payment = findViewById(R.id.ly_payment);
        tv_payment_tab = findViewById(R.id.tv_payment_tab);
        image_payment_tab = findViewById(R.id.image_payment_tab);
        ly_history_tab = findViewById(R.id.ly_history_tab);
        tv_history_text_tab = findViewById(R.id.tv_history_text_tab);
        image_history_tab = findViewById(R.id.image_history_tab);
        ly_my_account = findViewById(R.id.ly_my_account);
        tv_account_text_tab = findViewById(R.id.tv_account_text_tab);
        image_account_tab = findViewById(R.id.image_account_tab);
        ly_report = findViewById(R.id.ly_report);
        ly_CommissionEarned = findViewById(R.id.ly_CommissionEarned);
        image_arrow_report2 = findViewById(R.id.image_arrow_report2);
        ly_Recharge_History = findViewById(R.id.ly_Recharge_History);
        ly_AccountStatement = findViewById(R.id.ly_AccountStatement);
        ly_DailyReport = findViewById(R.id.ly_DailyReport);
        ly_report_arrow2 = findViewById(R.id.ly_report_arrow2);
        ly_profile = findViewById(R.id.ly_profile);
        // The report arrow starts as the down arrow to match report == 0, the collapsed state.
        Drawable drawable6 = getResources().getDrawable(R.drawable.ic_expand_more);
        image_arrow_report2.setBackgroundDrawable(drawable6);
        image_arrow_recharge = findViewById(R.id.image_arrow_recharge);
        image_arrow_transaction = findViewById(R.id.image_arrow_transaction);
        image_arrow_report = findViewById(R.id.image_arrow_report);
        ly_share = findViewById(R.id.ly_share);
        ly_Password_change = findViewById(R.id.ly_Password_change);
        ly_logout_menu = findViewById(R.id.ly_logout_menu);
        switchCompat = findViewById(R.id.switch_fingerprint);
        ly_fingerprint_menu = findViewById(R.id.ly_fingerprint_menu);
        ly_dashboard_menu = findViewById(R.id.ly_dashboard_menu);
        draw_layout = findViewById(R.id.drawer_design_support_layout);
        drawer_tab = findViewById(R.id.drawer_tab);
        ly_logout = findViewById(R.id.ly_logout);
        tv_home = findViewById(R.id.tv_home);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        ly_Addwallet = findViewById(R.id.ly_Addwallet);
        tv_phone1 = findViewById(R.id.tv_phone1);
        // Only turns the switch on; when the preference is false the switch keeps whatever state
        // the layout gives it.
        if (biometric) {
            switchCompat.setChecked(true);
        }
        // hide the fingerprint option when biometric login is not usable on this device
        switch (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            // Only NONE_ENROLLED, NO_HARDWARE and HW_UNAVAILABLE hide the row; success, unknown,
            // security-update-required and unsupported all leave it visible.
            case BiometricManager.BIOMETRIC_SUCCESS:
                break;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                ly_fingerprint_menu.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                ly_fingerprint_menu.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                ly_fingerprint_menu.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                break;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                break;
        }

        // This local shadows the user_name field, so the greeting uses the stored first name while
        // the field keeps the login name sent to the server.
        String user_name = MyApplication.sharedPreferences_user_first_name.getString("user_first_name", null);
        // Both the drawer header and the home text get the same greeting; the profile response
        // later overwrites both with the server's Name.
        tv_name.setText("Hi " + user_name);
        tv_home.setText("Hi " + user_name);
        String user_mobile = MyApplication.sharedPreferences_user_phone.getString("phone", null);
        tv_phone.setText("" + user_mobile);
        // Starting tab highlight: Home in green #00ab62 with its selected icon, the four other
        // tabs in grey #666666 with unselected icons; the Home tab listener repeats this block.
        tv_home_text_tab.setTextColor(Color.parseColor("#00ab62"));
        Drawable drawable = getResources().getDrawable(R.drawable.select_home);
        image_home_tab.setBackgroundDrawable(drawable);
        tv_password_text_tab.setTextColor(Color.parseColor("#666666"));
        Drawable drawable1 = getResources().getDrawable(R.drawable.unselect_password);
        image_password_tab.setBackgroundDrawable(drawable1);
        tv_payment_tab.setTextColor(Color.parseColor("#666666"));
        Drawable drawable11 = getResources().getDrawable(R.drawable.unselect_payment);
        image_payment_tab.setBackgroundDrawable(drawable11);
        tv_history_text_tab.setTextColor(Color.parseColor("#666666"));
        Drawable drawable2 = getResources().getDrawable(R.drawable.unselect_history);
        image_history_tab.setBackgroundDrawable(drawable2);
        tv_account_text_tab.setTextColor(Color.parseColor("#666666"));
        Drawable drawable3 = getResources().getDrawable(R.drawable.unselect_account);
        image_account_tab.setBackgroundDrawable(drawable3);
        // Puts Home_fragment into content_frame_main before any profile response can arrive, so
        // the response handler can find it and call showBalances.
        Home_fragment home_fragment = new Home_fragment();
        removeAllFragment(home_fragment, "Upgrade Membership");
        onclick();

        // Fetches only when online; offline, prepareExecuteAsync shows a toast and nothing is sent
        // from here, though onResume still fetches.
        if (prepareExecuteAsync()) {
            User_details_process();
        }
    }

    private void onclick() {
        // Writes the new checked state as soon as the switch is tapped; commit saves synchronously
        // before the listener returns.
        switchCompat.setOnClickListener(view -> {
            if (switchCompat.isChecked()) {
                MyApplication.editor_biometric.putBoolean("biometric", true);
            } else {
                MyApplication.editor_biometric.putBoolean("biometric", false);
            }
            MyApplication.editor_biometric.commit();

        });
        // The Password tab only shows a centered toast and opens nothing.
        ly_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast toast = Toast.makeText(User_home_page.this, "Coming soon.....", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // Only restores the highlight colours and icons; the fragment in the content frame is left
        // as it is.
        ly_home_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_home_text_tab.setTextColor(Color.parseColor("#00ab62"));
                Drawable drawable = getResources().getDrawable(R.drawable.select_home);
                image_home_tab.setBackgroundDrawable(drawable);
                tv_password_text_tab.setTextColor(Color.parseColor("#666666"));
                Drawable drawable1 = getResources().getDrawable(R.drawable.unselect_password);
                image_password_tab.setBackgroundDrawable(drawable1);
                tv_payment_tab.setTextColor(Color.parseColor("#666666"));
                Drawable drawable11 = getResources().getDrawable(R.drawable.unselect_payment);
                image_payment_tab.setBackgroundDrawable(drawable11);
                tv_history_text_tab.setTextColor(Color.parseColor("#666666"));
                Drawable drawable2 = getResources().getDrawable(R.drawable.unselect_history);
                image_history_tab.setBackgroundDrawable(drawable2);
                tv_account_text_tab.setTextColor(Color.parseColor("#666666"));
                Drawable drawable3 = getResources().getDrawable(R.drawable.unselect_account);
                image_account_tab.setBackgroundDrawable(drawable3);
            }
        });


        // Builds a fresh full-screen change-password popup each time, after closing the drawer so
        // the popup is not drawn under it.
        ly_Password_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                try {
                    final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.change_password, null, false);
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // The popup is sized from these display metrics; its height is replaced with
                    // MATCH_PARENT further down.
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    ImageView ly_back = customView.findViewById(R.id.image_cancel);
                    EditText et_olt_password = customView.findViewById(R.id.et_olt_password);
                    EditText et_new_password = customView.findViewById(R.id.et_new_password);
                    EditText et_confirm_password = customView.findViewById(R.id.et_confirm_password);
                    EditText pin = customView.findViewById(R.id.et_pin);
                    LinearLayout ly_send = customView.findViewById(R.id.ly_send);
                    // popWindow is assigned further down but before the popup is shown, so by the
                    // time this icon can be tapped it refers to this popup.
                    ly_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindow.dismiss();
                        }
                    });
                    // Clearing the field fires this watcher again with empty text, which holds no
                    // space, so the reset does not loop; the whole entry is lost, not just the
                    // space.
                    et_olt_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // a lone space is rejected
                            if (et_olt_password.getText().toString().contains(" ")) {
                                Toast toast = Toast.makeText(User_home_page.this, "White space not allowed", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                et_olt_password.setText("");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }
                    });
                    et_new_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // a lone space is rejected
                            if (et_new_password.getText().toString().contains(" ")) {
                                Toast toast = Toast.makeText(User_home_page.this, "White space not allowed", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                et_new_password.setText("");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }
                    });
                    et_confirm_password.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // a lone space is rejected
                            if (et_confirm_password.getText().toString().contains(" ")) {
                                Toast toast = Toast.makeText(User_home_page.this, "White space not allowed", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                et_confirm_password.setText("");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }
                    });
                    // Checks run in order: old, new and confirm must each be non-empty, then new
                    // must equal confirm. For example new "abc1" with confirm "abc2" shows the
                    // mismatch toast and sends nothing.
                    ly_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (et_olt_password.getText().toString().length() <= 0) {
                                Toast toast = Toast.makeText(User_home_page.this, "" + getString(R.string.OLD_Password), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else if (et_new_password.getText().toString().length() <= 0) {
                                Toast toast = Toast.makeText(User_home_page.this, "" + getString(R.string.NEW_Password), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else if (et_confirm_password.getText().toString().length() <= 0) {
                                Toast toast = Toast.makeText(User_home_page.this, "" + getString(R.string.CONFIRM_Password), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                if (et_new_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                                    // Disabled until the request settles; the success path or
                                    // changePasswordFailed turns it back on.
                                    ly_password.setEnabled(false);
                                    Log.e("success", "success");
                                    // The popup is passed in so the network callback can dismiss
                                    // this exact popup even if the field is reassigned meanwhile.
                                    if (prepareExecuteAsync()) {
                                        Change_password_recharge(popWindow, et_new_password.getText().toString(),
                                                et_olt_password.getText().toString());
                                    }
                                } else {
                                    Toast toast = Toast.makeText(User_home_page.this, getString(R.string.Password_and_CONFIRM_Password), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }
                    });
                    // Focusable so the EditTexts can take input, with INPUT_METHOD_NEEDED so the
                    // soft keyboard can open over it; it is anchored 100 pixels below the top of
                    // the window.
                    popWindow = new PopupWindow(customView, width, height, true);
                    popWindow.setWidth(width);
                    popWindow.setHeight(height);
                    popWindow.setFocusable(true);
                    popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.forgot_round));
                    popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    popWindow.setAnimationStyle(R.style.PopupAnimation);
                    popWindow.showAtLocation(view, Gravity.TOP, 0, 100);
                } catch (Exception e) {
                }
            }
        });

        // Opens through the shared launcher rather than startActivity, so returning from
        // Add_wallet triggers a balance refresh in the launcher callback.
        ly_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(User_home_page.this, Add_wallet.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Second entry point to Add_wallet, with the same refresh on return as the payment tab.
        ly_Addwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(User_home_page.this, Add_wallet.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // History tab opens Recharge_history_page, refreshing balances when it returns.
        ly_history_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(User_home_page.this, Recharge_history_page.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        ly_my_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(User_home_page.this, My_account.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Drawer entries close the drawer first so it is not left open when the user comes back.
        ly_DailyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Intent i = new Intent(User_home_page.this, Daily_report.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        ly_AccountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Intent i = new Intent(User_home_page.this, Account_statement.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        ly_Recharge_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Intent i = new Intent(User_home_page.this, Recharge_history_page.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Same destination as the Recharge_History entry, reached from a different menu row.
        ly_RechargeReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Intent i = new Intent(User_home_page.this, Recharge_history_page.class);
                someActivityResultLauncher.launch(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Toggles the Report submenu: from report 0 a tap sets 1, shows ly_report_arrow2 and the
        // up arrow; the next tap sets 0, hides it and restores the down arrow.
        ly_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (report == 0) {
                    report = 1;
                    ly_report_arrow2.setVisibility(View.VISIBLE);
                    Drawable drawable6 = getResources().getDrawable(R.drawable.ic_keyboard_arrow_up2);
                    image_arrow_report2.setBackgroundDrawable(drawable6);
                } else {
                    ly_report_arrow2.setVisibility(View.GONE);
                    report = 0;
                    Drawable drawable6 = getResources().getDrawable(R.drawable.ic_expand_more);
                    image_arrow_report2.setBackgroundDrawable(drawable6);
                }
            }
        });
        ly_CommissionEarned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Intent i1 = new Intent(User_home_page.this, Commision_page.class);
                someActivityResultLauncher.launch(i1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        ly_my_Commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Intent i1 = new Intent(User_home_page.this, My_commission.class);
                someActivityResultLauncher.launch(i1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Opens the system chooser with a plain-text message and the app name as subject; no
        // result is expected, so it uses startActivity.
        ly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "there is no ways to share apk. it is possible after upload playstore";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // Asks for confirmation in a custom dialog; only Yes clears the session, and both cancel
        // rows just dismiss.
        ly_logout_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                AlertDialog.Builder builder = new AlertDialog.Builder(User_home_page.this);
                View dialogLayout = getLayoutInflater().inflate(R.layout.custome_alert, null);
                builder.setView(dialogLayout);
                final AlertDialog alertDialog = builder.create();
                // The transparent window background lets the custom layout's own shape show
                // without the default dialog frame.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                TextView tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
                TextView view1 = dialogLayout.findViewById(R.id.tv_body_text);
                TextView tv_no = dialogLayout.findViewById(R.id.tv_no);
                TextView tv_yes = dialogLayout.findViewById(R.id.tv_yes);
                LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
                LinearLayout ly_cancel = dialogLayout.findViewById(R.id.ly_cancel);
                tv_no.setText("No");
                tv_yes.setText("Yes");
                tv_header_text.setText(getString(R.string.Are_You_Sure));
                ly_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        Toast toast = Toast.makeText(User_home_page.this, getResources().getString(R.string.home_page_Logout_successful), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Fresh editors are taken from each SharedPreferences and stored back into
                        // MyApplication before clearing, so the clears act on those stores.
                        MyApplication.editor_user_id = MyApplication.sharedPreferences_user_id.edit();
                        MyApplication.editor_user_name = MyApplication.sharedPreferences_user_name.edit();
                        MyApplication.editor_user_email = MyApplication.sharedPreferences_user_email.edit();
                        MyApplication.editor_user_first_name = MyApplication.sharedPreferences_user_first_name.edit();
                        MyApplication.editor_user_last_name = MyApplication.sharedPreferences_user_last_name.edit();
                        MyApplication.editor_user_phone = MyApplication.sharedPreferences_user_phone.edit();
                        MyApplication.editor_notification = MyApplication.share_notification.edit();
                        MyApplication.Editor_base_url = MyApplication.SharedPreferences_base_url.edit();

                        // The base URL store is cleared too; the biometric store is not among
                        // those cleared, so the fingerprint setting survives logout.
                        MyApplication.Editor_base_url.clear();
                        MyApplication.Editor_base_url.commit();

                        MyApplication.editor_user_id.clear();
                        MyApplication.editor_user_name.clear();
                        MyApplication.editor_user_email.clear();
                        MyApplication.editor_user_first_name.clear();
                        MyApplication.editor_user_last_name.clear();
                        MyApplication.editor_user_phone.clear();
                        MyApplication.editor_notification.clear();

                        // commit writes each cleared store synchronously, so Login_page starts
                        // with no stored session.
                        MyApplication.editor_user_id.commit();
                        MyApplication.editor_user_name.commit();
                        MyApplication.editor_user_email.commit();
                        MyApplication.editor_user_first_name.commit();
                        MyApplication.editor_user_last_name.commit();
                        MyApplication.editor_user_phone.commit();
                        MyApplication.editor_notification.commit();
                        Intent i = new Intent(User_home_page.this, Login_page.class);
                        // NEW_TASK with CLEAR_TASK drops this activity and everything below it, so
                        // Back from Login_page cannot return to the home screen.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                ly_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        // Dashboard re-creates Home_fragment and clears the fragment back stack, the same way init
        // first shows it.
        ly_dashboard_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Home_fragment home_fragment = new Home_fragment();
                removeAllFragment(home_fragment, "Upgrade Membership");
            }
        });
        // Profile uses plain startActivity, so the launcher callback does not run on return; only
        // onResume refreshes balances then.
        ly_profile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                draw_layout.closeDrawer(Gravity.LEFT);
                Intent i1 = new Intent(User_home_page.this, My_account.class);
                startActivity(i1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        drawer_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the drawer state on every tap, so the tab toggles correctly even after the
                // drawer was swiped open or shut.
                drawerOpen = draw_layout.isDrawerOpen(Gravity.LEFT);
                if (drawerOpen == false) {
                    draw_layout.openDrawer(Gravity.LEFT);
                } else {
                    draw_layout.closeDrawer(Gravity.LEFT);
                }
            }
        });


        // Same confirmation and session wipe as the drawer logout entry, except the base URL store
        // is cleared after the others rather than first.
        ly_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(User_home_page.this);
                View dialogLayout = getLayoutInflater().inflate(R.layout.custome_alert, null);
                builder.setView(dialogLayout);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                TextView tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
                TextView view1 = dialogLayout.findViewById(R.id.tv_body_text);
                TextView tv_no = dialogLayout.findViewById(R.id.tv_no);
                TextView tv_yes = dialogLayout.findViewById(R.id.tv_yes);
                LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
                LinearLayout ly_cancel = dialogLayout.findViewById(R.id.ly_cancel);
                tv_no.setText("No");
                tv_yes.setText("Yes");
                tv_header_text.setText(getString(R.string.Are_You_Sure));
                ly_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        Toast toast = Toast.makeText(User_home_page.this, getResources().getString(R.string.home_page_Logout_successful), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        MyApplication.editor_user_id = MyApplication.sharedPreferences_user_id.edit();
                        MyApplication.editor_user_name = MyApplication.sharedPreferences_user_name.edit();
                        MyApplication.editor_user_email = MyApplication.sharedPreferences_user_email.edit();
                        MyApplication.editor_user_first_name = MyApplication.sharedPreferences_user_first_name.edit();
                        MyApplication.editor_user_last_name = MyApplication.sharedPreferences_user_last_name.edit();
                        MyApplication.editor_user_phone = MyApplication.sharedPreferences_user_phone.edit();
                        MyApplication.editor_notification = MyApplication.share_notification.edit();

                        MyApplication.editor_user_id.clear();
                        MyApplication.editor_user_name.clear();
                        MyApplication.editor_user_email.clear();
                        MyApplication.editor_user_first_name.clear();
                        MyApplication.editor_user_last_name.clear();
                        MyApplication.editor_user_phone.clear();
                        MyApplication.editor_notification.clear();

                        MyApplication.editor_user_id.commit();
                        MyApplication.editor_user_name.commit();
                        MyApplication.editor_user_email.commit();
                        MyApplication.editor_user_first_name.commit();
                        MyApplication.editor_user_last_name.commit();
                        MyApplication.editor_user_phone.commit();
                        MyApplication.editor_notification.commit();

                        MyApplication.Editor_base_url = MyApplication.SharedPreferences_base_url.edit();

                        MyApplication.Editor_base_url.clear();
                        MyApplication.Editor_base_url.commit();

                        Intent i = new Intent(User_home_page.this, Login_page.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                ly_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Pops every back stack entry immediately, then swaps the content frame to the given fragment
     * with a fade. The replace is not added to the back stack, so Back never returns to an earlier
     * fragment and goes to onBackPressed instead.
     */
    public void removeAllFragment(Fragment replaceFragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        // A null name with POP_BACK_STACK_INCLUSIVE pops all entries; the Immediate variant
        // finishes before the replace below is committed.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ft.replace(R.id.content_frame_main, replaceFragment);
        ft.commit();
    }

    /**
     * Sends a GET for the user's profile and balances and returns right after enqueueing: true
     * when the call was queued, false if building it threw. The result is applied later on the UI
     * thread.
     */
    public Boolean User_details_process() {
        // Both query values are URL-encoded, so a login name such as "a b" is sent as
        // UserName=a+b.
        final String url_str = MyApplication.BASE_URL + "users.aspx?UserName=" + encodeQueryValue(user_name) + "&Password=" + encodeQueryValue(passwordd);
        // The logged URL carries only the login name, not the Password value.
        Log.e("url_str", "" + MyApplication.BASE_URL + "users.aspx?UserName=" + user_name);
        OkHttpClient client = new OkHttpClient();
        try {
            new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();
            // Limits the client to HTTP/1.1 and allows 60 seconds each for connect, read and
            // write.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            Request request = new Request.Builder().url(url_str).get().build();
            // OkHttp runs these callbacks on a background thread, which is why every view change
            // below is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (User_home_page.this != null && !User_home_page.this.isFinishing()) {
                        User_home_page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is kept in jsonData for both logging
                    // and parsing.
                    final String jsonData = response.body().string();
                    Log.e("response", jsonData);
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (User_home_page.this != null && !User_home_page.this.isFinishing()) {
                                User_home_page.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Status is compared case-insensitively; a missing
                                            // Status, Data, Name or Mobile throws JSONException,
                                            // which is caught below after any texts already set
                                            // stay changed.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                JSONObject data = response_obj.getJSONObject("Data");
                                                tv_name.setText("Hi " + data.getString("Name"));
                                                tv_home.setText("Hi " + data.getString("Name"));
                                                tv_phone.setText(data.getString("Mobile"));
                                                // Reset first so a section missing from this
                                                // response shows and stores "0" instead of a stale
                                                // value.
                                                wallet_balance = "0";
                                                DMR_balance = "0";
                                                Aeps_balance = "0";
                                                // isNull is also true for a missing key, so the get
                                                // call that follows only runs when the key exists.
                                                // For example "Recharge": "" gives "Wallet Balance :
                                                // ₹0", while {"Balance":"150.5"} gives "Wallet
                                                // Balance : ₹150.5".
                                                if (!data.isNull("Recharge") && !data.get("Recharge").equals("")) {
                                                    // getJSONObject throws when the value is neither an
                                                    // object nor an empty string, such as a number; the
                                                    // catch below then stops the remaining updates.
                                                    JSONObject DMR = data.getJSONObject("Recharge");
                                                    // optString gives an empty string when the section
                                                    // has no Balance key, so the text ends right after
                                                    // the rupee sign.
                                                    tv_phone1.setText("Wallet Balance : ₹" + DMR.optString("Balance"));
                                                    wallet_balance = DMR.optString("Balance");
                                                } else {
                                                    tv_phone1.setText("Wallet Balance : ₹" + "0");
                                                    wallet_balance = "0";
                                                }
                                                if (!data.isNull("DMR") && !data.get("DMR").equals("")) {
                                                    JSONObject DMR = data.getJSONObject("DMR");
                                                    tv_drs_balance.setText("DMR Balance : ₹" + DMR.optString("Balance"));
                                                    DMR_balance = DMR.optString("Balance");
                                                } else {
                                                    tv_drs_balance.setText("DMR Balance : ₹" + "0");
                                                    DMR_balance = "0";
                                                }
                                                if (!data.isNull("Aeps") && !data.get("Aeps").equals("")) {
                                                    JSONObject DMR = data.getJSONObject("Aeps");
                                                    tv_aeps_balance.setText("AEPS Balance : ₹" + DMR.optString("Balance"));
                                                    Aeps_balance = DMR.optString("Balance");
                                                } else {
                                                    tv_aeps_balance.setText("AEPS Balance : ₹" + "0");
                                                    Aeps_balance = "0";
                                                }
                                                // Only refreshes the fragment when the content frame
                                                // currently holds a Home_fragment; any other
                                                // fragment is left alone.
                                                Fragment home = getSupportFragmentManager().findFragmentById(R.id.content_frame_main);
                                                if (home instanceof Home_fragment) ((Home_fragment) home).showBalances();
                                            } else {
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (User_home_page.this != null && !User_home_page.this.isFinishing()) {
                            User_home_page.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
        } catch (final Exception e) {
            return false;
        }
        return true;
    }

    /**
     * String.valueOf turns null into "null" before encoding; UTF-8 is a charset every Java
     * platform must support, so the fallback returns the unencoded text only if that lookup fails.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Returns true only when MyApplication.mNetworkConnection reports a connection; offline it
     * shows a toast and returns false, and any exception from the check also yields false without
     * a message.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Shows the spinner and posts a JSON body with userId, oldPassword and newPassword, for
     * example {"userId":"42","oldPassword":"a1","newPassword":"b2"}, though key order follows the
     * HashMap and may differ. Every outcome is handled in the callbacks, which must dismiss the
     * spinner.
     */
    public void Change_password_recharge(final PopupWindow popWindow, String new_pass, String old_pass) {
        try {
            progressDialog.show();
            final String url_str = MyApplication.BASE_URL + "Services/UserService.asmx/ChangePassword";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", user_id);
            params.put("oldPassword", old_pass);
            params.put("newPassword", new_pass);

            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();

            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();

            // Same protocol and 60-second timeouts as the profile request; they are set before
            // newCall so the call uses them.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (User_home_page.this != null && !User_home_page.this.isFinishing()) {
                        User_home_page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response pass ", "" + jsonData);
                    Log.e("response code", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (User_home_page.this != null && !User_home_page.this.isFinishing()) {
                                User_home_page.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // On success the old session is no longer valid, so
                                            // after dismissing the popup and showing the server
                                            // message it clears every stored session value and
                                            // restarts at Login_page.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                progressDialog.dismiss();
                                                popWindow.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                ly_password.setEnabled(true);
                                                MyApplication.editor_user_id = MyApplication.sharedPreferences_user_id.edit();
                                                MyApplication.editor_user_name = MyApplication.sharedPreferences_user_name.edit();
                                                MyApplication.editor_user_email = MyApplication.sharedPreferences_user_email.edit();
                                                MyApplication.editor_user_first_name = MyApplication.sharedPreferences_user_first_name.edit();
                                                MyApplication.editor_user_last_name = MyApplication.sharedPreferences_user_last_name.edit();
                                                MyApplication.editor_user_phone = MyApplication.sharedPreferences_user_phone.edit();
                                                MyApplication.editor_notification = MyApplication.share_notification.edit();

                                                MyApplication.editor_user_id.clear();
                                                MyApplication.editor_user_name.clear();
                                                MyApplication.editor_user_email.clear();
                                                MyApplication.editor_user_first_name.clear();
                                                MyApplication.editor_user_last_name.clear();
                                                MyApplication.editor_user_phone.clear();
                                                MyApplication.editor_notification.clear();

                                                MyApplication.editor_user_id.commit();
                                                MyApplication.editor_user_name.commit();
                                                MyApplication.editor_user_email.commit();
                                                MyApplication.editor_user_first_name.commit();
                                                MyApplication.editor_user_last_name.commit();
                                                MyApplication.editor_user_phone.commit();
                                                MyApplication.editor_notification.commit();

                                                MyApplication.Editor_base_url = MyApplication.SharedPreferences_base_url.edit();

                                                MyApplication.Editor_base_url.clear();
                                                MyApplication.Editor_base_url.commit();
                                                // The same NEW_TASK and CLEAR_TASK flags as logout,
                                                // so this screen cannot be reached with Back after
                                                // the change.
                                                Intent i = new Intent(User_home_page.this, Login_page.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            } else {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            changePasswordFailed();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!User_home_page.this.isFinishing()) {
                                User_home_page.this.runOnUiThread(() -> changePasswordFailed());
                            }
                        }
                    } else {
                        if (!User_home_page.this.isFinishing()) {
                            User_home_page.this.runOnUiThread(() -> changePasswordFailed());
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Must run on the UI thread because it touches views; it dismisses the spinner, re-enables
     * ly_password, and shows a generic error toast.
     */
    private void changePasswordFailed() {
        progressDialog.dismiss();
        ly_password.setEnabled(true);
        Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Replaces the default Back behaviour with an exit prompt; super is never called, so Back
     * closes this screen only through Yes, even with the drawer open.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(User_home_page.this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.exit_app, null);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
        TextView view1 = dialogLayout.findViewById(R.id.tv_body_text);
        TextView tv_no = dialogLayout.findViewById(R.id.tv_no);
        TextView tv_yes = dialogLayout.findViewById(R.id.tv_yes);
        LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
        LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
        LinearLayout ly_cancel = dialogLayout.findViewById(R.id.ly_cancel);
        tv_no.setText("No");
        tv_yes.setText("Yes");
        tv_header_text.setText("Are you want to exit?");
        // Yes calls finish, which ends this activity; the dialog goes with it.
        ly_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ly_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ly_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Fetches on every resume without the connectivity check, including the first resume after
     * onCreate, so a fresh start sends one request from init and another from here.
     */
    @Override
    public void onResume() {
       User_details_process();
        super.onResume();
    }

    /**
     * Registered in a field initializer so registration happens while the activity is constructed,
     * before it starts, which registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Both branches do the same thing, so any return from a launched screen,
                    // whatever its result code, refetches balances when online.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (prepareExecuteAsync()) {
                            User_details_process();
                        }
                    } else {
                        if (prepareExecuteAsync()) {
                            User_details_process();
                        }
                    }
                }
            });
}
