/*
 * Shows the signed-in user's commission rows in a vertical list fetched from a remote endpoint.
 * onCreate reads the stored user id and calls init, which binds the views, sets up the list and,
 * if the network check passes, starts the request. The refresh button and the swipe gesture both
 * run the same check and send the request again. The async HTTP handler parses the JSON reply on
 * the UI thread, refills the shared row list and attaches the inner adapter. Every failure path
 * instead hides the list and shows a message with the refresh button, so prepareExecuteAsync and
 * the handler both need the views bound first.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drametia.xeraedge.utility.MyProgressDialog_white;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.peldalix.in.Enum.Url_list;
import com.peldalix.in.R;
import com.peldalix.in.bean.My_commission_bean;
import com.peldalix.in.utility.MyApplication;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class My_commission extends AppCompatActivity {

    /**
     * Log tag shared by the request handler and by the adapter's bind errors.
     */
    String TAG = "MyCommissionAct";
    TextView tv_home, tv_refresh, tv_message;
    LinearLayout ly_back, ly_no_data_layout, ly_select;
    /**
     * Read once in onCreate and null when the preference key is absent; the request concatenates
     * it with "", so a null id is sent as the text "null".
     */
    String user_id;
    /**
     * Its spinner is stopped on every outcome of a request, success or failure, so a
     * pull-to-refresh never stays spinning.
     */
    public SwipeRefreshLayout swipeContainer;
    MyProgressDialog_white progressDialog;
    ProgressBar native_progress_bar;
    RecyclerView horizontal_recycler_view;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled on each
     * successful reply, so the adapter sees new rows through the same object.
     */
    ArrayList<My_commission_bean> My_commission_bean1;
    /**
     * Built anew on each successful reply that has at least one row; it stays null until then,
     * which the parse-error path checks before notifying it.
     */
    Recharge_adapter Recharge_adapter1;
    String opcode_id = "";
    String circle_code;
    String operator_name = "";
    private static final int REQUEST_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commision_page);
        // Falls back to null when no user id was stored; see the user_id field for how that
        // reaches the request.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        init();
    }

    /**
     * Binds every view field before onclick and prepareExecuteAsync run, since both touch these
     * fields and would fail on unbound views.
     */
    private void init() {
        opcode_id = "";
        circle_code = "";
        operator_name = "";
        tv_home = findViewById(R.id.tv_home);
        ly_back = findViewById(R.id.ly_back);
        tv_refresh = findViewById(R.id.tv_refresh);
        native_progress_bar = findViewById(R.id.native_progress_bar);
        tv_message = findViewById(R.id.tv_message);
        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        swipeContainer = findViewById(R.id.swipeContainer);
        tv_home.setText("My commission");

        progressDialog = new MyProgressDialog_white(this);
        // Cancelable, so the user can dismiss the dialog with back while a request is still
        // running; the handler dismisses it again on every outcome.
        progressDialog.setCancelable(true);

        // The list is created empty here and owned by the activity; the adapter only keeps a
        // reference to it.
        My_commission_bean1 = new ArrayList<>();
        My_commission_bean1.clear();
        horizontal_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);

        onclick();

        // When offline, prepareExecuteAsync itself shows the error layout and returns false, so no
        // else branch is needed here.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Commision_list_process();
        }

    }

    /**
     * Wires the three user actions: back closes the screen, and the refresh button and swipe both
     * repeat the commission request.
     */
    private void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The button path hides every state view, including the button itself, so it cannot be
        // tapped again until a reply or failure shows it once more.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_refresh.startAnimation(MyApplication.scale);
                // The network check runs first; when offline it shows the error layout and nothing
                // below runs.
                if (prepareExecuteAsync()) {
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    progressDialog.show();
                    // The button uses the dialog rather than the swipe spinner, so any spinner
                    // left running is stopped here.
                    swipeContainer.setRefreshing(false);
                    progressDialog.show();
                    Commision_list_process();
                }
            }
        });

        // Unlike the button, swipe keeps the list visible, so the old rows stay on screen under
        // the spinner until the reply replaces or hides them.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {

                if (prepareExecuteAsync()) {
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                    Commision_list_process();

                }
            }
        });
    }

    /**
     * Sends one GET for the user's commissions. The handler's callbacks run onStart, then
     * onSuccess or onFailure, then onFinish. Every outcome stops the swipe spinner and dismisses
     * the dialog. It then either shows the list or shows the error layout with the refresh button.
     */
    private void Commision_list_process() {
        try {
            SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date todayDate = new Date();
            String currentDate1 = currentDate.format(todayDate);
            Date today = new Date();

            Calendar cal = new GregorianCalendar();
            cal.setTime(today);

            cal.add(Calendar.DAY_OF_MONTH, -30);
            Date today30 = cal.getTime();

            SimpleDateFormat currentDate12 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

            Date todayDate1 = new Date();

            String thirty_day_past = currentDate12.format(today30);
            String thirty_day_past_text = "" + thirty_day_past;

            String query = URLEncoder.encode("apples oranges", "utf-8");
            // The endpoint comes from the URL enum with a q query parameter. RequestParams adds
            // userId to the same GET query string.
            String url = Url_list.MY_COMMISSION.getURL() + "?" + "q=" + query;
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("userId", "" + user_id);

            // Each callback wraps its view changes in runOnUiThread, so the UI is only touched on
            // the main thread whichever thread the library calls back on.
            client.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                    if (!isFinishing()) {
                        // The isFinishing guard keeps the dialog from being shown on an activity
                        // that is already closing.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.show();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int statusCode, Header[] headers, final String responseString, Throwable throwable) {
                    // Reached for non-success HTTP codes and for requests that got no response at
                    // all; the status code picks the message text.
                    Log.e(TAG, "statusCode1: " + statusCode);
                    if (My_commission.this != null) {
                        My_commission.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only 404 and 500 get their own text; any other code, including
                                // no response, shows the offline string. All three branches set
                                // the views the same way.
                                if (statusCode == 404) {

                                    swipeContainer.setRefreshing(false);
                                    progressDialog.dismiss();
                                    native_progress_bar.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText("Requested resource not found 404");
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);


                                } else if (statusCode == 500) {
                                    swipeContainer.setRefreshing(false);
                                    progressDialog.dismiss();
                                    native_progress_bar.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText("Something went wrong at server end 500");
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);

                                } else {
                                    swipeContainer.setRefreshing(false);
                                    progressDialog.dismiss();
                                    native_progress_bar.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText(getString(R.string.offline));
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String responseString) {

                    // Called for 2xx replies; the body is expected to be a JSON object with
                    // Status, and then either a Data array or a Message.
                    if (My_commission.this != null) {
                        My_commission.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e(TAG, "success message: " + responseString.toString());
                                    String jsonData = responseString.toString();

                                    // The body is parsed before the status code is checked. A
                                    // malformed body or a missing key jumps to the catch below.
                                    // That catch shows the error layout the same way as the
                                    // other failure branches.
                                    JSONObject response_obj = new JSONObject(jsonData);

                                    // Only exactly 200 is treated as a result: a 201 or 204 reply
                                    // falls to the else branch and shows "Something went wrong!".
                                    if (statusCode == 200) {
                                        if (My_commission.this != null) {
                                            progressDialog.dismiss();
                                            String Status = response_obj.getString("Status");
                                            // Compared case-insensitively, so "success" or
                                            // "SUCCESS" pass; any other value shows the server's
                                            // Message text.
                                            if (Status.equalsIgnoreCase("Success")) {
                                                // Cleared before refilling so that a refresh
                                                // replaces the old rows instead of appending to
                                                // them.
                                                My_commission_bean1.clear();
                                                ly_no_data_layout.setVisibility(View.GONE);
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                swipeContainer.setRefreshing(false);
                                                // Each element must carry all five keys; a missing
                                                // key throws, and the catch below shows the error
                                                // layout. org.json's getString turns a JSON null
                                                // into the text "null", which the adapter checks
                                                // for.
                                                JSONArray jsonArray = response_obj.getJSONArray("Data");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    My_commission_bean row_bean = new My_commission_bean();
                                                    row_bean.setId(jsonObject.getString("Id"));
                                                    row_bean.setService(jsonObject.getString("Service"));
                                                    row_bean.setOperator(jsonObject.getString("Operator"));
                                                    row_bean.setCommAmt(jsonObject.getString("CommAmt"));
                                                    row_bean.setSurcharge(jsonObject.getString("Surcharge"));

                                                    My_commission_bean1.add(row_bean);
                                                }

                                                // A Success reply with an empty Data array shows "No
                                                // data found" instead of an empty list.
                                                if (My_commission_bean1.size() > 0) {
                                                    // A new adapter wraps the same list object each
                                                    // time, so no separate notify call is needed here.
                                                    Recharge_adapter1 = new Recharge_adapter(My_commission.this, My_commission_bean1);
                                                    horizontal_recycler_view.setAdapter(Recharge_adapter1);
                                                } else {
                                                    swipeContainer.setRefreshing(false);
                                                    progressDialog.dismiss();
                                                    native_progress_bar.setVisibility(View.GONE);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("No data found");
                                                    horizontal_recycler_view.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }


                                            } else {
                                                // If Message is absent, getString throws and the
                                                // catch shows "Something went wrong!" instead.
                                                swipeContainer.setRefreshing(false);
                                                progressDialog.dismiss();
                                                native_progress_bar.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText(response_obj.getString("Message"));
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        if (My_commission.this != null) {
                                            // Sets the same error layout as the other failure
                                            // branches, but with a generic message for a non-200
                                            // success code.
                                            My_commission.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    swipeContainer.setRefreshing(false);
                                                    progressDialog.dismiss();
                                                    native_progress_bar.setVisibility(View.GONE);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Something went wrong!");
                                                    horizontal_recycler_view.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }

                                    }

                                } catch (Exception ex) {
                                    // Any JSON or key error lands here. The list may already have
                                    // been cleared or partly refilled, for example holding rows 1
                                    // and 2 if row 3 lacks "Surcharge", so an existing adapter is
                                    // notified to stay in step.
                                    Log.e(TAG, "parse err: " + ex);
                                    if (Recharge_adapter1 != null) {
                                        Recharge_adapter1.notifyDataSetChanged();
                                    }
                                    swipeContainer.setRefreshing(false);
                                    progressDialog.dismiss();
                                    native_progress_bar.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText("Something went wrong!");
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFinish() {
                    // called when response completed

                    if (!isFinishing()) {
                        // Runs after success or failure as a last step, so the dialog is dismissed
                        // even if a branch above skipped it.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true only when the connection check reports internet. Otherwise it shows the error
     * layout and returns false. tv_message is made visible without new text, so it keeps whatever
     * text it last had. Any exception, such as an unbound view, also yields false.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                swipeContainer.setRefreshing(false);
                progressDialog.dismiss();
                native_progress_bar.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Binds each commission bean to one row; it reads the activity's list directly, so it reflects
     * clears and refills of that list.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {
        ArrayList<My_commission_bean> Wish_list_bean1;
        Activity context;

        public Recharge_adapter(Activity cnt, ArrayList<My_commission_bean> Wish_list_bean2) {
            Wish_list_bean1 = Wish_list_bean2;
            context = cnt;
        }

        @Override
        public Recharge_adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches the row itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_commission_single_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Recharge_adapter.ViewHolder viewHolder, final int position) {
            try {
                // The text "null" comes from a JSON null. It is shown as empty for service and
                // operator, "0" for commission and "₹0" for surcharge. For example, {"CommAmt":
                // null, "Surcharge": 5} shows "0" and "₹5".
                if (Wish_list_bean1.get(position).getService().equalsIgnoreCase("null")) {
                    viewHolder.tv_service.setText("");
                } else {
                    viewHolder.tv_service.setText(Wish_list_bean1.get(position).getService());
                }
                if (Wish_list_bean1.get(position).getCommAmt().equalsIgnoreCase("null")) {
                    viewHolder.tv_CommAmt.setText("0");
                } else {
                    viewHolder.tv_CommAmt.setText("" + Wish_list_bean1.get(position).getCommAmt());
                }

                if (Wish_list_bean1.get(position).getSurcharge().equalsIgnoreCase("null")) {
                    viewHolder.tv_Surcharge.setText("₹0");
                } else {
                    viewHolder.tv_Surcharge.setText("₹" + Wish_list_bean1.get(position).getSurcharge());
                }
                if (Wish_list_bean1.get(position).getOperator().equalsIgnoreCase("null")) {
                    viewHolder.tv_operator.setText("");
                } else {
                    viewHolder.tv_operator.setText(Wish_list_bean1.get(position).getOperator());
                }
                // Serial numbers are 1-based: position 0 shows "1".
                viewHolder.tv_serial_no.setText("" + (position + 1));

            } catch (Exception ex) {
                // A bind error is only logged, so the row keeps whatever text its holder last
                // displayed.
                Log.e(TAG, "err: " + ex);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so a holder is only reused
            // for the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            return Wish_list_bean1.size();
        }

        /**
         * Only tv_CommAmt, tv_service, tv_Surcharge, tv_serial_no and tv_operator are looked up in
         * the constructor. The other declared views stay null until they are looked up.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_CommAmt, tv_service, tv_Surcharge, tv_serial_no, tv_operator,
                    tv_transaction_id, tv_date, tv_bank_ref_num, tv_amount, tv_Comment, tv_mode, tv_charge, tv_client_ref_id, tv_receiver;

            public ViewHolder(View view) {
                super(view);
                tv_CommAmt = view.findViewById(R.id.tv_CommAmt);
                tv_service = view.findViewById(R.id.tv_service);
                tv_Surcharge = view.findViewById(R.id.tv_Surcharge);
                tv_serial_no = view.findViewById(R.id.tv_serial_no);
                tv_operator = view.findViewById(R.id.tv_operator);

            }
        }
    }
}
