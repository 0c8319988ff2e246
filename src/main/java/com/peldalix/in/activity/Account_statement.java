/*
 * Shows a user's account statement for a date range. On creation it fills two date labels with
 * today and the date 30 days back, fetches statement rows from a web service, and lists them in a
 * RecyclerView through the inner adapter. Date pickers on the two labels change the range and
 * reject picks that would put tv_end_date's date after tv_start_date's. The Go button, the refresh
 * button and the swipe gesture all re-run the same fetch after a connectivity check. The fetch
 * runs asynchronously with OkHttp, and the callbacks post every view change back to the UI thread.
 * Success refills the shared row list and installs a new adapter, while failures, a non-success
 * Status, bad JSON or no connection switch to a no-data panel with a refresh button.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.net.Uri;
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

/**
 * Holds the views, the shared row list and the date range used by the fetch. All of it is set up
 * in init, which must run before any click handler or fetch touches the views.
 */
public class Account_statement extends AppCompatActivity {
    TextView tv_namee, tv_start_date, tv_end_date, tv_go;
    EditText et_search;
    ImageView image_voice_search;
    LinearLayout ll_back, ly_back, ly_select, ly_no_data_layout;
    TextView tv_refresh, tv_message;
    public SwipeRefreshLayout swipeContainer;
    RecyclerView horizontal_recycler_view;
    MyProgressDialog_white progressDialog;
    ProgressBar native_progress_bar;
    /**
     * Recharge_history_bean1 is the list the adapter displays. The fetch clears and refills this
     * same object on success, and the adapter keeps a reference to it rather than a copy.
     */
    ArrayList<account_statement_bean> Plan_outer_bean45, Recharge_history_bean1;
    Recharge_adapter Recharge_adapter1;
    /**
     * user_id goes into every request URL. If the preference key is absent it stays null, and
     * string concatenation puts the text "null" into the URL.
     */
    String user_id, opcode_id = "", circle_code, operator_name = "";
    /**
     * These are reset to the current day each time a date label is tapped, so each picker opens on
     * today rather than on the label's current value.
     */
    private int mYear, mMonth, mDay;
    /**
     * month_dob and day_dob are zero-padded scratch parts shared by both pickers. from_date is the
     * earlier bound shown in tv_end_date and to_date is the later bound shown in tv_start_date,
     * both as dd/MM/yyyy text.
     */
    String month_dob = "", day_dob = "", from_date = "", to_date = "";
    private static final int REQUEST_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_statement);
        // This is read before init because init may start the first fetch, which builds its URL
        // from user_id.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        init();
    }

    /**
     * Binds views, prepares the list and sets listeners, then computes the default range and
     * starts the first fetch. onclick must run after the findViewById calls because it attaches
     * listeners to those views.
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

        tv_namee.setText("Account Statement");

        progressDialog = new MyProgressDialog_white(Account_statement.this);
        // The dialog is cancelable, so the user can dismiss the spinner while the request keeps
        // running; nothing here cancels the call.
        progressDialog.setCancelable(true);

        Recharge_history_bean1 = new ArrayList<>();
        Recharge_history_bean1.clear();

        Plan_outer_bean45 = new ArrayList<>();
        Plan_outer_bean45.clear();

        //***Vertical list setup***//
        horizontal_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Account_statement.this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);
        //***End***//

        onclick();

        String thisDate, thirty_day_past;

        // Locale.US keeps the digits ASCII so the dd/MM/yyyy text matches the pattern that
        // CheckDates and CheckDates_revise parse with.
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate = new Date();
        thisDate = currentDate.format(todayDate);

        //***Date 30 days back***//

        Date today = new Date();

        Calendar cal = new GregorianCalendar();
        cal.setTime(today);
        // Calendar.add rolls the month and year as needed, so going 30 days back from the 10th of
        // a month lands in the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -30);
        Date today30 = cal.getTime();

        SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate1 = new Date();
        thirty_day_past = currentDate1.format(today30);

        //***Date 30 days back Ends***//
        from_date = "" + thirty_day_past;
        to_date = thisDate;
        // The earlier date goes in tv_end_date and today in tv_start_date. Both picker checks keep
        // this order, so tv_end_date stays on or before tv_start_date.
        tv_end_date.setText(from_date);
        tv_start_date.setText(to_date);

        // When offline, prepareExecuteAsync shows the no-data panel itself, so only the connected
        // case needs handling here.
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


                DatePickerDialog datePickerDialog = new DatePickerDialog(Account_statement.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so 1 is added before padding. For
                                // example, month index 2 and day 5 become "03" and "05", giving
                                // 05/03/ followed by the year.
                                if ((monthOfYear + 1) < 10) {
                                    month_dob = "0" + (monthOfYear + 1);
                                } else {
                                    month_dob = "" + (monthOfYear + 1);
                                }

                                if (dayOfMonth < 10) {
                                    day_dob = "0" + dayOfMonth;
                                } else {
                                    day_dob = "" + dayOfMonth;
                                }
                                String start_date = day_dob + "/" + month_dob + "/" + year;

                                // If tv_end_date is empty, the pick is accepted without a check.
                                // Otherwise the picked date is passed first to CheckDates_revise,
                                // which accepts it only when it is not before tv_end_date's date;
                                // a rejected pick shows a toast and changes nothing.
                                if (tv_end_date.getText().toString().length() > 0 && !tv_end_date.getText().toString().isEmpty()) {
                                    boolean current_dt = CheckDates_revise(start_date, tv_end_date.getText().toString().trim());
                                    if (current_dt) {
                                        tv_start_date.setText(day_dob + "/" + month_dob + "/" + year);
                                        // to_date is updated together with the label so the next
                                        // fetch sends the accepted value as txtTo.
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
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(Account_statement.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                if ((monthOfYear + 1) < 10) {
                                    month_dob = "0" + (monthOfYear + 1);
                                } else {
                                    month_dob = "" + (monthOfYear + 1);
                                }

                                if (dayOfMonth < 10) {
                                    day_dob = "0" + dayOfMonth;
                                } else {
                                    day_dob = "" + dayOfMonth;
                                }
                                String end_date = day_dob + "/" + month_dob + "/" + year;

                                // Here the picked date is the second argument, so CheckDates
                                // passes only when it is on or before tv_start_date's date. An
                                // empty or unparseable start label makes parsing throw, which
                                // returns false and leaves the range unchanged.
                                boolean current_dt = CheckDates(tv_start_date.getText().toString().trim(), end_date);
                                if (current_dt) {
                                    tv_end_date.setText(day_dob + "/" + month_dob + "/" + year);
                                    // from_date, the lower bound sent as txtFrom, follows the
                                    // label only after the check passes.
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
                // Re-runs the fetch with whatever from_date, to_date and search text are current.
                // No fetch starts while offline.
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
                // The refresh button is hidden along with the list and the panel while the request
                // runs. The callbacks then show either the list or the panel again.
                tv_refresh.startAnimation(MyApplication.scale);
                if (prepareExecuteAsync()) {

                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);

                    progressDialog.show();
                    // Any swipe spinner is stopped because the progress dialog takes over as the
                    // busy indicator.
                    swipeContainer.setRefreshing(false);
                    Customer_list_process();
                }
            }
        });

        // The swipe gesture shows its own spinner, so no progress dialog is shown here. The
        // response and failure callbacks each call setRefreshing(false) to stop it, and
        // prepareExecuteAsync stops it when offline.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (prepareExecuteAsync()) {

                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    // The list stays visible during a swipe, so the old rows remain on screen
                    // until new ones arrive.
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                    Customer_list_process();
                }
            }
        });
    }


    //***Customer List Method Start***//
    public Boolean Customer_list_process() {
        // Starts one asynchronous GET and returns at once. It returns true once the call is
        // queued, not when it succeeds, and false if building the client or request throws.
        // Results arrive later in the callbacks.
        String url_str = "";
        // The dates go into the query as dd/MM/yyyy text, and the search text is the only part
        // passed through Uri.encode.
        url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/Account_Statement" +
                "?userId=" + user_id +
                "&txtFrom=" + from_date +
                "&txtTo=" + to_date +
                "&searchText=" + Uri.encode(et_search.getText().toString());
        OkHttpClient client = new OkHttpClient();
        try {
            new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();

            // A new client is built for each call, limited to HTTP/1.1 with 60-second connect,
            // read and write timeouts.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            final Request request = new Request.Builder().url(url_str).get().build();
            // enqueue runs the request off the main thread and calls back on a background thread.
            // That is why every view change below goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    // This is skipped once the activity is finishing, so a late failure doesn't
                    // update the views of a closing screen.
                    if (!isFinishing()) {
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

                @Override
                public void onResponse(final Response response) throws IOException {
                    // The body is read into a string before the status check. It can be read only
                    // once, so the same text serves both logging and parsing.
                    final String jsonData = response.body().string();
                    Log.e("response acc", jsonData);
                    // Non-2xx responses skip parsing and show the generic message.
                    if (response.isSuccessful()) {
                        try {
                            // Parsing happens on the background thread. Text that isn't a JSON
                            // object goes to the outer catch below.
                            final JSONObject response_obj = new JSONObject(jsonData);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        // Status is compared ignoring case. A missing Status or
                                        // Data key throws JSONException, which the inner catch
                                        // handles.
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            // The list is cleared before refilling, so repeated
                                            // fetches replace the rows instead of appending to
                                            // them.
                                            Recharge_history_bean1.clear();

                                            ly_no_data_layout.setVisibility(View.GONE);
                                            horizontal_recycler_view.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.GONE);

                                            swipeContainer.setRefreshing(false);

                                            JSONArray jsonArray = response_obj.getJSONArray("Data");
                                            // Each array element becomes one bean with eight
                                            // string fields. A missing key aborts the loop partway
                                            // through and goes to the catch, which clears the
                                            // list.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                account_statement_bean row_bean = new account_statement_bean();
                                                row_bean.setId(jsonObject.getString("Id"));
                                                row_bean.setTransType(jsonObject.getString("TransType"));
                                                row_bean.setCredit(jsonObject.getString("Credit"));
                                                row_bean.setDebit(jsonObject.getString("Debit"));
                                                row_bean.setAmount(jsonObject.getString("Amount"));
                                                row_bean.setRechargeDate(jsonObject.getString("RechargeDate"));
                                                row_bean.setAgainst(jsonObject.getString("Against"));
                                                row_bean.setRefId(jsonObject.getString("RefId"));

                                                Recharge_history_bean1.add(row_bean);
                                            }

                                            // A fresh adapter is installed each time over the same
                                            // list object, so every row is rebound. An empty Data
                                            // array gives an empty list with the no-data panel
                                            // still hidden.
                                            Recharge_adapter1 = new Recharge_adapter(Account_statement.this, Recharge_history_bean1);
                                            horizontal_recycler_view.setAdapter(Recharge_adapter1);

                                        } else {
                                            swipeContainer.setRefreshing(false);
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                            // The panel shows the server's Message text. If
                                            // Message is missing, getString throws and the catch
                                            // shows the generic text instead.
                                            tv_message.setText(response_obj.getString("Message"));
                                            tv_message.setVisibility(View.VISIBLE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("rrr6", "" + e);
                                        // The half-filled list is cleared and any existing adapter
                                        // is notified, so no partial rows stay on screen.
                                        Recharge_history_bean1.clear();
                                        if (Recharge_adapter1 != null) {
                                            Recharge_adapter1.notifyDataSetChanged();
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

                        } catch (JSONException e) {
                            e.printStackTrace();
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


                    } else {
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
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    //***Customer List Method End***//

    private boolean prepareExecuteAsync() {
        try {
            // Returns true only when MyApplication's connectivity helper reports a connection.
            // Otherwise it puts the screen into the no-data state with the refresh button for a
            // retry. Any exception also returns false.
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                swipeContainer.setRefreshing(false);
                // This dismisses a dialog that may still be showing from an earlier request.
                // Callers show a new one only after this method returns true.
                progressDialog.dismiss();
                native_progress_bar.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
                return false;
            }
        } catch (Exception e) {
            return false;
        }


    }

    // True when the second date is on or after the first one
    public boolean CheckDates(String endDate, String startDate) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        boolean b = false;
        try {
            // Returns false with a toast when the first argument is an earlier day than the
            // second, and true when it is the same day or later. CheckDates and CheckDates_revise
            // compare the same way and differ only in toast text and log tag. Each branch parses
            // both strings again.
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

    // True when the second date is on or after the first one
    public boolean CheckDates_revise(String endDate, String startDate) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        boolean b = false;
        try {
            // This is the same comparison as CheckDates. The start-date picker passes its pick
            // first, so a pick earlier than tv_end_date's date is rejected with this toast.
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


    /**
     * Binds each statement bean to one account_statement_single_item row. It holds a reference to
     * the activity's list, so when the activity clears that list and notifies, as the JSON error
     * path does, the view empties.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {

        ArrayList<account_statement_bean> Wish_list_bean1;
        Activity context;

        public Recharge_adapter(Activity cnt, ArrayList<account_statement_bean> Wish_list_bean2) {
            this.Wish_list_bean1 = Wish_list_bean2;
            this.context = cnt;
        }

        /**
         * Looks up the nine row text views once per holder, so binding doesn't search the view
         * tree.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_count, tv_Id, tv_RefId, tv_TransType, tv_Credit, tv_Debit, tv_Amount, tv_Against, tv_RechargeDate;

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

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // attachToRoot is false because RecyclerView adds the row itself. Passing the parent
            // still lets the row's layout params resolve.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_statement_single_item, viewGroup, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            try {


                // The literal text "null", matched in any case, is what org.json's getString
                // yields for a JSON null. Text fields then show blank.
                if (Wish_list_bean1.get(position).getId().equalsIgnoreCase("null")) {
                    viewHolder.tv_Id.setText("");
                } else {
                    viewHolder.tv_Id.setText(Wish_list_bean1.get(position).getId());
                }

                if (Wish_list_bean1.get(position).getTransType().equalsIgnoreCase("null")) {
                    viewHolder.tv_TransType.setText("");
                } else {
                    viewHolder.tv_TransType.setText(Wish_list_bean1.get(position).getTransType());
                }

                if (Wish_list_bean1.get(position).getCredit().equalsIgnoreCase("null")) {
                    // Money fields show ₹0 for null and otherwise put ₹ in front of the server
                    // text without reformatting it. For example, "150.00" shows as ₹150.00.
                    viewHolder.tv_Credit.setText("₹" + "0");
                } else {
                    viewHolder.tv_Credit.setText("₹" + Wish_list_bean1.get(position).getCredit());
                }

                if (Wish_list_bean1.get(position).getDebit().equalsIgnoreCase("null")) {
                    viewHolder.tv_Debit.setText("₹" + "0");
                } else {
                    viewHolder.tv_Debit.setText("₹" + Wish_list_bean1.get(position).getDebit());
                }

                if (Wish_list_bean1.get(position).getAmount().equalsIgnoreCase("null")) {
                    viewHolder.tv_Amount.setText("₹" + "0");
                } else {
                    viewHolder.tv_Amount.setText("₹" + Wish_list_bean1.get(position).getAmount());
                }
                if (Wish_list_bean1.get(position).getAgainst().equalsIgnoreCase("null")) {
                    viewHolder.tv_Against.setText("");
                } else {
                    viewHolder.tv_Against.setText("" + Wish_list_bean1.get(position).getAgainst());
                }
                if (Wish_list_bean1.get(position).getRechargeDate().equalsIgnoreCase("null")) {
                    viewHolder.tv_RechargeDate.setText("");
                } else {
                    viewHolder.tv_RechargeDate.setText("" + Wish_list_bean1.get(position).getRechargeDate());
                }
                if (Wish_list_bean1.get(position).getRefId().equalsIgnoreCase("null")) {
                    viewHolder.tv_RefId.setText("");
                } else {
                    viewHolder.tv_RefId.setText("" + Wish_list_bean1.get(position).getRefId());
                }


                // The serial number is 1-based: position 0 shows 1.
                viewHolder.tv_count.setText("" + (position + 1));
            } catch (Exception e) {
                Log.e("err", "" + e);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView never
            // reuses a holder created for one position at a different position.
            return position;
        }

        @Override
        public int getItemCount() {
            // The count is read from the shared list, so it reflects clears made by the activity.
            return Wish_list_bean1.size();
        }
    }


}
