/*
 * Shows the signed-in user's recharge history for a chosen date range, narrows it by a local text
 * search, and lets a successful recharge be disputed. The two date labels feed from_date and
 * to_date, which Customer_list_process sends as query parameters in an asynchronous GET. Its
 * callback rebuilds history_list on the main thread and attaches a new Recharge_adapter to it. The
 * search box only filters whatever the last successful load left in history_list into
 * filtered_list, without a new request. History loads are gated by prepareExecuteAsync, and a
 * row's dispute dialog calls submitDispute, which posts JSON and reports the server's message in a
 * toast.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.bumptech.glide.Glide;
import com.peldalix.in.R;
import com.peldalix.in.bean.Recharge_history_bean;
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
 * View state lives in fields shared by the click listeners, the text watcher and the network
 * callbacks, so every change to those fields or views from a callback goes through runOnUiThread.
 */
public class Recharge_history_page extends AppCompatActivity {

    /**
     * Log tag for request URLs, raw responses and network errors.
     */
    String TAG = "RechargeHistoryAct";

    private static final int REQUEST_CODE = 1234;
    EditText et_search;
    public SwipeRefreshLayout swipeContainer;
    ImageView image_voice_search;
    LinearLayout ly_back, ly_select, ly_no_data_layout, ll_back;
    TextView tv_refresh, tv_message, tv_namee, tv_go, tv_start_date, tv_end_date;
    /**
     * init resets these to empty strings, and the request below sends a fixed operatorId rather
     * than any of them.
     */
    String user_id, opcode_id = "", circle_code, operator_name = "";
    /**
     * history_list holds the rows of the last successful load and is cleared and refilled in
     * place, so an adapter built on it sees the change once notified; filtered_list is rebuilt
     * from history_list on each search of two or more characters.
     */
    ArrayList<Recharge_history_bean> history_list, filtered_list;
    RecyclerView horizontal_recycler_view;
    /**
     * Overwritten with the current date every time a picker opens, so each picker starts on today
     * rather than on the date its label shows.
     */
    private int mYear, mMonth, mDay;
    ProgressBar native_progress_bar;
    /**
     * Replaced by a new instance on every load and on every filter pass; it reads from whichever
     * list it was constructed with.
     */
    Recharge_adapter adapter;
    /**
     * One dialog instance shared by the history load and the dispute submission; every callback
     * path that touches the UI dismisses it.
     */
    MyProgressDialog_white progressDialog;
    /**
     * from_date and to_date are dd/MM/yyyy strings placed straight into the history URL; month_dob
     * and day_dob are scratch values that both pickers overwrite; today and after_fiftheen are
     * filled at the end of onclick.
     */
    String today = "", after_fiftheen = "", month_dob = "", day_dob = "", from_date = "", to_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history_page2);
        // If the key was never stored this is null, and string concatenation then puts the text
        // null into the history URL.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        // Must run after setContentView because it looks up every view by id.
        init();
    }

    /**
     * Binds views, wires all listeners, sets the default 30-day range and starts the first load.
     * The range has to be assigned before Customer_list_process runs because the URL is built from
     * from_date and to_date at call time.
     */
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
        // Cancelable, so the user can dismiss the loading dialog with back; the enqueued request
        // keeps running and its callback still updates the views.
        progressDialog = new MyProgressDialog_white(this);
        progressDialog.setCancelable(true);
        // The lists are created once here and then only cleared and refilled, which keeps adapters
        // that hold a reference to them valid.
        history_list = new ArrayList<>();
        history_list.clear();
        filtered_list = new ArrayList<>();
        filtered_list.clear();
        horizontal_recycler_view.setHasFixedSize(true);
        // A vertical linear layout; the same setup is repeated whenever the search rebinds the
        // list.
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);
        onclick();
        // Both labels use the dd/MM/yyyy pattern with Locale.US so the text matches what
        // CheckDates and CheckDates_revise parse later.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date startDate = new Date();
        String thisDate = dateFormat.format(startDate);
        Date today = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(today);
        // Calendar.add on DAY_OF_MONTH rolls month and year as needed; for example, from the 10th
        // of a month whose predecessor has 31 days, 10 - 30 = -20 lands on the 11th of the
        // previous month.
        cal.add(Calendar.DAY_OF_MONTH, -30); /* today minus 30 days */
        Date today_days_ago = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date startDate1 = new Date();
        String thirty_day_past = sdf.format(today_days_ago);
        // from_date is the date 30 days back and to_date is today. from_date is shown in
        // tv_end_date and to_date in tv_start_date, and the pickers keep that pairing, with
        // tv_start_date writing to_date and tv_end_date writing from_date.
        from_date = "" + thirty_day_past;
        to_date = thisDate;
        tv_end_date.setText(from_date);
        tv_start_date.setText(to_date);
        // The progress dialog is shown only when online; when offline, prepareExecuteAsync has
        // already switched to the no-data layout with the retry button.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Customer_list_process();
        }
    }

    /**
     * Wires the two date pickers, the Go button, the search watcher, back, the retry button and
     * pull-to-refresh, then fills today and after_fiftheen. Picking a date only updates a label
     * and a range field, and nothing reloads until Go, retry or a swipe.
     */
    private void onclick() {
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current date each time, not on the date already in the
                // label.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(Recharge_history_page.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added before
                                // zero-padding; for example monthOfYear 2 and dayOfMonth 5 give
                                // month_dob 03 and day_dob 05, while dayOfMonth 12 stays 12.
                                if (monthOfYear + 1 < 10) {
                                    month_dob = "0" + (monthOfYear + 1);
                                } else {
                                    month_dob = "" + (monthOfYear + 1);
                                }
                                if (dayOfMonth < 10) {
                                    day_dob = "0" + dayOfMonth;
                                } else {
                                    day_dob = "" + dayOfMonth;
                                }

                                // Built in the same dd/MM/yyyy form the labels use, so it can be
                                // compared against tv_end_date's text.
                                String start_date = day_dob + "/" + month_dob + "/" + year;
                                // When tv_end_date is empty the pick is taken without checks.
                                // Otherwise CheckDates_revise accepts it only if it is the same
                                // day as or later than tv_end_date's date, which keeps to_date
                                // from falling before from_date. For example, with tv_end_date on
                                // day 5 of a month, picking day 3 of that month is rejected with a
                                // toast and leaves both the label and to_date unchanged.
                                if (tv_end_date.getText().toString().length() > 0 && !tv_end_date.getText().toString().isEmpty()) {
                                    if (CheckDates_revise(start_date, tv_end_date.getText().toString().trim())) {
                                        tv_start_date.setText(day_dob + "/" + month_dob + "/" + year);
                                        to_date = day_dob + "/" + month_dob + "/" + year;
                                    }
                                } else {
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
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(Recharge_history_page.this,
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
                                    day_dob = "0" + dayOfMonth;
                                } else {
                                    day_dob = "" + dayOfMonth;
                                }
                                // CheckDates gets tv_start_date's text first, so the pick is
                                // accepted only when it is on or before to_date. There is no empty
                                // check here: an empty or unparsable tv_start_date makes the parse
                                // throw, CheckDates returns false, and the pick is dropped with no
                                // toast.
                                String end_date1 = day_dob + "/" + month_dob + "/" + year;
                                if (CheckDates(tv_start_date.getText().toString().trim(), end_date1)) {
                                    tv_end_date.setText(day_dob + "/" + month_dob + "/" + year);
                                    from_date = day_dob + "/" + month_dob + "/" + year;
                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // Reloads with whatever range the labels currently hold; this is how a changed range
        // reaches the server.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Only afterTextChanged does work; it filters the already loaded history_list in memory.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A blank query rebinds the full history_list and shows the list, even when
                // history_list is empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    horizontal_recycler_view.setHasFixedSize(true);
                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(Recharge_history_page.this);
                    horizontal_recycler_view.setLayoutManager(layoutManager_review);
                    adapter = new Recharge_adapter(Recharge_history_page.this, history_list);
                    horizontal_recycler_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("No history found");
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                } else {
                    // A one-character query falls through with no change, so whatever list was
                    // showing stays on screen.
                    if (et_search.getText().toString().trim().length() >= 2){
                        ly_no_data_layout.setVisibility(View.GONE);
                        native_progress_bar.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                        tv_message.setText("No history found");
                        horizontal_recycler_view.setVisibility(View.GONE);
                        tv_refresh.setVisibility(View.GONE);
                        // The recycler is hidden first and only made visible again inside the
                        // loop, so with a non-empty history_list it ends up visible whatever the
                        // match count.
                        if (history_list.size() > 0) {
                            filtered_list.clear();
                            for (int i = 0; i < history_list.size(); i++) {
                                ly_no_data_layout.setVisibility(View.GONE);
                                native_progress_bar.setVisibility(View.GONE);
                                tv_message.setVisibility(View.GONE);
                                tv_message.setText("No history found");
                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                tv_refresh.setVisibility(View.GONE);

                                // A case-insensitive substring match on mobile number or
                                // transaction id; for example the query AB matches the transaction
                                // id xab12 because both sides are lowercased before contains.
                                String str = et_search.getText().toString().trim().toLowerCase();
                                String input = history_list.get(i).getMobileNo().toString().toLowerCase();
                                String input2 = history_list.get(i).getTransactionId().toString().toLowerCase();

                                if (input.contains(str) || input2.contains(str)) {
                                    // Matches are copied field by field into new beans, so
                                    // filtered_list never holds the same bean objects as
                                    // history_list.
                                    Recharge_history_bean  history_item = new Recharge_history_bean ();
                                    history_item.setReferenceId(history_list.get(i).getReferenceId());
                                    history_item.setOperator(history_list.get(i).getOperator());
                                    history_item.setOperator_image(history_list.get(i).getOperator_image());
                                    history_item.setMobileNo(history_list.get(i).getMobileNo());
                                    history_item.setAmount(history_list.get(i).getAmount());
                                    history_item.setOpeningBalance(history_list.get(i).getOpeningBalance());
                                    history_item.setClosingBalance(history_list.get(i).getClosingBalance());
                                    history_item.setStatus(history_list.get(i).getStatus());
                                    history_item.setTransactionId(history_list.get(i).getTransactionId());
                                    history_item.setDate1(history_list.get(i).getDate1());
                                    history_item.setCost(history_list.get(i).getCost());
                                    filtered_list.add(history_item);
                                }
                            }
                            // afterTextChanged already runs on the main thread, so runOnUiThread
                            // runs this block immediately rather than queuing it.
                            if (Recharge_history_page.this != null)
                                Recharge_history_page.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A fresh adapter on filtered_list replaces whatever
                                        // adapter was bound, and the next successful load replaces
                                        // this one with an adapter on history_list again.
                                        if (filtered_list.size() > 0) {
                                            horizontal_recycler_view.setHasFixedSize(true);
                                            LinearLayoutManager layoutManager_review = new LinearLayoutManager(Recharge_history_page.this);
                                            horizontal_recycler_view.setLayoutManager(layoutManager_review);
                                            adapter = new Recharge_adapter(Recharge_history_page.this, filtered_list);
                                            horizontal_recycler_view.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // No row matched, so the no-data layout with its
                                            // message and retry button takes over from the list.
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                            native_progress_bar.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText("No history found");
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                        } else {
                            // Nothing has been loaded yet, so any two-character query lands on the
                            // no-data layout.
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

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Hides every state view before reloading, so only the progress dialog shows until a
        // callback chooses a layout; it also stops the swipe indicator so the two spinners don't
        // show together.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_refresh.startAnimation(MyApplication.scale);
                if (prepareExecuteAsync()) {
                    ly_no_data_layout.setVisibility(View.GONE);
                            native_progress_bar.setVisibility(View.GONE);
                            tv_message.setVisibility(View.GONE);
                            horizontal_recycler_view.setVisibility(View.GONE);
                            tv_refresh.setVisibility(View.GONE);
                    progressDialog.show();
                    swipeContainer.setRefreshing(false);
                    Customer_list_process();
                }
            }
        });
        // Unlike the retry button, this path shows no progress dialog and relies on the swipe
        // indicator, which every network callback except a parse failure of an item turns off.
        // When offline, prepareExecuteAsync stops the indicator.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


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

        // today holds the current date in the labels' pattern.
        SimpleDateFormat sdf_today = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date today_date = new Date();
        today = sdf_today.format(today_date);
        // A fixed date string is parsed and formatted back with the same pattern, so
        // after_fiftheen gets that same text; if parsing throws, after_fiftheen keeps its empty
        // initial value.
        String datt = "10/01/2022";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date d = sdf.parse(datt);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            after_fiftheen = sdf1.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the history request for from_date to to_date and returns at once. true means the call
     * was enqueued, not that it succeeded, and false means building the request threw. The
     * callbacks run on an OkHttp background thread, which is why each one posts its view changes
     * with runOnUiThread.
     */
    public Boolean Customer_list_process() {

        // The request always sends operatorId 0 and empty status and searchText, so the
        // server-side filters never vary from this screen.
        String operator_type = "0";
        String status_str = "";

        // The range goes in as the same dd/MM/yyyy text the labels show, read from the fields at
        // the moment this method runs.
        String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/RechargeHistory?userId=" +
                user_id + "&fromDate=" + from_date + "&toDate=" + to_date + "&operatorId=" + operator_type +
                "&status=" + status_str + "&searchText=" + "";

        Log.e(TAG, "url_str: " + url_str);
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();

            // A new client is created per call, limited to HTTP/1.1, with 60-second connect, read
            // and write timeouts.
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
                public void onFailure(Request request, final IOException e) {

                    // Skips all view work once the activity is finishing, so the dialog and views
                    // of a closing screen are left alone.
                    if (!Recharge_history_page.this.isFinishing()) {
                        Recharge_history_page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                Log.e(TAG, "responseData: " + String.valueOf(e));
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

                    // The body is read in full once, before the status check, so it is consumed on
                    // both the success and the error path; string() cannot be called a second
                    // time.
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response: " + jsonData);

                    // Only 2xx responses are parsed; anything else goes to the generic error
                    // branch below.
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            Recharge_history_page.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            // Cleared in place before parsing, so any adapter
                                            // still bound to history_list reads an empty list
                                            // until the new adapter is attached.
                                            history_list.clear();
                                            ly_no_data_layout.setVisibility(View.GONE);
                                            horizontal_recycler_view.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.GONE);
                                            swipeContainer.setRefreshing(false);
                                            SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                            try {
                                                    JSONArray jsonArray = response_obj.getJSONArray("Data");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        Recharge_history_bean  history_item = new Recharge_history_bean ();
                                                        history_item.setReferenceId(jsonObject.getString("ReferenceId"));
                                                        history_item.setMobileNo(jsonObject.getString("MobileNo"));
                                                        history_item.setAmount(jsonObject.getString("Amount"));
                                                        history_item.setOpeningBalance(jsonObject.getString("OpeningBalance"));
                                                        history_item.setClosingBalance(jsonObject.getString("ClosingBalance"));
                                                        history_item.setCost(jsonObject.getString("Cost"));
                                                        history_item.setStatus(jsonObject.getString("Status"));
                                                        history_item.setTransactionId(jsonObject.getString("TransactionId"));
                                                        history_item.setDate1(jsonObject.getString("Date"));

                                                        // Operator may be JSON null, an empty string, or an
                                                        // object carrying OperatorName and ImgUrl; the first
                                                        // two leave both bean fields empty.
                                                        if (jsonObject.isNull("Operator") || jsonObject.get("Operator").equals("")) {
                                                            history_item.setOperator("");
                                                            history_item.setOperator_image("");
                                                        }else {
                                                            JSONObject Operator = jsonObject.getJSONObject("Operator");
                                                            history_item.setOperator(Operator.getString("OperatorName"));
                                                            history_item.setOperator_image(Operator.getString("ImgUrl"));
                                                        }
                                                        history_list.add(history_item);
                                                    }

                                                    // A new adapter is attached on each load, which also
                                                    // drops any search filter that was showing, while
                                                    // the query text stays in et_search.
                                                    adapter = new Recharge_adapter(Recharge_history_page.this, history_list);
                                                    horizontal_recycler_view.setAdapter(adapter);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.e("err ch", "" + e);
                                                // On a parse error no new adapter is set; only an
                                                // existing one is notified, so it redraws from
                                                // whichever list it was built on.
                                                if (adapter != null) adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // A server-reported failure shows the server's own
                                            // Message with the retry button.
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
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // When the body is not valid JSON, only the spinners are stopped, and
                            // the list and no-data views stay as they were before the request.
                            e.printStackTrace();
                            Recharge_history_page.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    swipeContainer.setRefreshing(false);
                                }
                            });
                        }
                    } else {
                        // A non-2xx status shows a fixed error message with the retry button.
                        Recharge_history_page.this.runOnUiThread(new Runnable() {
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
            // Reached as soon as the call is enqueued.
            return true;
        } catch (Exception e) {
            // Only failures while building the request land here; network and parse errors are
            // handled in the callbacks.
            return false;
        }
    }

    /**
     * Posts a dispute for one transaction and reports the outcome in a centered toast. Like the
     * history load, it returns true once the call is enqueued and false only if building the
     * request threw. It is private, and its only caller, the row dialog, passes the activity's
     * user_id.
     */
    private Boolean submitDispute(final String user_id, String transaction_id, String msg) {
        // Shown before the request is built; each callback path that runs dismisses it on the main
        // thread.
        progressDialog.show();

        OkHttpClient client = new OkHttpClient();
        try {
            String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/AddRechargeDisputeReport";
            Log.e(TAG, "url_str: " + url_str + "/" + user_id + "/" + transaction_id);

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // JSONObject(Map) turns these three entries into a flat object with keys userId,
            // transactionId and message; msg is the trimmed dialog text and may be empty.
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", user_id);
            params.put("transactionId", transaction_id);
            params.put("message", msg);

            JSONObject parameter = new JSONObject(params);

            RequestBody body = RequestBody.create(JSON, parameter.toString());

            // The JSON media type is set both on the body and as an explicit content-type header.
            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();

            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(final Request request, final IOException e) {


                    // On a network failure the user sees an offline toast; nothing is shown if the
                    // activity is already finishing.
                    if (!Recharge_history_page.this.isFinishing()) {
                        Recharge_history_page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                Log.e(TAG, "e: " + String.valueOf(e));
                                Log.e(TAG, "requeste: " + String.valueOf(request));
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response.isSuccessful()) {
                        final String jsonData = response.body().string();
                        Log.e(TAG, "response: " + jsonData);
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            Recharge_history_page.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        Toast toast;
                                        // Both branches show the server's Message, so the Status
                                        // check changes nothing the user sees.
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                        } else {
                                            toast = Toast.makeText(getApplicationContext(), "" + response_obj.getString("Message"), Toast.LENGTH_LONG);
                                        }
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // A 2xx response that is not a JSON object gets the generic error
                            // toast.
                            e.printStackTrace();
                            Recharge_history_page.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    } else {
                        response.body().close();
                        Recharge_history_page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Binds Recharge_history_bean rows to recharge_history_single_item views. It keeps the list
     * reference it is given rather than a copy, so clearing or refilling that list changes what it
     * shows after a notify.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {

        ArrayList<Recharge_history_bean> items;
        Activity context;

        public Recharge_adapter(Activity context, ArrayList<Recharge_history_bean> items) {
            this.items = items;
            this.context = context;
        }

        /**
         * Caches the row's text, image and layout views so binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout ly_delete, ly_details, ly_status, ly_dispute;
            public TextView tv_mobile, tv_status, tv_operator, tv_tx_id, tv_date, tv_price;
            public ImageView image_profile;

            public ViewHolder(View view) {
                super(view);
                tv_mobile = view.findViewById(R.id.tv_mobile);
                tv_status = view.findViewById(R.id.tv_status);
                tv_operator = view.findViewById(R.id.tv_operator);
                tv_tx_id = view.findViewById(R.id.tv_tx_id);
                tv_date = view.findViewById(R.id.tv_date);
                tv_price = view.findViewById(R.id.tv_price);
                image_profile = view.findViewById(R.id.image_profile);
                ly_status = view.findViewById(R.id.ly_status);
                ly_dispute = view.findViewById(R.id.ly_dispute);
            }
        }

        @Override
        public Recharge_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_single_item, parent, false);
            return new Recharge_adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final Recharge_adapter.ViewHolder holder, final int position) {
            // The whole bind sits in one try, so any exception stops binding this row partway
            // through and is only logged.
            try {
                // Each text field treats the literal text null as empty, and that check is done on
                // the string value the bean holds.
                if (items.get(position).getMobileNo().equalsIgnoreCase("null")) {
                    holder.tv_mobile.setText("");
                } else {
                    holder.tv_mobile.setText(items.get(position).getMobileNo());
                }

                if (items.get(position).getStatus().equalsIgnoreCase("null")) {
                    holder.tv_status.setText("");
                } else {
                    holder.tv_status.setText(items.get(position).getStatus());
                    // In Process and Success get their own backgrounds; every other status,
                    // including unknown ones, gets the failure background.
                    if (items.get(position).getStatus().equalsIgnoreCase("In Process")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.round_button5);
                        holder.ly_status.setBackgroundDrawable(drawable);
                    } else if (items.get(position).getStatus().equalsIgnoreCase("Success")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.round_sucess);
                        holder.ly_status.setBackgroundDrawable(drawable);
                        // The dispute link is shown only for successful recharges. Because
                        // getItemViewType gives each position its own type, a holder is reused
                        // only for the same position, so this VISIBLE state never carries over to
                        // another row.
                        holder.ly_dispute.setVisibility(View.VISIBLE);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.round_fail);
                        holder.ly_status.setBackgroundDrawable(drawable);
                    }
                }

                if (items.get(position).getOperator().equalsIgnoreCase("null")) {
                    holder.tv_operator.setText("");
                } else {
                    holder.tv_operator.setText("" + items.get(position).getOperator());
                }

                if (items.get(position).getTransactionId().equalsIgnoreCase("null")) {
                    holder.tv_tx_id.setText("");
                } else {
                    holder.tv_tx_id.setText(items.get(position).getTransactionId());
                }

                if (items.get(position).getDate1().equalsIgnoreCase("null")) {
                    holder.tv_date.setText("");
                } else {
                    holder.tv_date.setText(items.get(position).getDate1());
                }

                // The amount is prefixed with the rupee sign, and a null amount shows as a zero
                // amount.
                if (items.get(position).getAmount().equalsIgnoreCase("null")) {
                    holder.tv_price.setText("\u20B90");
                } else {
                    holder.tv_price.setText("\u20B9" + items.get(position).getAmount());
                }


                // Glide loads the operator image URL into the row, center-cropped, with a
                // placeholder shown while it loads.
                Glide.with(Recharge_history_page.this)
                        .load(items.get(position).getOperator_image())
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .into(holder.image_profile);

                // Builds a new dialog on every tap; only the transaction id and the typed message
                // leave it.
                holder.ly_dispute.setOnClickListener((View view) -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogLayout = getLayoutInflater().inflate(R.layout.custome_alert_dispute, null);
                    builder.setView(dialogLayout);
                    AlertDialog alertDialog = builder.create();
                    // A transparent window background lets the shape of the custom layout show
                    // instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView tv_transaction_id = dialogLayout.findViewById(R.id.tv_transaction_id);
                    TextView et_message = dialogLayout.findViewById(R.id.et_message);
                    LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                    LinearLayout ly_cancel = dialogLayout.findViewById(R.id.ly_cancel2);
                    // The id is read when the link is tapped, from the list this adapter holds at
                    // that position.
                    final String transaction_id = items.get(position).getTransactionId();
                    tv_transaction_id.setText(items.get(position).getTransactionId());

                    ly_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The trimmed message is sent even when empty, and the dialog closes
                            // right after the request is enqueued, before any reply.
                            String msg = et_message.getText().toString().trim();
                            submitDispute(user_id, transaction_id, msg);
                            alertDialog.dismiss();
                        }
                    });

                    ly_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();


                });

            } catch (Exception e) {
                Log.e("err", "" + e);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Counts the list the adapter was built with, so it is 0 right after history_list is
            // cleared, until the next notify or new adapter.
            return items.size();
        }
    }

    /**
     * Gates every history load. When offline it stops both spinners and shows the no-data layout
     * with the retry button before returning false, and an exception from the connectivity check
     * also yields false without any view change.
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
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns true when endDate is the same day as or later than startDate. It returns false with
     * a toast when endDate is earlier, and false with no toast when either string fails to parse.
     * For example, with endDate on day 10 and startDate on day 12 of the same month, the first
     * branch sets false.
     */
    public boolean CheckDates(String endDate, String startDate) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        boolean b = false;
        try {
            if (dfDate.parse(endDate).before(dfDate.parse(startDate))) {
                b = false;
                Toast.makeText(this, "End date must be before today date", Toast.LENGTH_SHORT).show();
            } else if (dfDate.parse(endDate).equals(dfDate.parse(startDate))) {
                b = true;
            } else if (dfDate.parse(endDate).after(dfDate.parse(startDate))) {
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err ch", "" + e);
        }
        return b;
    }

    /**
     * Same comparison as CheckDates with a different toast and log tag: true when endDate is on or
     * after startDate, and false with a toast when it is earlier. Its caller passes the picked
     * date as endDate and tv_end_date's text as startDate.
     */
    public boolean CheckDates_revise(String endDate, String startDate) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        boolean b = false;
        try {
            if (dfDate.parse(endDate).before(dfDate.parse(startDate))) {
                b = false;
                Toast.makeText(this, "Start date after the End date", Toast.LENGTH_SHORT).show();
            } else if (dfDate.parse(endDate).equals(dfDate.parse(startDate))) {
                b = true;
            } else if (dfDate.parse(endDate).after(dfDate.parse(startDate))) {
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err rv", "" + e);
        }
        return b;
    }
}
