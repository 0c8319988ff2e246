/*
 * Signs the user in. The login button validates both fields, checks connectivity, and sends the
 * username and password as query parameters to the users endpoint. If the HTTP call succeeds and
 * the JSON Status is Success, it saves the current base URL in preferences and opens the OTP
 * screen with the raw reply and both credentials. Otherwise it shows the server's Message or a
 * generic error.
 */
package com.peldalix.in.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.in.R;
import com.peldalix.in.activity.extra.OtpVerificationActivity;
import com.peldalix.in.utility.CustomProgressBar;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_page extends AppCompatActivity {
    EditText et_username, et_password;
    TextView tv_login;
    CustomProgressBar progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        progressDialog = new CustomProgressBar(this);
        progressDialog.setCancelable(true);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        tv_login = findViewById(R.id.tv_login);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so the offline toast appears only when both fields are
                // filled in; the username is trimmed, but the password is sent exactly as typed.
                if (Login_validration() && prepareExecuteAsync()) {
                    Login_process(et_username.getText().toString().trim(), et_password.getText().toString());
                }
            }
        });
    }

    private boolean Login_validration() {
        // Both fields are checked every time, so each empty field gets its own error in one pass;
        // a password made only of spaces counts as empty here, even though the untrimmed text is
        // what gets sent.
        boolean valid = true;
        if (et_username.getText().toString().trim().length() == 0) {
            et_username.setError("Please enter user name");
            valid = false;
        } else {
            et_username.setError(null);
        }
        if (et_password.getText().toString().trim().length() == 0) {
            et_password.setError("Please enter password");
            valid = false;
        } else {
            et_password.setError(null);
        }
        return valid;
    }

    public void Login_process(final String user, final String pass) {
        String url_str = MyApplication.BASE_URL + "users.aspx?UserName=" + Uri.encode(user) + "&Password=" + Uri.encode(pass);
        // Progress is shown before the request and dismissed in whichever callback runs, unless
        // the activity is finishing.
        progressDialog.show();
        // The client settings match the wallet screen: HTTP/1.1 only and 60-second timeouts.
        OkHttpClient client = new OkHttpClient();
        client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(url_str)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request call, IOException e) {
                // Any IOException, timeouts included, is treated as being offline; UI work is
                // moved off OkHttp's worker thread.
                if (!Login_page.this.isFinishing())
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            show_toast("You're offline!");
                        }
                    });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read on the worker thread because reading it is network I/O.
                final String jsonData = response.body().string();
                if (!Login_page.this.isFinishing())
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            try {
                                // The body is parsed before the HTTP status is checked, so an
                                // error page that is not JSON ends in the generic message, while a
                                // JSON error body shows its own Message.
                                JSONObject response_obj = new JSONObject(jsonData);
                                if (response.isSuccessful() && response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                    // The base URL this login used is saved under base_url before
                                    // the next screen starts.
                                    MyApplication.Editor_base_url.putString("base_url", MyApplication.BASE_URL);
                                    MyApplication.Editor_base_url.commit();
                                    Intent i = new Intent(Login_page.this, OtpVerificationActivity.class);
                                    // The OTP screen receives the full reply text and the same
                                    // username and password that were sent.
                                    i.putExtra("json", jsonData);
                                    i.putExtra("username", user);
                                    i.putExtra("password", pass);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                } else {
                                    // A reply with no Message throws a JSONException and falls
                                    // through to the generic message below.
                                    show_toast("" + response_obj.getString("Message"));
                                }
                            } catch (JSONException e) {
                                show_toast("Something went wrong!");
                            }
                        }
                    });
            }
        });
    }

    private void show_toast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns true only when MyApplication reports a connection; when offline it shows a toast,
     * and an exception from the check returns false with no message.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                show_toast("You're offline!");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
