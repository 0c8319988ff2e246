/*
 * Shows the signed-in user's transaction history from a JSON web service, with a text search and
 * pull-to-refresh. onCreate reads the user id, then init binds the views, wires the listeners and,
 * if prepareExecuteAsync reports a connection, calls Customer_list_process to post the request in
 * the background. The response callback refills historyList on the UI thread and installs a new
 * Recharge_adapter over it. The search builds filteredList from historyList and swaps in an
 * adapter over that list. historyList is only filled after a successful response, so a search
 * before then shows the empty view.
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

/**
 * Every path (load, refresh, search, offline, error) switches between two states by toggling the
 * same five views: the list shown with the empty view hidden, or the list hidden with the message
 * and retry views shown.
 */
public class DMR_transactions extends AppCompatActivity
{
    RecyclerView horizontal_recycler_view;
    TextView tv_namee, tv_refresh, tv_message;
    ProgressBar native_progress_bar;

    MyProgressDialog_white progressDialog;
    /**
     * opcode_id, circle_code and operator_name are only reset to empty in init; the request built
     * here does not send them.
     */
    String user_id,circle_code,opcode_id="",operator_name="";

    private static final int REQUEST_CODE = 1234;
    EditText et_search;
    ImageView image_voice_search;
    /**
     * historyList holds the full server result and is rebuilt on every successful load;
     * filteredList holds copies of the matching entries and is rebuilt on each search of two or
     * more characters.
     */
    ArrayList<Aeps_history_bean> filteredList,historyList;
    LinearLayout ly_no_data_layout;
    LinearLayout ly_select, ll_back,ly_back;
    /**
     * Each load or search replaces this adapter. It keeps a reference to the list it was given
     * rather than a copy, so clearing historyList also empties what the current adapter reports.
     */
    Recharge_adapter adapter;

    public SwipeRefreshLayout swipeContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_transactions_page);
        // Sends a null user id if nothing was saved under "user_id"; the value goes into the
        // request unchanged.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        init();
    }


    /**
     * Must run after setContentView, because every findViewById below depends on the inflated
     * layout, and before any fetch, because the callbacks use these fields.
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

        tv_namee.setText("DMR Transactions");
        progressDialog = new MyProgressDialog_white(this);
        progressDialog.setCancelable(true);
        // Both lists start empty, so a search typed before the first response reaches the "No
        // history found" branch.
        historyList = new ArrayList<>();
        historyList.clear();
        filteredList = new ArrayList<>();
        filteredList.clear();

        horizontal_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);

        onclick();

        // The first load shows the blocking dialog; when offline, prepareExecuteAsync shows the
        // retry view instead and no request is sent.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Customer_list_process();
        }
    }

    /**
     * Registers all user actions: search text changes, back, the retry label, and the
     * swipe-to-refresh gesture.
     */
    private void onclick() {
        image_voice_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        //text change listener
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            // Acts only on the final text. An empty or blank query restores the full list, two or
            // more characters filter it, and exactly one character leaves the current list as it
            // is.
            @Override
            public void afterTextChanged(Editable arg0) {

                // Blank input gets a fresh adapter over historyList itself, so the next load's
                // refill of that list is the data this adapter shows.
                if (TextUtils.isEmpty(arg0.toString().trim())) {
                    horizontal_recycler_view.setHasFixedSize(true);
                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(DMR_transactions.this);
                    horizontal_recycler_view.setLayoutManager(layoutManager_review);

                    adapter = new Recharge_adapter(DMR_transactions.this, historyList);
                    horizontal_recycler_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("No history found");
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                } else if (et_search.getText().toString().trim().length() >= 2) {
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("No history found");
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    // Without loaded history there is nothing to match, so the empty view with
                    // retry is shown at once.
                    if (historyList.size() > 0) {
                        // Cleared before each pass, so matches never pile up across keystrokes.
                        filteredList.clear();
                        for (int i = 0; i < historyList.size(); i++) {

                            ly_no_data_layout.setVisibility(View.GONE);
                            native_progress_bar.setVisibility(View.GONE);
                            tv_message.setVisibility(View.GONE);
                            tv_message.setText("No history found");
                            horizontal_recycler_view.setVisibility(View.VISIBLE);
                            tv_refresh.setVisibility(View.GONE);

                            // Both sides are lowercased, so matching ignores case. For example,
                            // "ra" matches a customer name "Ravi" (lowercased "ravi"), and "01"
                            // matches a user code "U0123".
                            String searchTerm = et_search.getText().toString().trim().toLowerCase();
                            String srccc = historyList.get(i).getCustomerName().toString().toLowerCase();
                            String dst = historyList.get(i).getUser_Code().toString().toLowerCase();

                            // An entry is kept if the term appears anywhere in its customer name
                            // or its user code; no other field is searched.
                            if (srccc.contains(searchTerm) || dst.contains(searchTerm)) {
                                // Each match is copied field by field into a new bean, so
                                // filteredList never shares objects with historyList.
                                Aeps_history_bean bean = new Aeps_history_bean();

                                bean.setCustomerName(historyList.get(i).getCustomerName());
                                bean.setStan(historyList.get(i).getStan());
                                bean.setAmount(historyList.get(i).getAmount());
                                bean.setCharge(historyList.get(i).getCharge());
                                bean.setFAmount(historyList.get(i).getFAmount());
                                bean.setOperator(historyList.get(i).getOperator());
                                bean.setBank_ref_num(historyList.get(i).getBank_ref_num());
                                bean.setClient_ref_id(historyList.get(i).getClient_ref_id());
                                bean.setTransaction_date(historyList.get(i).getTransaction_date());
                                bean.setUser_Code(historyList.get(i).getUser_Code());
                                bean.setStatus(historyList.get(i).getStatus());
                                bean.setComment(historyList.get(i).getComment());

                                filteredList.add(bean);
                            }
                        }


                        // afterTextChanged already runs on the UI thread, so this runnable runs
                        // right away and exists only to wrap the view updates.
                        if (DMR_transactions.this != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-empty result gets its own adapter over filteredList;
                                    // no match hides the list and shows "No history found" with
                                    // retry.
                                    if (filteredList.size() > 0) {
                                        horizontal_recycler_view.setHasFixedSize(true);
                                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(DMR_transactions.this);
                                        horizontal_recycler_view.setLayoutManager(layoutManager_review);

                                        adapter = new Recharge_adapter(DMR_transactions.this, filteredList);
                                        horizontal_recycler_view.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else {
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
        });
        {
            // The back row closes the screen without any cleanup; a request still in flight finds
            // the activity finishing and skips its UI update.
            ly_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the shared scale animation as tap feedback, then hides every status
                    // view while the dialog covers the reload.
                    tv_refresh.startAnimation(MyApplication.scale);
                    if (prepareExecuteAsync()) {
                        ly_no_data_layout.setVisibility(View.GONE);
                        native_progress_bar.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                        horizontal_recycler_view.setVisibility(View.GONE);
                        tv_refresh.setVisibility(View.GONE);

                        progressDialog.show();
                        swipeContainer.setRefreshing(false);
                        progressDialog.show();
                        Customer_list_process();
                    }
                }
            });


            // Unlike the retry label, this path leaves the list visible during the reload, so the
            // old rows stay on screen until the response replaces them.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe path shows no dialog, because the swipe spinner is the indicator.
                    // The callbacks stop it, including on a JSON parse failure of the body.
                    if (prepareExecuteAsync()) {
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
    }

    /**
     * Builds a POST with the user id and a 90-day date window, sends it on OkHttp's background
     * thread and returns at once. It returns true once the call is queued and false only if
     * building the request throws; the callers here ignore the result.
     */
    public Boolean Customer_list_process() {


        // Locale.US keeps the digits ASCII in dd/MM/yyyy whatever the device locale; toDate is
        // today in this format.
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate = new Date();
        final String thisDate = currentDate.format(todayDate);
        Log.e("thisDate", "" + thisDate);
        Log.e("user_id", "" + user_id);

        // Stays empty if the date arithmetic throws, in which case an empty fromDate is sent.
        String thirty_day_past = "";
        try {
            Date today = new Date();
            Calendar cal = new GregorianCalendar();
            cal.setTime(today);
            // Moving back 30 and then 60 days gives the 90-day start; Calendar handles month and
            // year rollover.
            cal.add(Calendar.DAY_OF_MONTH, -30);
            cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, -60);
            // 90 days back in total; this is the date that gets sent as fromDate
            Date pastDate = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, -90);
            cal.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date date = new Date();
            thirty_day_past = formatter.format(pastDate);
            Log.e("thirty_day_past", "" + thirty_day_past);
        } catch (Exception e) {

        }
        // Copied into an effectively final local so the value used for the request is fixed.
        final String finalThirty_day_past = thirty_day_past;

        try {

            // The endpoint path is appended to the application's base URL, which must end with a
            // slash for the path to join correctly.
            String url_str = MyApplication.BASE_URL + "Services/aepsService.asmx/GetAepsTransactionHistory";
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


            // The server expects exactly these four keys; searchText is always sent empty, so all
            // filtering happens on the device.
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("fromDate", finalThirty_day_past);
            params.put("toDate", thisDate);
            params.put("searchText", "");

            JSONObject parameter = new JSONObject(params);


            // A new client is built for every call, so the settings below apply only to this
            // request.
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();


            // Restricts the connection to HTTP/1.1, so HTTP/2 is never negotiated with this
            // server.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));

            // Each phase may take up to 60 seconds before onFailure fires, and the dialog stays up
            // for that whole time.
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            client.newCall(request).enqueue(new Callback() {
                // Handles network-level failures such as timeouts or no route to the host. It runs
                // off the UI thread, so all view changes are posted with runOnUiThread.
                @Override
                public void onFailure(Request request, final IOException e) {

                    // isFinishing stops the callback from touching the views after the user has
                    // left with back.
                    if (DMR_transactions.this != null && !DMR_transactions.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                Log.e("responseData", "" + String.valueOf(e));
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                horizontal_recycler_view.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                tv_message.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                // Also runs on a background thread. The body is read here first, so both the
                // success and error branches log the text.
                @Override
                public void onResponse(Response response) throws IOException {


                    final String responseData = response.body().string();
                    Log.e("response", responseData);

                    // A non-2xx status skips parsing and shows the generic "Something went wrong!"
                    // view with retry.
                    if (response.isSuccessful()) {

                        try {
                            // A body that is not valid JSON stops the dialog and swipe spinner
                            // and shows the generic error view with retry.
                            final JSONObject responseObj = new JSONObject(responseData);

                            // Parsing the top-level object happens on the background thread; only
                            // the walk over the fields and the view updates happen on the UI
                            // thread.
                            if (DMR_transactions.this != null && !DMR_transactions.this.isFinishing()) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        try {

                                            // Dismissed before any field is read, so the dialog
                                            // closes even if "Status" turns out to be missing.
                                            progressDialog.dismiss();

                                            // Compared without case, so "success" or "SUCCESS"
                                            // also counts. Any other value, such as "Failed",
                                            // takes the branch that shows the server's Message.
                                            String status = responseObj.getString("Status");
                                            if (status.equalsIgnoreCase("Success")) {
                                                {
                                                    // Cleared only once the server reports success, so a
                                                    // failed reload keeps the previous history available
                                                    // for searching.
                                                    historyList.clear();

                                                    ly_no_data_layout.setVisibility(View.GONE);
                                                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                    tv_refresh.setVisibility(View.GONE);
                                                    tv_message.setVisibility(View.GONE);

                                                    swipeContainer.setRefreshing(false);

                                                    // Each element of "Data" becomes one bean. getString
                                                    // throws if any of the twelve keys is absent, which
                                                    // stops the loop at that element and leaves the
                                                    // entries parsed so far in historyList.
                                                    JSONArray jsonArray = responseObj.getJSONArray("Data");
                                                    for (int i = 0; i < jsonArray.length(); i++) {

                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        Aeps_history_bean cus_bean = new Aeps_history_bean();

                                                        cus_bean.setCustomerName(jsonObject.getString("CustomerName"));
                                                        cus_bean.setStan(jsonObject.getString("stan"));
                                                        cus_bean.setAmount(jsonObject.getString("Amount"));
                                                        cus_bean.setCharge(jsonObject.getString("Charge"));
                                                        cus_bean.setFAmount(jsonObject.getString("FAmount"));
                                                        cus_bean.setOperator(jsonObject.getString("Operator"));
                                                        cus_bean.setBank_ref_num(jsonObject.getString("bank_ref_num"));
                                                        cus_bean.setClient_ref_id(jsonObject.getString("client_ref_id"));
                                                        cus_bean.setTransaction_date(jsonObject.getString("transaction_date"));
                                                        cus_bean.setUser_Code(jsonObject.getString("User_Code"));
                                                        // Each row's own "Status" text is stored here; it is
                                                        // separate from the top-level Status checked above
                                                        // and decides the row's color in the adapter.
                                                        cus_bean.setStatus(jsonObject.getString("Status"));
                                                        cus_bean.setComment(jsonObject.getString("Comment"));

                                                        historyList.add(cus_bean);
                                                    }

                                                    // A new adapter is set rather than notifying the old
                                                    // one, which keeps the display right even if the
                                                    // last adapter was bound to filteredList.
                                                    adapter = new Recharge_adapter(DMR_transactions.this, historyList);
                                                    horizontal_recycler_view.setAdapter(adapter);
                                                }

                                            } else {

                                                // The server's own Message text replaces "No history
                                                // found", so the user sees why no data came back.
                                                swipeContainer.setRefreshing(false);

                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);

                                                String str = responseObj.getString("Message");
                                                tv_message.setText(str);
                                                tv_message.setVisibility(View.VISIBLE);
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.e("rrr6", "" + e);
                                            // Refreshes whatever list the current adapter holds,
                                            // so rows already added before the failing field
                                            // appear.
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });
                            }

                        } catch (final JSONException e) {
                            // Reached when the body is not a JSON object, for example an HTML
                            // error page returned with a 200 status.
                            e.printStackTrace();
                            if (DMR_transactions.this != null && !DMR_transactions.this.isFinishing()) {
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

                        // A non-2xx response shows the same generic message as a parse failure;
                        // the body is logged but not shown.
                        if (DMR_transactions.this != null && !DMR_transactions.this.isFinishing()) {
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

            // Returning true means only that the call was queued, not that it succeeded; the
            // result reaches the screen through the callbacks.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gate for every fetch: it returns true only when MyApplication reports a connection. When
     * offline it sets the empty view with retry itself, so callers just skip the request.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {

                // Stops whichever indicator the caller started (swipe spinner or dialog), since no
                // callback will run to stop it.
                swipeContainer.setRefreshing(false);

                progressDialog.dismiss();
                native_progress_bar.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);

                ly_no_data_layout.setVisibility(View.VISIBLE);
                return false;

            }
        } catch (Exception e) {
        }
        // Reached when the connectivity check throws; the fetch is skipped without changing any
        // views.
        return false;
    }

    /**
     * Binds the chosen list, either historyList or filteredList, to rows of
     * aeps_history_single_item. It reads the list live, so later changes to that list show after a
     * notify.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {

        Activity context;
        ArrayList<Aeps_history_bean> items;

        public Recharge_adapter(Activity context, ArrayList<Aeps_history_bean> bean) {
            this.items = bean;
            this.context = context;
        }


        /**
         * Returning the position makes every row its own view type, so a ViewHolder is only reused
         * for the same position and is never rebound to a different row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public Recharge_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v;
            Recharge_adapter.ViewHolder vh;

            // Passing the parent with false lets the row take its layout params from the
            // RecyclerView without being attached twice.
            v = inflater.inflate(R.layout.aeps_history_single_item, parent, false);
            vh = this.new ViewHolder(v);

            return vh;
        }

        /**
         * Each field is checked against the text "null", which org.json's getString returns for a
         * JSON null, and shown as blank or "₹0" instead.
         */
        @Override
        public void onBindViewHolder(Recharge_adapter.ViewHolder holder, final int position) {

            try {
                // A null field value throws here; the catch below logs it and leaves the rest of
                // the row unbound.
                if (items.get(position).getCustomerName().equalsIgnoreCase("null")) {
                    holder.tv_CustomerName.setText("");
                } else {
                    holder.tv_CustomerName.setText(items.get(position).getCustomerName());
                }
                if (items.get(position).getStan().equalsIgnoreCase("null")) {
                    holder.tv_stan.setText("");
                } else {
                    holder.tv_stan.setText(""+items.get(position).getStan());
                }
                // The money fields (Amount, Charge and FAmount) get a rupee prefix, so an amount
                // of 100 shows as "₹100" and a missing one as "₹0".
                if (items.get(position).getAmount().equalsIgnoreCase("null")) {
                    holder.tv_amount.setText("₹0");
                } else {
                    holder.tv_amount.setText("₹"+items.get(position).getAmount());
                }
                if (items.get(position).getCharge().equalsIgnoreCase("null")) {
                    holder.tv_charge.setText("₹0");
                } else {
                    holder.tv_charge.setText("₹"+items.get(position).getCharge());
                }

                if (items.get(position).getFAmount().equalsIgnoreCase("null")) {
                    holder.tv_total_amount.setText("₹0");
                } else {
                    holder.tv_total_amount.setText("₹"+items.get(position).getFAmount());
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
                    holder.tv_client_ref_id.setText(""+items.get(position).getClient_ref_id());
                }
                // The transaction date is written into the view named tv_transaction_id; no
                // separate transaction id is shown.
                if (items.get(position).getTransaction_date().equalsIgnoreCase("null")) {
                    holder.tv_transaction_id.setText("");
                } else {
                    holder.tv_transaction_id.setText(""+items.get(position).getTransaction_date());
                }
                if (items.get(position).getUser_Code().equalsIgnoreCase("null")) {
                    holder.tv_User_Code.setText("");
                } else {
                    holder.tv_User_Code.setText(""+items.get(position).getUser_Code());
                }
                // The comment text is shown with the same "₹" prefix and "₹0" fallback as the
                // money fields.
                if (items.get(position).getComment().equalsIgnoreCase("null")) {
                    holder.tv_Comment.setText("₹0");
                } else {
                    holder.tv_Comment.setText("₹"+items.get(position).getComment());
                }
                // A row with status "null" shows blank text and keeps whatever text color the view
                // already has.
                if (items.get(position).getStatus().equalsIgnoreCase("null")) {
                    holder.tv_status.setText("");
                } else {

                    holder.tv_status.setText(items.get(position).getStatus());
                    // The status color comes from the exact text, ignoring case: "In Process" is
                    // blue, "Transaction Successful" is the primary color, and anything else, such
                    // as "Failed", is red.
                    if (items.get(position).getStatus().equalsIgnoreCase("In Process")) {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.blue));
                    } else if (items.get(position).getStatus().equalsIgnoreCase("Transaction Successful")) {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.red));
                    }
                }

            } catch (Exception e) {
                Log.e("err", "" + e);
            }
        }

        /**
         * Read from the live list, so after filteredList.clear() the count drops to zero until the
         * list is refilled.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        // inner class to hold a reference to each item of RecyclerView
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Only the twelve views assigned in the constructor are bound; tv_date, tv_mode and
             * tv_receiver stay null.
             */
            public TextView tv_date, tv_mode, tv_receiver,tv_CustomerName,tv_stan,tv_Operator,tv_bank_ref_num,tv_client_ref_id,tv_amount,tv_charge,tv_total_amount,tv_User_Code,tv_Comment,tv_status,tv_transaction_id;

            /**
             * Looks up each view once per holder, so onBindViewHolder only sets text and color.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                tv_CustomerName = itemView.findViewById(R.id.tv_CustomerName);
                tv_stan = itemView.findViewById(R.id.tv_stan);
                tv_Operator = itemView.findViewById(R.id.tv_Operator);
                tv_bank_ref_num = itemView.findViewById(R.id.tv_bank_ref_num);
                tv_client_ref_id = itemView.findViewById(R.id.tv_client_ref_id);
                tv_amount = itemView.findViewById(R.id.tv_amount);
                tv_charge = itemView.findViewById(R.id.tv_charge);
                tv_total_amount = itemView.findViewById(R.id.tv_total_amount);
                tv_User_Code = itemView.findViewById(R.id.tv_User_Code);
                tv_Comment = itemView.findViewById(R.id.tv_Comment);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_transaction_id = itemView.findViewById(R.id.tv_transaction_id);

            }
        }
    }
}
