/*
 * Tops up the user's wallet through the Paytm payment SDK and shows the current balance. On open
 * it fetches the user record and shows its Recharge balance. A click on the add button checks the
 * amount, builds an order id and asks the server for a transaction token. It then runs the SDK
 * with that token, posts the SDK's result bundle back to the server and, on success, reloads the
 * balance. Every server call goes through post or send, which show the progress bar, run the
 * request on OkHttp's worker thread and hand the parsed JSON to a Reply on the UI thread.
 */
package com.peldalix.in.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.peldalix.in.R;
import com.peldalix.in.utility.CustomProgressBar;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_wallet extends AppCompatActivity {
    CustomProgressBar progressDialog;
    TextView tv_wallet_balance, tv_add_money;
    EditText et_amount;
    String user_id, user_name, passwordd;
    /**
     * Each Submit_start_paymet call sets this anew, and go_paytm_paymeny_gateway reads it later,
     * so the SDK gets the same id the token was issued for; a second payment started before the
     * token reply arrives replaces it.
     */
    String order_id = "";
    String mid = "YOUR_PAYTM_MID";
    /**
     * Request code passed to the SDK's startTransaction along with this activity.
     */
    Integer ActivityRequestCode = 2;

    /**
     * Callback for a parsed JSON reply; send calls it only on the UI thread and only for a 2xx
     * response, and a JSONException it throws, such as from a missing Status key, ends in the
     * generic error toast.
     */
    private interface Reply {
        void on(JSONObject response_obj) throws JSONException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_wallet);
        // These preference values are null when they were never stored; user_name and passwordd
        // feed the balance query, and user_id goes into the payment request bodies.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        user_name = MyApplication.sharedPreferences_user_name.getString("user_name", null);
        passwordd = MyApplication.share_notification.getString("notification", null);
        progressDialog = new CustomProgressBar(this);
        progressDialog.setCancelable(true);
        tv_wallet_balance = findViewById(R.id.tv_wallet_balance);
        et_amount = findViewById(R.id.et_amount);
        tv_add_money = findViewById(R.id.tv_add_money);

        tv_add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything that is not a whole number in int range, such as "12.5", "abc" or
                // "99999999999", throws and leaves amt at 0, so it gets the same error as an empty
                // field or a negative value.
                int amt = 0;
                try {
                    amt = Integer.parseInt(et_amount.getText().toString().trim());
                } catch (NumberFormatException e) {
                }
                if (amt <= 0) {
                    et_amount.setError("Please enter amount");
                    et_amount.requestFocus();
                } else {
                    et_amount.setError(null);
                    // The parsed value is sent on as text, so an entry of "0050" is sent as "50".
                    if (prepareExecuteAsync())
                        Submit_start_paymet("" + amt);
                }
            }
        });

        // The balance is loaded once when the screen opens and again after each successful top-up.
        if (prepareExecuteAsync())
            User_details_process();
    }

    public void User_details_process() {
        // The credentials go in the query string; Uri.encode keeps characters such as & or spaces
        // from splitting the parameters, so "a&b" becomes "a%26b".
        String url_str = MyApplication.BASE_URL + "users.aspx?UserName=" + Uri.encode(user_name) + "&Password=" + Uri.encode(passwordd);
        send(new Request.Builder().url(url_str).get().build(), new Reply() {
            @Override
            public void on(JSONObject response_obj) throws JSONException {
                if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                    JSONObject data = response_obj.getJSONObject("Data");
                    // Recharge may arrive as null or as an empty string instead of an object, and
                    // both show a zero balance; any other value that is not an object makes
                    // getJSONObject throw, which send turns into the generic error toast.
                    if (data.isNull("Recharge") || data.get("Recharge").equals("")) {
                        tv_wallet_balance.setText("Wallet Balance : ₹0");
                    } else {
                        tv_wallet_balance.setText("Wallet Balance : ₹" + data.getJSONObject("Recharge").optString("Balance"));
                    }
                } else {
                    show_toast("" + response_obj.getString("Message"));
                }
            }
        });
    }

    public void Submit_start_paymet(final String amt) {
        // The order id is the day, month and year as eight digits, then a random number from 1000
        // to 9999 (nextInt(9000) gives 0 to 8999, plus 1000), then the epoch milliseconds.
        String date = new SimpleDateFormat("ddMMyyyy", Locale.US).format(Calendar.getInstance().getTime());
        order_id = date + (new Random().nextInt(9000) + 1000) + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("orderId", order_id);
        params.put("amount", amt);
        post("Services/paymentService.asmx/GenerateTransactionToken", params, new Reply() {
            @Override
            public void on(JSONObject response_obj) throws JSONException {
                if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                    String tnx_token = response_obj.getJSONObject("Data").getJSONObject("body").getString("txnToken");
                    // The token is rejected both when it is empty and when it is the literal text
                    // "null".
                    if (tnx_token.equalsIgnoreCase("null") || tnx_token.equalsIgnoreCase("")) {
                        show_toast("Please try again!");
                    } else {
                        go_paytm_paymeny_gateway(tnx_token, amt);
                    }
                } else {
                    show_toast("" + response_obj.getString("Message"));
                }
            }
        });
    }

    public void go_paytm_paymeny_gateway(String tnx_token, final String amt) {
        String orderId = order_id;
        // The SDK's callback URL carries the same order id, which was read from the field just
        // above.
        String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;
        PaytmOrder paytmOrder = new PaytmOrder(orderId, mid, tnx_token, amt, callBackUrl);
        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                // The order id here comes from the returned bundle, not from the field; if the
                // device is offline at this point, only the offline toast appears and nothing is
                // posted to the server.
                if (prepareExecuteAsync())
                    Submit_after_payment(bundle.getString("STATUS"), bundle.getString("ORDERID"), amt, bundle.toString());
            }

            @Override
            public void networkNotAvailable() {
                show_toast("You're offline!");
            }

            @Override
            public void onErrorProceed(String s) {
                // This callback and the other failure callbacks below only write to the log; the
                // user sees no message.
                Log.e("onErrorProceed", "" + s);
            }

            @Override
            public void clientAuthenticationFailed(String s) {
                Log.e("c Authentication Failed", "" + s);
            }

            @Override
            public void someUIErrorOccurred(String s) {
                Log.e("someUIErrorOccurred", "" + s);
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Log.e("onErrorLoadingWebPage", "" + s + " " + s1 + " " + i);
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Log.e("onBackCancelTransaction", "onBackPressedCancelTransaction");
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                Log.e("onTransactionCancel", "" + s);
            }
        });
        transactionManager.setAppInvokeEnabled(false);
        // The outcome comes back through the callback above, and only onTransactionResponse goes
        // on to contact the server.
        transactionManager.startTransaction(Add_wallet.this, ActivityRequestCode);
    }

    public void Submit_after_payment(String patstatus, String orderId, String amt, String res_json) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("orderId", orderId);
        params.put("paytmStatus", patstatus);
        params.put("amount", amt);
        // The whole SDK bundle, as its Bundle.toString text, is sent as both requestPayload and
        // response.
        params.put("requestPayload", res_json);
        params.put("response", res_json);
        post("Services/paymentService.asmx/AddWallet", params, new Reply() {
            @Override
            public void on(JSONObject response_obj) throws JSONException {
                if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                    et_amount.setText("");
                    // RESULT_OK tells whichever screen started this one for a result that a top-up
                    // went through.
                    setResult(RESULT_OK);
                    show_result("Success", "" + response_obj.optString("Message"), Color.GREEN);
                    if (prepareExecuteAsync())
                        User_details_process();
                } else {
                    show_result("Failed", "" + response_obj.getString("Message"), Color.RED);
                }
            }
        });
    }

    private void show_result(String header, String status, int color) {
        AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(Add_wallet.this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.custome_alert2, null);
        alertDialog3.setView(dialogLayout);
        final AlertDialog alertDialog_final = alertDialog3.create();
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        alertDialog_final.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
        TextView tv_status = dialogLayout.findViewById(R.id.tv_status);
        LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
        LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
        LinearLayout ly_cancel = dialogLayout.findViewById(R.id.ly_cancel);
        ImageView image_cancel = dialogLayout.findViewById(R.id.image_cancel);
        tv_header_text.setText(header);
        tv_status.setText(status);
        tv_status.setTextColor(color);
        // One listener is shared by the four dismiss targets, and each of them just closes the
        // dialog.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog_final.dismiss();
            }
        };
        ly_yes.setOnClickListener(dismiss);
        ly_cancel2.setOnClickListener(dismiss);
        ly_cancel.setOnClickListener(dismiss);
        image_cancel.setOnClickListener(dismiss);
        alertDialog_final.show();
    }

    private void post(String path, Map<String, String> params, Reply reply) {
        // The map is sent as a flat JSON object of string values, in no set key order, for example
        // {"userId":..., "orderId":..., "amount":"50"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        send(new Request.Builder()
                .url(MyApplication.BASE_URL + path)
                .post(body)
                .addHeader("content-type", "application/json; charset=utf-8")
                .build(), reply);
    }

    private void send(Request request, final Reply reply) {
        // The progress bar is shown here and dismissed only in the callbacks below, and only when
        // the activity is not finishing.
        progressDialog.show();
        // Each request gets a new client, limited to HTTP/1.1, with 60-second connect, read and
        // write timeouts.
        OkHttpClient client = new OkHttpClient();
        client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Every IOException, timeouts included, is reported as being offline; the
                // callbacks run on a worker thread, so UI work is posted with runOnUiThread.
                if (!Add_wallet.this.isFinishing())
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            show_toast("You're offline!");
                        }
                    });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read here on the worker thread because reading it is network I/O;
                // the captured text is what the UI thread parses.
                final String jsonData = response.body().string();
                if (!Add_wallet.this.isFinishing())
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            try {
                                // Non-2xx responses are not parsed and get the generic message
                                // instead.
                                if (response.isSuccessful())
                                    reply.on(new JSONObject(jsonData));
                                else
                                    show_toast("Something went wrong!");
                            } catch (JSONException e) {
                                // This is reached both for a body that cannot be parsed and for
                                // any JSONException the Reply throws.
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
     * Runs before every request and returns true only when MyApplication reports a connection;
     * when offline it shows a toast and returns false.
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
            // A failing connectivity check also returns false, but shows no message.
            return false;
        }
    }
}
