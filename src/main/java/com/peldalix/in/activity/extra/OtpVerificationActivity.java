/*
 * Runs one-time-code sign-in confirmation: onCreate reads the login JSON passed in the "json"
 * extra, requests a code from the GetOTP service, and stores the digits from the reply in otp.
 * onClick checks that the typed code is exactly six characters before verifyOtp compares it with
 * otp. On a match, afterVerification copies the user fields from the same login JSON into the
 * MyApplication preference editors and opens the home screen for the UserType. Until the service
 * reply arrives, otp stays "", so any six-digit entry is rejected as incorrect.
 */
package com.peldalix.in.activity.extra;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.peldalix.in.R;
import com.peldalix.in.activity.Distributor_dashboard;
import com.peldalix.in.activity.Retailer_dashboard;
import com.peldalix.in.activity.User_home_page;
import com.peldalix.in.network.ApiCall;
import com.peldalix.in.utility.MyApplication;

import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Six-character entry field for the code; onClick reads its text on each verify press.
     */
    private PinView etCode;
    private View view;

    TextView txtSubTitle;
    String mVerificationId = "";
    String mPhoneNumber = "";
    String mEmail = "";
    Preferences preferences;
    /**
     * Login reply from the previous screen; onCreate sets it and afterVerification reads its
     * "Data" object and "Message" once the code matches.
     */
    JSONObject jsonObject;

    /**
     * Code taken from the GetOTP reply; stays "" until a "Success" reply is parsed, and verifyOtp
     * compares against it.
     */
    String otp = "";
    String password = "";
    String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        txtSubTitle = findViewById(R.id.tv_sub_title);
        etCode = findViewById(R.id.et_code);

        // Kept for the OTP request's customername and for the password entries afterVerification
        // stores; null if the extra was not sent.
        password = getIntent().getStringExtra("password");
        username = getIntent().getStringExtra("username");


        // If "Data" or its "Mobile" or "Email" key is missing, the exception is only printed, no
        // code is requested, and otp stays "".
        try {
            jsonObject = new JSONObject(getIntent().getStringExtra("json"));
            JSONObject Data = jsonObject.getJSONObject("Data");
            callOtpApi(Data.getString("Mobile"), Data.getString("Email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_verify_code).setOnClickListener(this);

    }

    /**
     * Builds the request body from mobile, email and username, posts it, and on a "Success" reply
     * keeps the digits of the message as the code.
     */
    private void callOtpApi(String mobileNo, String email) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileno", mobileNo);
            jsonObject.put("email", email);
            jsonObject.put("customername", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiCall.postMethod(this, MyApplication.BASE_URL + "Services/CommonService.asmx/GetOTP", jsonObject, response -> {

            // The match is exact and case-sensitive; a missing Status gives "" from optString and
            // takes the toast branch.
            if (response.optString("Status").equals("Success")) {
                // The OTP is the digits contained in the server message
                Pattern pt = Pattern.compile("[^0-9]");
                // Every non-digit is removed and the remaining digits are joined: "Your OTP is
                // 482913" gives "482913", while "OTP 1234 valid 10 min" gives "123410".
                otp = pt.matcher(response.optString("Message")).replaceAll("");
            } else {
                Toast.makeText(this, response.optString("Message"), Toast.LENGTH_SHORT).show();
            }

        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_verify_code:
                // An empty field gets its own message; any other length but six gets the
                // "Incomplete" message, so verifyOtp only ever sees six-character input.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Enter Verification Code", Toast.LENGTH_SHORT).show();
                } else if (etCode.getText().toString().length() != 6) {
                    Toast.makeText(getApplicationContext(), "Incomplete Verification Code", Toast.LENGTH_SHORT).show();
                } else {
                    verifyOtp(etCode.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void verifyOtp(String s) {

        // A plain string comparison, so leading zeros count: "012345" matches only "012345".
        if (otp.equals(s)) {

            afterVerification(jsonObject, password);

        } else {
            Toast.makeText(getApplicationContext(), "Incorrect Verification Code", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the login JSON and password, commits the user fields and the password to the
     * preference editors, then routes by UserType.
     */
    private void afterVerification(JSONObject response_obj,String pass){
        try {
            // Each getString throws JSONException if its key is missing; a throw here or in the
            // puts below skips every commit and the navigation.
            JSONObject Data = response_obj.getJSONObject("Data");

            MyApplication.editor_user_id.putString("user_id", Data.getString("UserId"));
            MyApplication.editor_user_name.putString("user_name", Data.getString("UserName"));
            MyApplication.editor_user_email.putString("user_email", Data.getString("Email"));
            MyApplication.editor_user_phone.putString("phone", Data.getString("Mobile"));
            MyApplication.editor_user_first_name.putString("user_first_name", Data.getString("Name"));
            MyApplication.editor_user_last_name.putString("user_last_name", Data.getString("UserType"));
            MyApplication.editor_notification.putString("notification", "" + pass);
            // Each editor is committed on its own; commit writes synchronously before the next
            // screen starts.
            MyApplication.editor_user_id.commit();
            MyApplication.editor_user_name.commit();
            MyApplication.editor_user_email.commit();
            MyApplication.editor_user_phone.commit();
            MyApplication.editor_user_first_name.commit();
            MyApplication.editor_user_last_name.commit();
            MyApplication.editor_notification.commit();

            MyApplication.Editor_user_id_finger.putString("user_id_finger", Data.getString("UserId"));
            MyApplication.Editor_user_password_finger.putString("user_pass_finger", "" + pass);
            MyApplication.Editor_user_id_finger.commit();
            MyApplication.Editor_user_password_finger.commit();

            // UserType is matched ignoring case ("RETAILER" opens the retailer dashboard); any
            // other value only shows "Not done" and stays on this screen.
            if (Data.getString("UserType").equalsIgnoreCase("User")) {
                // A missing "Message" throws after the preferences are already committed, so the
                // user is stored but no screen opens.
                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent i1 = new Intent(OtpVerificationActivity.this, User_home_page.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the home screen
                // cannot return here.
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            } else if (Data.getString("UserType").equalsIgnoreCase("Retailer")) {
                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent i1 = new Intent(OtpVerificationActivity.this, Retailer_dashboard.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            } else if (Data.getString("UserType").equalsIgnoreCase("Distributor")) {
                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent i1 = new Intent(OtpVerificationActivity.this, Distributor_dashboard.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Not done", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
