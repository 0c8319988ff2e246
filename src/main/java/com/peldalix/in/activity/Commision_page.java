/*
 * Loads the signed-in user's commission records for the last 30 days over HTTP and shows them as a
 * vertical list, with a message panel for errors and empty results. onCreate reads the stored user
 * id and calls init, which binds views, attaches listeners and starts the first load. The refresh
 * button and the swipe gesture repeat the same load. Each load first goes through
 * prepareExecuteAsync, a connectivity gate. Commision_list_process then fills the shared
 * Commision_bean1 list, which the inner Recharge_adapter reads directly. Every outcome toggles the
 * same group of views between a list state and a message state.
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
import com.peldalix.in.bean.Commision_bean;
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

/**
 * Screen state is kept in view fields shared by init, the listeners, the HTTP callbacks and
 * prepareExecuteAsync, so any of them may switch the list and message views.
 */
public class Commision_page extends AppCompatActivity {
    RecyclerView horizontal_recycler_view;
    MyProgressDialog_white progressDialog;
    public SwipeRefreshLayout swipeContainer;
    LinearLayout ly_back, ly_no_data_layout, ly_select;
    TextView tv_refresh,tv_namee;
    String TAG = "CommisionPageAct";
    /**
     * user_id is sent with every request; the other three are reset in init.
     */
    String user_id,circle_code,opcode_id="",operator_name="";

    ProgressBar native_progress_bar;
    TextView tv_message;

    /**
     * The adapter is handed this same list object rather than a copy, so clearing or filling it
     * here changes what the adapter shows.
     */
    ArrayList<Commision_bean> Commision_bean1;
    Recharge_adapter Recharge_adapter1;
    LinearLayout ll_back;

    private static final int REQUEST_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commision_page);
        // getString returns the null default when no id is stored; the request then sends the text
        // "null", because "" + null yields "null".
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        init();
    }


    /**
     * Views must be bound and the layout manager set before onclick and the first load, because
     * both touch these views.
     */
    private void init() {
        opcode_id="";
        circle_code="";
        operator_name="";

        ly_back = findViewById(R.id.ly_back);
        tv_refresh = findViewById(R.id.tv_refresh);

        native_progress_bar = findViewById(R.id.native_progress_bar);
        tv_message = findViewById(R.id.tv_message);

        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        swipeContainer = findViewById(R.id.swipeContainer);
        progressDialog = new MyProgressDialog_white(this);
        // A cancelable dialog can be closed with the back button while a request is still running.
        progressDialog.setCancelable(true);

        Commision_bean1 = new ArrayList<>();
        Commision_bean1.clear();
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        horizontal_recycler_view.setHasFixedSize(true);
        // With no orientation given, LinearLayoutManager lays rows out vertically.
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);

        onclick();

        // The first load runs only when the gate reports a connection; otherwise the gate has
        // already switched the screen to the message state.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Commision_list_process();
        }
    }

    /**
     * Attaches the back, refresh and pull-to-refresh handlers; the two refresh paths call the same
     * loader but hide different views while it runs.
     */
    private void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The refresh button hides the list while loading; the success path makes it visible
        // again.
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
                    swipeContainer.setRefreshing(false);
                    progressDialog.show();
                    Commision_list_process();
                }
            }
        });


        // A swipe keeps the current list visible while it reloads, and the callbacks stop the
        // swipe spinner when the reply arrives.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the gate itself stops the swipe spinner, so no further handling is
                // needed here.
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
     * Builds a range from 30 days ago to today, sends a GET with the user id and both dates, and
     * applies the reply to the views on the UI thread.
     */
    private void Commision_list_process() {
        try {
            // Locale.US keeps the digits ASCII whatever the device locale is, so the server gets
            // dd/MM/yyyy in a fixed form.
            SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date todayDate = new Date();
            String thisDate = currentDate.format(todayDate);


            Date today = new Date();
            Calendar cal = new GregorianCalendar();
            cal.setTime(today);
            // Calendar.add with a negative count rolls back across month and year boundaries; for
            // example, day 5 of a month that follows a 31-day month gives day 6 of that previous
            // month.
            cal.add(Calendar.DAY_OF_MONTH, -30);
            Date today30 = cal.getTime();

            SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date todayDate1 = new Date();
            String thirty_day_past = currentDate1.format(today30);

            // The start date is the older one, so FromDate comes 30 days before DateTo.
            String from_date = "" + thirty_day_past;
            String to_date = "" + thisDate;


            // The q value is a fixed string that is URL-encoded before it is appended; the request
            // params do not depend on it.
            String query = URLEncoder.encode("apples oranges","utf-8");
            String url = Url_list.COMMISSION_EARN.getURL()+"?q="+query;

            Log.e(TAG, "url: " + url);
            AsyncHttpClient client = new AsyncHttpClient();
            final RequestParams params = new RequestParams();

            // The server keys are userId, FromDate and DateTo; the "" + prefix turns any null into
            // the text "null" instead of throwing.
            params.put("userId", "" + user_id);
            params.put("FromDate", "" + from_date);
            params.put("DateTo", "" + to_date);


            // The handler's callbacks arrive as onStart, then onSuccess or onFailure, then
            // onFinish; view changes inside them are wrapped in runOnUiThread so they run on the
            // main thread.
            client.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The isFinishing check stops a dialog from being shown for an activity that
                    // is closing.
                    if (!Commision_page.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.show();

                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int statusCode, Header[] headers, final String responseString, final Throwable throwable) {
                    Log.e(TAG, "statusCode1: " + statusCode);
                    if (Commision_page.this != null) {
                        Commision_page.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // The three branches set the same views to the same state; only
                                // the message text differs.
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
                    if (Commision_page.this != null) {
                        Commision_page.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Log.e(TAG, "success message: " + responseString.toString());
                                    String jsonData = responseString.toString();

                                    JSONObject response_obj = new JSONObject(jsonData);

                                    // Only 200 counts as success here; any other code delivered to
                                    // onSuccess takes the "Something went wrong!" branch.
                                    if (statusCode == 200) {

                                        if (Commision_page.this != null) {
                                            progressDialog.dismiss();

                                            // The reply must carry a Status field; only a
                                            // case-insensitive match of "Success" fills the list,
                                            // and any other value shows the server's Message text.
                                            String status_msg = response_obj.getString("Status");
                                            if (status_msg.equalsIgnoreCase("Success")) {
                                                // The list is cleared before it is refilled, so a
                                                // reload replaces the old rows instead of appending
                                                // to them.
                                                Commision_bean1.clear();
                                                ly_no_data_layout.setVisibility(View.GONE);
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                swipeContainer.setRefreshing(false);

                                                // Data must be an array, and every element must
                                                // carry all the keys read below. One missing key
                                                // aborts the loop and leaves the list partly filled.
                                                JSONArray jsonArray = response_obj.getJSONArray("Data");

                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                    // Every field is stored as a string. A JSON null is
                                                    // read back by getString as the text "null", which
                                                    // is why the adapter compares against "null".
                                                    Commision_bean commision_bean = new Commision_bean();
                                                    commision_bean.setId(jsonObject.getString("Id"));
                                                    commision_bean.setRefId(jsonObject.getString("RefId"));
                                                    commision_bean.setMobile(jsonObject.getString("Mobile"));
                                                    commision_bean.setUser(jsonObject.getString("User"));
                                                    commision_bean.setAmount(jsonObject.getString("Amount"));
                                                    commision_bean.setOperator(jsonObject.getString("Operator"));
                                                    commision_bean.setRechargeDate(jsonObject.getString("RechargeDate"));
                                                    commision_bean.setCommAmt(jsonObject.getString("CommAmt"));
                                                    commision_bean.setBalance(jsonObject.getString("Balance"));
                                                    commision_bean.setUser(jsonObject.getString("User"));


                                                    Commision_bean1.add(commision_bean);
                                                }

                                                // A fresh adapter is set on each successful load. An
                                                // empty Data array switches to the "No data found"
                                                // message instead.
                                                if (Commision_bean1.size() > 0) {
                                                    Recharge_adapter1 = new Recharge_adapter(Commision_page.this, Commision_bean1);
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
                                                swipeContainer.setRefreshing(false);
                                                progressDialog.dismiss();
                                                native_progress_bar.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.VISIBLE);
                                                // The server's Message is shown as it is. If the key
                                                // is missing, getString throws and the catch shows
                                                // the generic error.
                                                tv_message.setText(response_obj.getString("Message"));
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    } else {
                                        if (Commision_page.this != null) {
                                            // This branch handles codes that reached onSuccess but
                                            // are not 200.
                                            Commision_page.this.runOnUiThread(new Runnable() {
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
                                } catch (Exception e) {
                                    // The list may already be partly filled when parsing fails.
                                    // Notifying the existing adapter keeps it in step with the
                                    // list before the list view is hidden.
                                    Log.e(TAG, "err: " + e);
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
                    if (!Commision_page.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progressDialog.dismiss();

                            }
                        });

                    }
                }

            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows one row per Commision_bean from the list it is given. It keeps the caller's list
     * reference, so getItemCount tracks later changes to that list.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {
        ArrayList<Commision_bean> commisionBeans;

        Activity context;

        /**
         * Only the views that onBindViewHolder fills are looked up; the other declared fields stay
         * null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_date, tv_bank_ref_num, tv_serial_no, tv_total_amount, tv_client_ref_id,
                    tv_transaction_id, tv_status, tv_User_Code, tv_amount, tv_charge, tv_Comment, tv_mode, tv_Operator, tv_CustomerName,tv_stan;


            public ViewHolder(View v) {
                super(v);

                tv_CustomerName = v.findViewById(R.id.tv_CustomerName);
                tv_stan = v.findViewById(R.id.tv_stan);
                tv_Operator = v.findViewById(R.id.tv_Operator);
                tv_bank_ref_num = v.findViewById(R.id.tv_bank_ref_num);
                tv_serial_no = v.findViewById(R.id.tv_serial_no);
                tv_amount = v.findViewById(R.id.tv_amount);
                tv_charge = v.findViewById(R.id.tv_charge);
                tv_total_amount = v.findViewById(R.id.tv_total_amount);
                tv_User_Code = v.findViewById(R.id.tv_User_Code);
                tv_Comment = v.findViewById(R.id.tv_Comment);
                tv_status = v.findViewById(R.id.tv_status);
                tv_transaction_id = v.findViewById(R.id.tv_transaction_id);

            }
        }

        public Recharge_adapter(Activity context, ArrayList<Commision_bean> Commision_bean1) {
            this.commisionBeans = Commision_bean1;
            this.context = context;
        }

        /**
         * Inflating with attachToRoot false leaves it to the RecyclerView to attach the row to the
         * parent.
         */
        @Override
        public Recharge_adapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            // create a new view
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.commision_single_item, viewGroup, false);

            Recharge_adapter.ViewHolder vh = new Recharge_adapter.ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(Recharge_adapter.ViewHolder viewHolder, final int i) {
            try {
                // The check covers the "null" text that JSON nulls become. A field that is a real
                // Java null would throw instead, and the catch below would leave the rest of the
                // row unbound.
                if (commisionBeans.get(i).getUser().equalsIgnoreCase("null")) {
                    viewHolder.tv_CustomerName.setText("");
                } else {
                    viewHolder.tv_CustomerName.setText(commisionBeans.get(i).getUser());
                }


                if (commisionBeans.get(i).getRefId().equalsIgnoreCase("null")) {
                    viewHolder.tv_stan.setText("");
                } else {
                    viewHolder.tv_stan.setText("" + commisionBeans.get(i).getRefId());
                }

                if (commisionBeans.get(i).getAmount().equalsIgnoreCase("null")) {
                    // Money values get a rupee sign in front, so an amount of 150 shows as ₹150.
                    viewHolder.tv_amount.setText("₹0");
                } else {
                    viewHolder.tv_amount.setText("₹" + commisionBeans.get(i).getAmount());
                }

                if (commisionBeans.get(i).getCommAmt().equalsIgnoreCase("null")) {
                    viewHolder.tv_charge.setText("₹0");
                } else {
                    viewHolder.tv_charge.setText("₹" + commisionBeans.get(i).getCommAmt());
                }

                if (commisionBeans.get(i).getMobile().equalsIgnoreCase("null")) {
                    viewHolder.tv_total_amount.setText("");
                } else {
                    viewHolder.tv_total_amount.setText(commisionBeans.get(i).getMobile());
                }

                if (commisionBeans.get(i).getOperator().equalsIgnoreCase("null")) {
                    viewHolder.tv_Operator.setText("");
                } else {
                    viewHolder.tv_Operator.setText(commisionBeans.get(i).getOperator());
                }

                if (commisionBeans.get(i).getBalance().equalsIgnoreCase("null")) {
                    viewHolder.tv_bank_ref_num.setText("₹0");
                } else {
                    viewHolder.tv_bank_ref_num.setText("₹" + commisionBeans.get(i).getBalance());
                }

                if (commisionBeans.get(i).getRechargeDate().equalsIgnoreCase("null")) {
                    viewHolder.tv_transaction_id.setText("");
                } else {
                    viewHolder.tv_transaction_id.setText(commisionBeans.get(i).getRechargeDate());
                }


                // Serial numbers start at 1: position 0 shows "1" and position 4 shows "5".
                viewHolder.tv_serial_no.setText("" + (i + 1));
            } catch (Exception e) {
                Log.e(TAG, "err: " + e);
            }
        }

        /**
         * Every position reports its own view type, so RecyclerView only reuses a view holder for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public int getItemCount() {
            // The count reads the shared list at call time, so it reflects clears and adds made by
            // the activity.
            return commisionBeans.size();
        }
    }


    /**
     * Returns true when the network helper reports a connection. Otherwise it stops the spinners,
     * switches to the message state and returns false, leaving tv_message with whatever text it
     * last had.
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
                return false;
            }

        } catch (Exception e) {

            // If the connectivity check itself throws, the load is skipped and the views are left
            // unchanged.
            return false;
        }
    }

}
