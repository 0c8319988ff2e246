/*
 * Shows a user's account statement for a date range. On start it fills a from date 30 days back
 * and a to date of today, fetches statement rows from the server asynchronously with OkHttp, and
 * lists them in a RecyclerView through the inner adapter. Two date pickers change the range, and
 * each picked date is checked against the other shown date before it is kept. The Go button, the
 * refresh button and pull-to-refresh each re-run the fetch after a connectivity check. The fetch
 * callback runs off the main thread, so it hands every view change to runOnUiThread, where it
 * either swaps in a new adapter over the shared row list or shows the no-data layout with a
 * message.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drametia.xeraedge.utility.MyProgressDialog_white;
import com.peldalix.in.R;
import com.peldalix.in.bean.account_statement_bean;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing_summary extends AppCompatActivity{
    private static final int REQUEST_CODE = 1234;
    ImageView image_voice_search;
    RecyclerView horizontal_recycler_view;
    LinearLayout ll_back;
    LinearLayout ly_back;
    EditText et_search;
    TextView tv_refresh, tv_message, tv_namee;
    ProgressBar native_progress_bar;
    LinearLayout ly_no_data_layout;
    public SwipeRefreshLayout swipeContainer;
    /**
     * user_id is read from shared preferences in onCreate; if the key is absent it stays null, and
     * string concatenation then puts the text null into the request URL.
     */
    String user_id, opcode_id="", operator_name="";
    /**
     * recharge_history_bean is the list the adapter shows; the same instance is handed to every
     * new adapter, so clearing or filling it changes what any attached adapter holds.
     */
    ArrayList<account_statement_bean> recharge_history_bean, plan_outer_bean;
    Recharge_adapter recharge_adapter;
    TextView tv_start_date, tv_end_date, tv_go;
    LinearLayout ly_select;
    /**
     * Set to today's year, month and day each time a picker opens, so every dialog starts on today
     * rather than on the date currently shown; mMonth is zero-based like Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;
    MyProgressDialog_white progressDialog;
    /**
     * month_dob and day_dob are two-digit parts shared by both picker listeners. from_date and
     * to_date are sent as txtFrom and txtTo in dd/MM/yyyy form; from_date is displayed in
     * tv_end_date and to_date in tv_start_date.
     */
    String month_dob = "", day_dob = "", from_date = "", to_date = "";
    String circle_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_summary);
        // Read before init() because init starts the first request, whose URL embeds user_id.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        init();
    }

    private void init() {
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        tv_go = findViewById(R.id.tv_go);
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
        tv_namee.setText("Account Statement");

        progressDialog = new MyProgressDialog_white(this);
        // Cancelable so the spinner can be dismissed with back; the request keeps running and its
        // callback still calls dismiss on the dialog.
        progressDialog.setCancelable(true);
        recharge_history_bean = new ArrayList<account_statement_bean>();
        recharge_history_bean.clear();

        plan_outer_bean = new ArrayList<account_statement_bean>();
        plan_outer_bean.clear();
        horizontal_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);
        onclick();

        //date
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate = new Date();
        String thisDate = currentDate.format(todayDate);
        //minus 30
        Date today = new Date();
        java.util.Calendar cal = new GregorianCalendar();
        cal.setTime(today);
        // Calendar.add rolls across month and year boundaries. For example, 30 days before the 5th
        // of a month is the 6th of the previous month if that month has 31 days, or the 5th if it
        // has 30.
        cal.add(Calendar.DAY_OF_MONTH, -30);
        Date today30 = cal.getTime();
        SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        new Date();
        String thirty_day_past = currentDate1.format(today30);
        String fromDateText = "" + thirty_day_past;
        from_date = "" + fromDateText;
        to_date = thisDate;
        // The later date, to_date, is shown in tv_start_date and the earlier, from_date, in
        // tv_end_date. Each picker validates against the other view's text, so the views and the
        // fields must stay paired this way.
        tv_end_date.setText(fromDateText);

        tv_start_date.setText(to_date);


        // The first load runs only after the connectivity check; when offline, prepareExecuteAsync
        // has already shown the no-data layout and the refresh button instead.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Customer_list_process();
        }
    }

    private void onclick() {
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(Billing_summary.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so 1 is added before padding.
                                // For example, monthOfYear 2 becomes "03" and dayOfMonth 7 becomes
                                // "07", giving the dd/MM/yyyy form that the checks parse and the
                                // server receives.
                                if (monthOfYear + 1 < 10) {
                                    month_dob = "0" + (monthOfYear + 1);
                                } else {
                                    month_dob = "" + (monthOfYear + 1);
                                }
                                if (dayOfMonth < 10) {
                                    day_dob = "0" + (dayOfMonth);
                                } else {
                                    day_dob = "" + (dayOfMonth);
                                }

                                String start_date = day_dob + "/" + month_dob + "/" + year;
                                if (tv_end_date.getText().toString().length() > 0 && !tv_end_date.getText().toString().isEmpty()) {
                                    // CheckDates_revise is true only when the picked date is the
                                    // same day as or later than the from date in tv_end_date.
                                    // Otherwise it shows a toast, and both the view and to_date
                                    // keep their old values.
                                    if (CheckDates_revise(start_date, tv_end_date.getText().toString().trim())) {
                                        tv_start_date.setText(day_dob + "/" + month_dob + "/" + year);
                                        to_date = day_dob + "/" + month_dob + "/" + year;
                                    }
                                } else {
                                    // With tv_end_date empty there is nothing to compare against,
                                    // so the picked date is taken as it is.
                                    tv_start_date.setText(day_dob + "/" + month_dob + "/" + year);
                                    to_date = day_dob + "/" + month_dob + "/" + year;
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(Billing_summary.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                if (monthOfYear + 1 < 10) {
                                    month_dob = "0" + (monthOfYear + 1);
                                } else {
                                    month_dob = "" + (monthOfYear + 1);
                                }
                                if (dayOfMonth < 10) {
                                    day_dob = "0" + (dayOfMonth);
                                } else {
                                    day_dob = "" + (dayOfMonth);
                                }

                                String end_date1 = day_dob + "/" + month_dob + "/" + year;

                                // CheckDates is true only when the shown to date is on or after
                                // the picked date, so a from date later than the to date is
                                // refused with a toast. If tv_start_date does not parse, it
                                // returns false without a toast.
                                if (CheckDates(tv_start_date.getText().toString().trim(), end_date1)) {
                                    tv_end_date.setText(day_dob + "/" + month_dob + "/" + year);
                                    from_date = day_dob + "/" + month_dob + "/" + year;
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go re-reads from_date, to_date and the search box inside the fetch, so picked
                // dates and search text take effect only when a fetch starts.
                if (prepareExecuteAsync()) {
                    progressDialog.show();
                    Customer_list_process();
                }
            }
        });
        image_voice_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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
                    // This path hides the list and uses the progress dialog as its only indicator,
                    // stopping any swipe spinner first.
                    progressDialog.show();
                    swipeContainer.setRefreshing(false);
                    Customer_list_process();
                }

            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (prepareExecuteAsync()) {
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                    // The swipe layout shows its own spinner, so no dialog is opened here; the
                    // list stays visible until a callback calls setRefreshing(false).
                    Customer_list_process();
                }
            }
        });

    }

    /**
     * Starts the statement request and returns at once. True means the call was enqueued, and
     * false means setting it up threw. The callers in this class ignore the result, and all screen
     * updates happen later in the callback.
     */
    public Boolean Customer_list_process() {
        // The query carries the current user_id, both dates in dd/MM/yyyy form and the search box
        // text; an empty box sends searchText with no value.
        String url_str = "" + MyApplication.BASE_URL + "Services/rechargeService.asmx/Account_Statement?userId="+user_id+"&txtFrom=" + from_date + "&txtTo=" + to_date +"&searchText="+ et_search.getText().toString();
        OkHttpClient client = new OkHttpClient();
        try {
            new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();
            // Limits the client to HTTP/1.1 and gives connect, read and write 60 seconds each; a
            // timeout reaches onFailure as an IOException.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            Request request = new Request.Builder().url(url_str).get().build();
            // enqueue runs the call on OkHttp's worker threads, so neither callback touches views
            // directly; each one posts its view changes with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Skips the view update once the activity is finishing, so a late failure does
                    // not act on a screen that is closing.
                    if (!Billing_summary.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                Log.e("responseData", "" + e);
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                horizontal_recycler_view.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                // No text is set on this path, so tv_message shows whatever text
                                // it last had.
                                tv_message.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read in full here on the worker thread, and an OkHttp body can
                    // be read only once, so every later branch works from jsonData. It is read
                    // before the HTTP status is checked.
                    String jsonData = response.body().string();
                    Log.e("response acc", jsonData);
                    // A non-2xx status skips parsing entirely and falls to the generic message in
                    // the else branch.
                    if (response.isSuccessful()) {
                        try {
                            // Parsing the top-level object happens off the main thread. Malformed
                            // JSON goes to the outer catch; missing keys only surface inside the
                            // posted Runnable and go to the inner catch.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            Billing_summary.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        // A missing Status key throws into the inner catch. Any
                                        // value other than Success, compared ignoring case, shows
                                        // the server's Message instead, and a missing Message also
                                        // ends in the inner catch.
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            // Cleared before parsing, so an error partway through
                                            // leaves only the rows read so far in the list the
                                            // current adapter also holds.
                                            recharge_history_bean.clear();
                                            ly_no_data_layout.setVisibility(View.GONE);
                                            horizontal_recycler_view.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.GONE);
                                            swipeContainer.setRefreshing(false);
                                            JSONArray jsonArray = response_obj.getJSONArray("Data");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                account_statement_bean statement = new account_statement_bean();
                                                // Every field is read with getString, which turns a
                                                // JSON null into the text "null" and throws on a
                                                // missing key. The adapter blanks or zeroes those
                                                // "null" strings when binding.
                                                statement.setId(jsonObject.getString("Id"));
                                                statement.setTransType(jsonObject.getString("TransType"));
                                                statement.setCredit(jsonObject.getString("Credit"));
                                                statement.setDebit(jsonObject.getString("Debit"));
                                                statement.setAmount(jsonObject.getString("Amount"));
                                                statement.setRechargeDate(jsonObject.getString("RechargeDate"));
                                                statement.setAgainst(jsonObject.getString("Against"));
                                                statement.setRefId(jsonObject.getString("RefId"));
                                                recharge_history_bean.add(statement);
                                            }

                                            // A fresh adapter is built on each success around the
                                            // same list instance and swapped in, instead of
                                            // notifying the old one.
                                            recharge_adapter = new Recharge_adapter(Billing_summary.this, recharge_history_bean);
                                            horizontal_recycler_view.setAdapter(recharge_adapter);

                                        } else {
                                            swipeContainer.setRefreshing(false);
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                            tv_message.setText(response_obj.getString("Message"));
                                            tv_message.setVisibility(View.VISIBLE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("rrr6", "" + e);
                                        // The Success branch may already have cleared or partly
                                        // refilled the list that the existing adapter shares, so
                                        // that adapter is notified to keep the RecyclerView in
                                        // step with its data.
                                        if (recharge_adapter != null) {
                                            recharge_adapter.notifyDataSetChanged();
                                        }
                                        swipeContainer.setRefreshing(false);
                                        ly_no_data_layout.setVisibility(View.VISIBLE);
                                        horizontal_recycler_view.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.VISIBLE);
                                        tv_message.setText("Something went wrong!");
                                        tv_message.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } catch (JSONException jsonEx) {
                            // Reached only when jsonData is not a JSON object; the error views are
                            // still posted to the main thread, like on the other paths.
                            jsonEx.printStackTrace();
                            Billing_summary.this.runOnUiThread(new Runnable() {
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
                    } else {
                        Billing_summary.this.runOnUiThread(new Runnable() {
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
            });
            // Returned as soon as the call is queued, before any response arrives.
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Gate for every fetch. When offline it stops the swipe spinner, closes the dialog and shows
     * the no-data layout with the refresh button, then returns false so no request is made. An
     * exception in the check also returns false, but without changing the views.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (!MyApplication.mNetworkConnection.isConnectingToInternet()) {
                swipeContainer.setRefreshing(false);
                progressDialog.dismiss();
                native_progress_bar.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when the first argument is the same day as or later than the second. It returns
     * false when the first is earlier (with a toast) or when either string fails to parse. The
     * tv_end_date picker passes tv_start_date's text first and the newly picked date second.
     */
    public boolean CheckDates(String endDate, String startDate) {
        // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
        // instead of failing to parse.
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        boolean b = false;
        try {
            if (dfDate.parse(endDate).before(dfDate.parse(startDate))) {
                b = false;//If the first date is before the second
                Toast.makeText(this, "End date must be before today date", Toast.LENGTH_SHORT).show();
            } else if (dfDate.parse(endDate).equals(dfDate.parse(startDate))) {
                b = true;//If two dates are equal
            } else if (dfDate.parse(endDate).after(dfDate.parse(startDate))) {
                b = true; //If the first date is after the second
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err ch", "" + e);
        }
        return b;
    }

    /**
     * Same comparison as CheckDates, with its own toast text. The tv_start_date picker passes the
     * newly picked date first and tv_end_date's text second, so a to date earlier than the from
     * date is refused.
     */
    public boolean CheckDates_revise(String endDate, String startDate) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        boolean b = false;
        try {
            if (dfDate.parse(endDate).before(dfDate.parse(startDate))) {
                b = false;//If the first date is before the second
                Toast.makeText(this, "Start date after the End date", Toast.LENGTH_SHORT).show();
            } else if (dfDate.parse(endDate).equals(dfDate.parse(startDate))) {
                b = true;//If two dates are equal
            } else if (dfDate.parse(endDate).after(dfDate.parse(startDate))) {
                b = true; //If the first date is after the second
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err rv", "" + e);
        }
        return b;
    }


    /**
     * Binds statement rows to account_statement_single_item views. It keeps the list reference it
     * is given rather than a copy, so the activity's clear() and add() calls change what it shows.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {
        Activity context;
        ArrayList<account_statement_bean> statement_beans;

        public Recharge_adapter(Activity context, ArrayList<account_statement_bean> statement_beans) {
            this.statement_beans = statement_beans;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_statement_single_item, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Text fields holding the literal "null" in any case are shown blank, and money fields
         * holding it show ₹0. Other values are shown as received, with money prefixed by the rupee
         * sign.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            try {
                // If a getter returned Java null, equalsIgnoreCase would throw; the catch below
                // only logs it, leaving this holder's later views with whatever they showed
                // before.
                if (statement_beans.get(i).getId().equalsIgnoreCase("null")) {
                    viewHolder.tv_Id.setText("");
                } else {
                    viewHolder.tv_Id.setText(statement_beans.get(i).getId());
                }
                if (statement_beans.get(i).getTransType().equalsIgnoreCase("null")) {
                    viewHolder.tv_TransType.setText("");
                } else {
                    viewHolder.tv_TransType.setText(statement_beans.get(i).getTransType());
                }
                if (statement_beans.get(i).getCredit().equalsIgnoreCase("null")) {
                    viewHolder.tv_Credit.setText("₹" + "0");
                } else {
                    viewHolder.tv_Credit.setText("₹" + statement_beans.get(i).getCredit() );
                }
                if (statement_beans.get(i).getDebit().equalsIgnoreCase("null")) {
                    viewHolder.tv_Debit.setText("₹" + "0");
                } else {
                    viewHolder.tv_Debit.setText("₹" + statement_beans.get(i).getDebit() );
                }
                if (statement_beans.get(i).getAmount().equalsIgnoreCase("null")) {
                    viewHolder.tv_Amount.setText("₹" + "0");
                } else {
                    viewHolder.tv_Amount.setText("₹" + statement_beans.get(i).getAmount());
                }
                if (statement_beans.get(i).getAgainst().equalsIgnoreCase("null")) {
                    viewHolder.tv_Against.setText("");
                } else {
                    viewHolder.tv_Against.setText("" + statement_beans.get(i).getAgainst());
                }
                if (statement_beans.get(i).getRechargeDate().equalsIgnoreCase("null")) {
                    viewHolder.tv_RechargeDate.setText("");
                } else {
                    viewHolder.tv_RechargeDate.setText("" + statement_beans.get(i).getRechargeDate());
                }
                if (statement_beans.get(i).getRefId().equalsIgnoreCase("null")) {
                    viewHolder.tv_RefId.setText("");
                } else {
                    viewHolder.tv_RefId.setText("" + statement_beans.get(i).getRefId());
                }

                // The row number is 1-based, so position 0 displays 1.
                viewHolder.tv_count.setText(""+(i+1));

            } catch (Exception e) {
                Log.e("err", "" + e);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type. RecyclerView pools holders
            // by type, so a holder is reused only for the position it was made for;
            // onCreateViewHolder ignores the type and always inflates the same layout.
            return position;
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size at call time, so it reflects clears and adds made by
            // the activity.
            return statement_beans.size();
        }

        /**
         * Looks up the nine text views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_count, tv_Id, tv_TransType, tv_Credit, tv_Debit, tv_Amount, tv_Against, tv_RechargeDate, tv_RefId;
            public ViewHolder(View view) {
                super(view);
                tv_count = view.findViewById(R.id.tv_count);
                tv_Id = view.findViewById(R.id.tv_Id);
                tv_TransType = view.findViewById(R.id.tv_TransType);
                tv_Credit = view.findViewById(R.id.tv_Credit);
                tv_Debit = view.findViewById(R.id.tv_Debit);
                tv_Amount = view.findViewById(R.id.tv_Amount);
                tv_Against = view.findViewById(R.id.tv_Against);
                tv_RechargeDate = view.findViewById(R.id.tv_RechargeDate);
                tv_RefId = view.findViewById(R.id.tv_RefId);
            }
        }
    }
}
