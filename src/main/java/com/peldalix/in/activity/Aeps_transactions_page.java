/*
 * Shows a list of AEPS transaction records for the stored user, fetched from the server for a
 * window ending today, and lets the user filter it locally by text. init wires the views and
 * listeners and, if the device reports a connection, calls Customer_list_process, which posts a
 * JSON request with OkHttp and, on the UI thread, fills the master list Recharge_history_bean1 and
 * binds it through Recharge_adapter. The search watcher copies matching rows from that master list
 * into Plan_outer_bean45 and swaps in a new adapter, so a filter only works after a load has
 * filled the master list. Swipe-to-refresh and the refresh button both pass through
 * prepareExecuteAsync before reloading.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drametia.xeraedge.utility.MyProgressDialog_white;
import com.peldalix.in.R;
import com.peldalix.in.bean.Aeps_history_bean;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Aeps_transactions_page extends AppCompatActivity {

    /**
     * user_id is read once in onCreate from shared preferences and sent as the userId request
     * field on every load; the other three strings are reset in init.
     */
    String user_id, opcode_id = "", operator_name = "", circle_code;
    MyProgressDialog_white progressDialog;

    private static final int REQUEST_CODE = 1234;
    /**
     * ly_back, ly_no_data_layout, native_progress_bar, tv_message, tv_refresh and
     * horizontal_recycler_view are toggled together as one state: either the list is visible, or
     * the no-data panel with its message and refresh button is visible.
     */
    LinearLayout ll_back, ly_no_data_layout, ly_back, ly_select;
    public SwipeRefreshLayout swipeContainer;
    EditText et_search;
    ProgressBar native_progress_bar;
    TextView tv_message, tv_refresh, tv_namee;
    RecyclerView horizontal_recycler_view;
    ImageView image_voice_search;

    /**
     * Recharge_history_bean1 is the master list filled by each successful load; Plan_outer_bean45
     * holds fresh copies of the rows that match the current search text and is rebuilt on each
     * qualifying keystroke.
     */
    ArrayList<Aeps_history_bean> Plan_outer_bean45, Recharge_history_bean1;
    /**
     * Replaced by a new adapter on each load and each search change, so it always points at
     * whichever list is currently bound to the RecyclerView.
     */
    Aeps_transactions_page.Recharge_adapter Recharge_adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_transactions_page);
        // getString returns the given default of null if no user_id was ever stored, and that null
        // is what the request then carries.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);

        init();
    }

    /**
     * Binds views, creates the two empty lists and the progress dialog, attaches listeners, then
     * starts the first load; listeners are attached before the load so a swipe or refresh during
     * the request is already handled.
     */
    private void init() {
        opcode_id = "";
        circle_code = "";
        operator_name = "";
        image_voice_search = findViewById(R.id.image_voice_search);
        ly_back = findViewById(R.id.ly_back);
        tv_refresh = findViewById(R.id.tv_refresh);
        native_progress_bar = findViewById(R.id.native_progress_bar);
        tv_message = findViewById(R.id.tv_message);
        tv_namee = findViewById(R.id.tv_namee);
        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        et_search = findViewById(R.id.et_search);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        swipeContainer = findViewById(R.id.swipeContainer);

        tv_namee.setText("AEPS Transactions");

        progressDialog = new MyProgressDialog_white(Aeps_transactions_page.this);
        // Cancelable, so the user can dismiss the dialog with back while the request is still
        // running; the callbacks dismiss it again, which is harmless.
        progressDialog.setCancelable(true);

        Recharge_history_bean1 = new ArrayList<Aeps_history_bean>();
        Recharge_history_bean1.clear();

        Plan_outer_bean45 = new ArrayList<Aeps_history_bean>();
        Plan_outer_bean45.clear();

        // Rows never change the RecyclerView's own size, so it can skip a full relayout when the
        // adapter content changes.
        horizontal_recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_review = new LinearLayoutManager(Aeps_transactions_page.this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);

        onclick();

        // With no connection prepareExecuteAsync already shows the no-data panel and the refresh
        // button, so the dialog is only shown when a request is really sent.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Customer_list_process();
        }
    }

    /**
     * Attaches every listener of the screen; called once from init.
     */
    private void onclick() {

        image_voice_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Filtering happens in afterTextChanged, so it sees the final text after each edit; the
        // other two callbacks are required by TextWatcher and do nothing.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field (or typing only spaces) rebinds a new adapter over the full
                // master list and shows it, undoing any earlier filter.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    horizontal_recycler_view.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager_review = new LinearLayoutManager(Aeps_transactions_page.this);
                    horizontal_recycler_view.setLayoutManager(layoutManager_review);
                    Recharge_adapter1 = new Aeps_transactions_page.Recharge_adapter(Aeps_transactions_page.this, Recharge_history_bean1);
                    horizontal_recycler_view.setAdapter(Recharge_adapter1);
                    Recharge_adapter1.notifyDataSetChanged();

                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("No history found");
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                } else {
                    // One non-blank character does nothing, so the list keeps whatever state the
                    // previous text left; the filter starts at two characters.
                    if (et_search.getText().toString().trim().length() >= 2) {

                        // Hides the list first; it becomes visible again only if the master list
                        // has rows to scan.
                        ly_no_data_layout.setVisibility(View.GONE);
                        native_progress_bar.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                        tv_message.setText("No history found");
                        horizontal_recycler_view.setVisibility(View.GONE);
                        tv_refresh.setVisibility(View.GONE);

                        // An empty master list (no load yet, or a load that returned no rows) goes
                        // straight to the no-data panel without scanning.
                        if (Recharge_history_bean1.size() > 0) {
                            // Cleared before each scan so results from the previous search text
                            // are not kept.
                            Plan_outer_bean45.clear();
                            for (int i = 0; i < Recharge_history_bean1.size(); i++) {

                                ly_no_data_layout.setVisibility(View.GONE);
                                native_progress_bar.setVisibility(View.GONE);
                                tv_message.setVisibility(View.GONE);
                                tv_message.setText("No history found");
                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                tv_refresh.setVisibility(View.GONE);

                                // Trimmed and lowercased like the row fields below, so matching
                                // ignores case and surrounding spaces.
                                String searchText = et_search.getText().toString().trim().toLowerCase();

                                String customerName = Recharge_history_bean1.get(i).getCustomerName().toString().toLowerCase();
                                String userCode = Recharge_history_bean1.get(i).getUser_Code().toString().toLowerCase();

                                // Substring match on either field: searching "ra" keeps a row with
                                // customer name "Ravi" and one with user code "RA12", but not one
                                // whose only match would be in the amount or operator.
                                if (customerName.contains(searchText) || userCode.contains(searchText)) {

                                    // Each match is copied field by field into a new bean, so
                                    // Plan_outer_bean45 holds separate objects and never shares
                                    // entries with the master list.
                                    Aeps_history_bean Aeps_history_bean1 = new Aeps_history_bean();
                                    Aeps_history_bean1.setCustomerName(Recharge_history_bean1.get(i).getCustomerName());
                                    Aeps_history_bean1.setStan(Recharge_history_bean1.get(i).getStan());
                                    Aeps_history_bean1.setAmount(Recharge_history_bean1.get(i).getAmount());
                                    Aeps_history_bean1.setCharge(Recharge_history_bean1.get(i).getCharge());
                                    Aeps_history_bean1.setFAmount(Recharge_history_bean1.get(i).getFAmount());
                                    Aeps_history_bean1.setOperator(Recharge_history_bean1.get(i).getOperator());
                                    Aeps_history_bean1.setBank_ref_num(Recharge_history_bean1.get(i).getBank_ref_num());
                                    Aeps_history_bean1.setClient_ref_id(Recharge_history_bean1.get(i).getClient_ref_id());
                                    Aeps_history_bean1.setTransaction_date(Recharge_history_bean1.get(i).getTransaction_date());
                                    Aeps_history_bean1.setUser_Code(Recharge_history_bean1.get(i).getUser_Code());
                                    Aeps_history_bean1.setStatus(Recharge_history_bean1.get(i).getStatus());
                                    Aeps_history_bean1.setComment(Recharge_history_bean1.get(i).getComment());
                                    Plan_outer_bean45.add(Aeps_history_bean1);
                                }
                            }
                            final Activity activity = Aeps_transactions_page.this;
                            if (activity != null) {
                                // afterTextChanged already runs on the UI thread, and
                                // runOnUiThread then executes the Runnable at once, before the
                                // watcher returns.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // At least one match: a new adapter over the filtered list
                                        // replaces the current one, and the list was made visible
                                        // during the scan above.
                                        if (Plan_outer_bean45.size() > 0) {
                                            horizontal_recycler_view.setHasFixedSize(true);
                                            RecyclerView.LayoutManager layoutManager_review = new LinearLayoutManager(Aeps_transactions_page.this);
                                            horizontal_recycler_view.setLayoutManager(layoutManager_review);
                                            Recharge_adapter1 = new Aeps_transactions_page.Recharge_adapter(Aeps_transactions_page.this, Plan_outer_bean45);
                                            horizontal_recycler_view.setAdapter(Recharge_adapter1);
                                            Recharge_adapter1.notifyDataSetChanged();
                                        } else {

                                            // No row matched: the no-data panel and refresh button
                                            // replace the list, while the master list stays
                                            // unchanged for the next search.
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                            native_progress_bar.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText("No history found");
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        } else {

                            ly_no_data_layout.setVisibility(View.VISIBLE);
                            native_progress_bar.setVisibility(View.GONE);
                            tv_message.setVisibility(View.VISIBLE);
                            tv_message.setText("No history found");
                            horizontal_recycler_view.setVisibility(View.GONE);
                            tv_refresh.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Closes this screen and returns to the previous one in the back stack.
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Plays the shared scale animation on the button, then, only when online, hides every
        // panel and shows the dialog until the request's callback restores one of the two states.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_refresh.startAnimation(MyApplication.scale);
                if (prepareExecuteAsync()) {

                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    progressDialog.show();
                    // Stops any swipe spinner because the progress dialog takes over as the
                    // loading indicator for this path.
                    swipeContainer.setRefreshing(false);
                    progressDialog.show();
                    Customer_list_process();
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stays visible until a callback calls setRefreshing(false).
                // Every outcome below does this except a response object without a "Status" key.
                if (prepareExecuteAsync()) {

                    // Unlike the refresh button, a swipe keeps the current list visible during the
                    // reload, with the swipe spinner as the only indicator.
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);

                    Customer_list_process();
                }
            }
        });
    }


    /**
     * Starts an asynchronous load of the history and returns right away; all UI results arrive
     * later through the OkHttp callback. Returns true once the call is enqueued and false only if
     * building the request throws.
     */
    public Boolean Customer_list_process() {
        // toDate is today in dd/MM/yyyy with Locale.US, so the digits stay ASCII whatever the
        // device locale.
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate = new Date();
        String thisDate = currentDate.format(todayDate);
        Log.e("thisDate", "" + thisDate);

        String thirty_day_past = "";

        Log.e("user_id", "" + user_id);

        try {

            // The calendar is moved back 30 days and then another 60, so today60 lies 90 days
            // before now: a load on day D asks for rows from D minus 90 through D.
            Date today = new Date();
            Calendar cal = new GregorianCalendar();
            cal.setTime(today);
            cal.add(Calendar.DAY_OF_MONTH, -30);
            today = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, -60);
            Date today60 = cal.getTime();

            cal.add(Calendar.DAY_OF_MONTH, -90);
            today = cal.getTime();

            SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date todayDate1 = new Date();
            // If the date step throws, thirty_day_past stays the empty string and is sent as
            // fromDate unchanged.
            thirty_day_past = currentDate1.format(today60);
            Log.e("thirty_day_past", "" + thirty_day_past);

        } catch (final Exception e) {
        }

        try {
            // BASE_URL comes from MyApplication; the request always goes to the AEPS transaction
            // history method under it.
            String url_str = MyApplication.BASE_URL + "Services/aepsService.asmx/GetAepsTransactionHistory";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // Four string fields become a flat JSON object such as
            // {"userId":"…","fromDate":"dd/MM/yyyy","toDate":"dd/MM/yyyy","searchText":""};
            // filtering is never done on the server, searchText is always empty.
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("fromDate", thirty_day_past);
            params.put("toDate", thisDate);
            params.put("searchText", "");

            JSONObject parameter = new JSONObject(params);

            // A new client is built for each load, so the protocol and timeout settings below
            // apply only to this call.
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());

            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();

            // Forces HTTP/1.1 and allows 60 seconds each for connecting, reading and writing
            // before onFailure is called.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue runs the call off the main thread; both callbacks run on an OkHttp worker
            // thread, so every view change below is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    // The isFinishing check drops the result when the user has already left the
                    // screen, so no dialog or views of a closing activity are touched.
                    final Activity activity = Aeps_transactions_page.this;
                    if (activity != null && !activity.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                Log.e("responseData", "" + String.valueOf(e));

                                // On a network error the message view keeps its current text,
                                // whatever an earlier outcome set.
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                horizontal_recycler_view.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                tv_message.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is read here as a string before the
                    // status check and used by every branch below.
                    final String jsonData = response.body().string();
                    Log.e("response", jsonData);

                    // Any non-2xx HTTP status skips parsing and shows the generic error panel.
                    if (response.isSuccessful()) {
                        try {
                            // A body that is not JSON object text throws here and is shown as an
                            // error below.
                            final JSONObject response_obj = new JSONObject(jsonData);

                            // Parsing happens on the worker thread; only the finished JSONObject
                            // is handed to the UI thread.
                            final Activity activity = Aeps_transactions_page.this;
                            if (activity != null && !activity.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Dismissed before reading the keys, so the dialog
                                            // closes even when a key is missing and the catch
                                            // below runs.
                                            progressDialog.dismiss();

                                            // The top-level Status must equal "Success" ignoring
                                            // case; any other value takes the server-message
                                            // branch.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                // Cleared before filling, so each successful load
                                                // replaces the previous rows instead of adding to
                                                // them.
                                                Recharge_history_bean1.clear();
                                                ly_no_data_layout.setVisibility(View.GONE);
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                swipeContainer.setRefreshing(false);

                                                // Every listed key must be present in every row; a
                                                // missing one throws in the middle of the loop,
                                                // leaving the rows added so far in the master list.
                                                JSONArray jsonArray = response_obj.getJSONArray("Data");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    Aeps_history_bean Aeps_history_bean1 = new Aeps_history_bean();
                                                    Aeps_history_bean1.setCustomerName(jsonObject.getString("CustomerName"));
                                                    Aeps_history_bean1.setStan(jsonObject.getString("stan"));
                                                    Aeps_history_bean1.setAmount(jsonObject.getString("Amount"));
                                                    Aeps_history_bean1.setCharge(jsonObject.getString("Charge"));
                                                    Aeps_history_bean1.setFAmount(jsonObject.getString("FAmount"));
                                                    Aeps_history_bean1.setOperator(jsonObject.getString("Operator"));
                                                    Aeps_history_bean1.setBank_ref_num(jsonObject.getString("bank_ref_num"));
                                                    Aeps_history_bean1.setClient_ref_id(jsonObject.getString("client_ref_id"));
                                                    Aeps_history_bean1.setTransaction_date(jsonObject.getString("transaction_date"));
                                                    Aeps_history_bean1.setUser_Code(jsonObject.getString("User_Code"));
                                                    Aeps_history_bean1.setStatus(jsonObject.getString("Status"));
                                                    Aeps_history_bean1.setComment(jsonObject.getString("Comment"));
                                                    Recharge_history_bean1.add(Aeps_history_bean1);
                                                }

                                                // The new adapter always wraps the full master list,
                                                // so a reload shows every row even if search text is
                                                // still in the field.
                                                Recharge_adapter1 = new Aeps_transactions_page.Recharge_adapter(Aeps_transactions_page.this, Recharge_history_bean1);
                                                horizontal_recycler_view.setAdapter(Recharge_adapter1);

                                            } else {
                                                // Any status other than Success shows the server's
                                                // Message text in the no-data panel.
                                                swipeContainer.setRefreshing(false);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                // Reading Message throws if the key is absent, which
                                                // ends this branch in the catch below with the panel
                                                // already shown.
                                                tv_message.setText(response_obj.getString("Message"));
                                                tv_message.setVisibility(View.VISIBLE);
                                            }
                                        } catch (final JSONException e) {
                                            // A missing key ends here; notifyDataSetChanged
                                            // redraws whatever list the current adapter holds,
                                            // which can include rows added before the failure.
                                            e.printStackTrace();
                                            Log.e("rrr6", "" + e);
                                            if (Recharge_adapter1 != null) {
                                                Recharge_adapter1.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object, such as an HTML error
                            // page with a 200 status; a generic message replaces the list.
                            e.printStackTrace();
                            final Activity activity = Aeps_transactions_page.this;
                            if (activity != null && !activity.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        swipeContainer.setRefreshing(false);

                                        ly_no_data_layout.setVisibility(View.VISIBLE);
                                        horizontal_recycler_view.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.VISIBLE);
                                        tv_message.setText("Something went wrong!");
                                        tv_message.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    } else {
                        // HTTP error status: same panel and message as a parse failure, so the
                        // user cannot tell the two apart.
                        final Activity activity = Aeps_transactions_page.this;
                        if (activity != null && !activity.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    swipeContainer.setRefreshing(false);

                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    tv_message.setText("Something went wrong!");
                                    tv_message.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
            });

            // Returned as soon as the call is queued, before any response arrives.
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Returns true when MyApplication reports a connection; otherwise it puts the screen in the
     * no-data state itself so callers only need to act on true.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                // connected to the internet
                return true;
            } else {
                // Clears both loading indicators so neither spinner stays visible when no request
                // is sent.
                swipeContainer.setRefreshing(false);
                progressDialog.dismiss();

                native_progress_bar.setVisibility(View.GONE);
                // The message view is shown with its current text; this method does not set any
                // text.
                tv_message.setVisibility(View.VISIBLE);
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
                // not connected to the internet
                return false;
            }
        } catch (Exception e) {
            // Any exception from the connectivity check or the view updates is treated as offline,
            // so no request is sent.
            return false;
        }
    }

    /**
     * Inner class, so it can read the activity's resources for the status colours; it renders one
     * card per bean with a 1-based row number.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Aeps_transactions_page.Recharge_adapter.ViewHolder> {
        ArrayList<Aeps_history_bean> items;
        Activity context;

        public Recharge_adapter(Activity context, ArrayList<Aeps_history_bean> items) {
            // Keeps the caller's list itself, so later changes to that list show after
            // notifyDataSetChanged.
            this.items = items;
            this.context = context;
        }

        @Override
        public Aeps_transactions_page.Recharge_adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row view itself; the parent is
            // still passed so the layout params of the item XML apply.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.aeps_history_single_item, viewGroup, false);
            return new Aeps_transactions_page.Recharge_adapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(Aeps_transactions_page.Recharge_adapter.ViewHolder viewHolder, final int position) {
            // Any exception while binding, such as a null field value, is only logged and leaves
            // the rest of that row unfilled.
            try {
                final ViewHolder holder = viewHolder;

                // org.json's getString turns a JSON null into the text "null", so each field
                // compares against that text and shows a blank instead.
                if (items.get(position).getCustomerName().equalsIgnoreCase("null")) {
                    holder.tv_CustomerName.setText("");
                } else {
                    holder.tv_CustomerName.setText(items.get(position).getCustomerName());
                }

                if (items.get(position).getStan().equalsIgnoreCase("null")) {
                    holder.tv_stan.setText("");
                } else {
                    holder.tv_stan.setText("" + items.get(position).getStan());
                }

                if (items.get(position).getAmount().equalsIgnoreCase("null")) {
                    // The three money fields show ₹0 for a null value and otherwise prefix the
                    // server value with ₹ without any number formatting, e.g. "150.00" becomes
                    // ₹150.00.
                    holder.tv_amount.setText("₹0");
                } else {
                    holder.tv_amount.setText("₹" + items.get(position).getAmount());
                }

                if (items.get(position).getCharge().equalsIgnoreCase("null")) {
                    holder.tv_charge.setText("₹0");
                } else {
                    holder.tv_charge.setText("₹" + items.get(position).getCharge());
                }

                if (items.get(position).getFAmount().equalsIgnoreCase("null")) {
                    holder.tv_total_amount.setText("₹0");
                } else {
                    holder.tv_total_amount.setText("₹" + items.get(position).getFAmount());
                }

                if (items.get(position).getOperator().equalsIgnoreCase("null")) {
                    holder.tv_Operator.setText("");
                } else {
                    holder.tv_Operator.setText(items.get(position).getOperator());
                }

                if (items.get(position).getBank_ref_num().equalsIgnoreCase("null")) {
                    holder.tv_bank_ref_num.setText("");
                } else {
                    holder.tv_bank_ref_num.setText(items.get(position).getBank_ref_num());
                }

                if (items.get(position).getClient_ref_id().equalsIgnoreCase("null")) {
                    holder.tv_client_ref_id.setText("");
                } else {
                    holder.tv_client_ref_id.setText("" + items.get(position).getClient_ref_id());
                }

                if (items.get(position).getTransaction_date().equalsIgnoreCase("null")) {
                    holder.tv_transaction_id.setText("");
                } else {
                    // The transaction date string is shown as sent by the server, with no parsing
                    // or reformatting.
                    holder.tv_transaction_id.setText("" + items.get(position).getTransaction_date());
                }

                if (items.get(position).getUser_Code().equalsIgnoreCase("null")) {
                    holder.tv_User_Code.setText("");
                } else {
                    holder.tv_User_Code.setText("" + items.get(position).getUser_Code());
                }

                if (items.get(position).getComment().equalsIgnoreCase("null")) {
                    holder.tv_Comment.setText("₹0");
                } else {
                    holder.tv_Comment.setText("₹" + items.get(position).getComment());
                }

                if (items.get(position).getStatus().equalsIgnoreCase("null")) {
                    holder.tv_status.setText("");
                } else {
                    holder.tv_status.setText(items.get(position).getStatus());
                    // Colour is picked from the status text ignoring case: "In Process" is blue,
                    // "Transaction Successful" the primary colour, and any other text red.
                    if (items.get(position).getStatus().equalsIgnoreCase("In Process")) {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.blue));
                    } else if (items.get(position).getStatus().equalsIgnoreCase("Transaction Successful")) {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.red));
                    }
                }

                // position is 0-based, so the first card shows 1.
                holder.tv_count.setText("" + (position + 1));

            } catch (Exception e) {
                Log.e("err", "" + e);
            }
        }

        /**
         * Each position gets its own view type, so a holder is only reused for the same position
         * and never rebound to another row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Counts the list the adapter was built with, either the master list or the filtered copy.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the row's text views, looked up once per inflated row so binding does not search
         * the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_amount, tv_mode, tv_date, tv_receiver, tv_status, tv_count, tv_CustomerName, tv_stan,
                    tv_Operator, tv_bank_ref_num, tv_client_ref_id, tv_charge, tv_total_amount, tv_transaction_id, tv_User_Code, tv_Comment;

            /**
             * Every lookup is against the inflated aeps_history_single_item row; a holder field
             * whose id is not looked up stays null.
             */
            public ViewHolder(View v) {
                super(v);
                tv_count = v.findViewById(R.id.tv_count);
                tv_CustomerName = v.findViewById(R.id.tv_CustomerName);
                tv_stan = v.findViewById(R.id.tv_stan);
                tv_Operator = v.findViewById(R.id.tv_Operator);
                tv_bank_ref_num = v.findViewById(R.id.tv_bank_ref_num);
                tv_client_ref_id = v.findViewById(R.id.tv_client_ref_id);
                tv_amount = v.findViewById(R.id.tv_amount);
                tv_charge = v.findViewById(R.id.tv_charge);
                tv_total_amount = v.findViewById(R.id.tv_total_amount);
                tv_User_Code = v.findViewById(R.id.tv_User_Code);
                tv_Comment = v.findViewById(R.id.tv_Comment);
                tv_status = v.findViewById(R.id.tv_status);
                tv_transaction_id = v.findViewById(R.id.tv_transaction_id);
            }
        }
    }

}
