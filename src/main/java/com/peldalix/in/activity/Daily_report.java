/*
 * Fetches daily report rows for the stored user from a web service and shows them in a
 * RecyclerView through the inner adapter. init wires the views, fills two date fields with today
 * and the day 30 days earlier, and starts a first load; the Go button, the refresh text and the
 * swipe gesture reload through the same path. Every load first passes prepareExecuteAsync, which
 * shows the no-data layout and stops when there is no connection. Then Customer_list_process
 * queues an HTTP GET whose callback switches to the UI thread to fill the shared list or show a
 * message. The two date pickers write into from_date and to_date only after CheckDates or
 * CheckDates_revise accept the ordering.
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
import com.peldalix.in.bean.Daily_bean;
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

public class Daily_report extends AppCompatActivity {

    public SwipeRefreshLayout swipeContainer;
    RecyclerView horizontal_recycler_view;
    EditText et_search;
    LinearLayout ly_no_data_layout ;
    TextView tv_refresh, tv_message;
    ProgressBar native_progress_bar;
    String TAG = "DailyReportAct";
    LinearLayout ly_back;
    MyProgressDialog_white progressDialog;
    /**
     * Null until the first successful parse; the parse-failure catch checks it before notifying.
     */
    Recharge_adapter Recharge_adapter1;
    TextView tv_namee;
    String circle_code;
    /**
     * Holds the parsed rows; the same list object is handed to Recharge_adapter, so clearing or
     * adding here changes what the adapter shows once it is notified or set again.
     */
    ArrayList<Daily_bean> Recharge_history_bean1;
    ImageView image_voice_search;
    String opcode_id = "", operator_name = "",user_id;

    TextView tv_start_date,tv_end_date,tv_go;
    LinearLayout ll_back,ly_select;
    /**
     * Reset to the current date on every picker click, so each picker opens on today rather than
     * on the date already shown in its field.
     */
    private int mYear, mMonth, mDay;
    /**
     * Scratch values shared by both picker callbacks; each callback overwrites them before
     * building its dd/MM/yyyy text.
     */
    String month_dob = "",  day_dob = "";
    private static final int REQUEST_CODE = 1234;


    /**
     * from_date is shown in tv_end_date and to_date in tv_start_date; only to_date is placed in
     * the request URL.
     */
    String from_date = "", to_date = "";
    String today ="", after_fiftheen = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_report);

        // Read once here; if no user_id is stored, the default null is concatenated into the URL
        // as the text null.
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
        tv_namee.setText("Daily Report");

        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        et_search = findViewById(R.id.et_search);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        swipeContainer = findViewById(R.id.swipeContainer);
         progressDialog = new MyProgressDialog_white(Daily_report.this);
        progressDialog.setCancelable(true);

        Recharge_history_bean1 = new ArrayList<>();
        Recharge_history_bean1.clear();
        horizontal_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Daily_report.this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);

        onclick();



        // The initial range uses dd/MM/yyyy, the same pattern the pickers produce and CheckDates
        // parses, so the seeded texts go through the same comparisons.
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate = new Date();
        String thisDate = currentDate.format(todayDate);

        Date today = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(today);
        // Adding -30 days lets the calendar roll back across month and year boundaries, e.g. from
        // the 10th of a month it lands on a day in the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -30);
        Date today30 = cal.getTime();
        SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate1 = new Date();
        String thirty_day_past = currentDate1.format(today30);


        from_date = ""+thirty_day_past;
        to_date = thisDate;


        // The earlier date goes into tv_end_date and today into tv_start_date, matching the
        // pickers' rule that tv_start_date must not fall before tv_end_date.
        tv_end_date.setText(from_date);
        tv_start_date.setText(to_date);


        // Loads the report at once; when offline, prepareExecuteAsync has already shown the
        // no-data layout and no request is made.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Customer_list_process();
        }
    }

    /**
     * Registers all click and refresh listeners; it must run after the findViewById calls in init,
     * since every listener here uses those fields.
     */
    private void onclick() {

        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(Daily_report.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1; both parts are
                                // zero-padded, so e.g. month index 2 and day 5 become 03 and 05.
                                if((monthOfYear+1)<10){
                                    month_dob="0"+(monthOfYear+1);
                                }else{
                                    month_dob=""+(monthOfYear+1);
                                }

                                if((dayOfMonth)<10){
                                    day_dob="0"+(dayOfMonth);
                                }else{
                                    day_dob=""+(dayOfMonth);
                                }

                                String start_date = (day_dob) + "/" + (month_dob) + "/" + year;
                                // When tv_end_date is empty the pick is taken without a check;
                                // otherwise CheckDates_revise must find the picked date not before
                                // the end field, or the field and to_date stay unchanged.
                                if(tv_end_date.getText().toString().length()>0 && !tv_end_date.getText().toString().isEmpty()){
                                    if (CheckDates_revise(start_date, tv_end_date.getText().toString().trim())) {
                                        tv_start_date.setText(day_dob + "/" + (month_dob) + "/" + year);
                                        to_date = day_dob + "/" + (month_dob) + "/" + year;
                                    }
                                } else{
                                    tv_start_date.setText(day_dob + "/" + (month_dob) + "/" + year);
                                    to_date = day_dob + "/" + (month_dob) + "/" + year;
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

                DatePickerDialog datePickerDialog = new DatePickerDialog(Daily_report.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                if((monthOfYear+1)<10){
                                    month_dob="0"+(monthOfYear+1);
                                }else{
                                    month_dob=""+(monthOfYear+1);
                                }

                                if((dayOfMonth)<10){
                                    day_dob="0"+(dayOfMonth);
                                }else{
                                    day_dob=""+(dayOfMonth);
                                }

                                String end_date1 = (day_dob) + "/" + (month_dob) + "/" + year;
                                // The new date is kept only if tv_start_date is not before it;
                                // e.g. with the 15th in tv_start_date, picking the 10th of that
                                // month is kept and the 20th is rejected with a toast. An
                                // unparseable tv_start_date rejects it without a toast.
                                if (CheckDates(tv_start_date.getText().toString().trim(), end_date1)) {
                                    tv_end_date.setText(day_dob + "/" + (month_dob) + "/" + year);
                                    from_date = day_dob + "/" + (month_dob) + "/" + year;

                                }
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Go fetches again with the current to_date; picking dates alone does not reload.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The refresh text hides the list and uses the progress dialog instead of the
                // swipe spinner, which is turned off here.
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

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe keeps the old list visible while the SwipeRefreshLayout spinner runs;
                // each response branch turns the spinner off.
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

        SimpleDateFormat currentDate11 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate12 = new Date();
        today = currentDate11.format(todayDate12);


        String datt = "10/01/2022";
        SimpleDateFormat dateFormatprev = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date d = dateFormatprev.parse(datt);
            SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            after_fiftheen = currentDate1.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    //    -------------------------------------------fetch the daily report-------------------------------------------------
    public Boolean Customer_list_process() {
        // Sends only userId and to_date, as sFromDate, in the query string. Returns true once the
        // call is queued, not when data arrives; it returns false only if building or queuing the
        // request throws.
        String url_str = MyApplication.BASE_URL+"Services/rechargeService.asmx/Daily_Report?userId="+user_id+"&sFromDate="+to_date;
        Log.e(TAG, "url_str: " + url_str);

        // A new client per call, limited to HTTP/1.1, with 60-second connect, read and write
        // timeouts.
        OkHttpClient client = new OkHttpClient();
        try {

            new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));//only http 1.1
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(url_str)
                    .get()

                    .build();
            // enqueue runs the callback on an OkHttp worker thread, so each branch hands its view
            // changes to runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    // Skips UI work once the activity is finishing; tv_message keeps whatever text
                    // it last had, because this branch does not set it.
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                Log.e(TAG, "responseData: " + e);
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


                    // A one-element array lets the Runnable read an object assigned after the
                    // array is declared, since captured locals must be effectively final.
                    final JSONObject[] response_obj = new JSONObject[1];
                    // The body is read in full before the status code is checked, so it is logged
                    // for error responses too; body().string() can be read only once.
                    String jsonData = response.body().string();

                    Log.e(TAG, "response daily: " + jsonData);
                    Log.e(TAG, "response code: " + response.code());

                    if (response.isSuccessful()) {
                        try {
                            // A body that is not JSON throws here and goes to the outer catch,
                            // which shows the generic message.
                            response_obj[0] = new JSONObject(jsonData);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {

                                        progressDialog.dismiss();
                                        // Status is compared case-insensitively; a missing Status
                                        // key throws JSONException and lands in the catch after
                                        // this block.
                                        if (response_obj[0].getString("Status").equalsIgnoreCase("Success")) {
                                            // Previous rows are dropped before the new ones are
                                            // added, so a reload replaces the list rather than
                                            // appending to it.
                                            Recharge_history_bean1.clear();

                                            ly_no_data_layout.setVisibility(View.GONE);
                                            horizontal_recycler_view.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.GONE);
                                            swipeContainer.setRefreshing(false);
                                            final SimpleDateFormat[] dateFormat = {new SimpleDateFormat("dd/MM/yyyy", Locale.US)};

                                            try {


                                                // Each Data item must have all eight keys; the first
                                                // missing key throws and stops the loop, keeping the
                                                // rows read so far.
                                                JSONArray jsonArray = response_obj[0].getJSONArray("Data");

                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                    Daily_bean row_bean = new Daily_bean();
                                                    row_bean.setOpBal(jsonObject.getString("OpBal"));
                                                    row_bean.setCloBal(jsonObject.getString("CloBal"));
                                                    row_bean.setCommPayout(jsonObject.getString("CommPayout"));
                                                    row_bean.setPaymentIn(jsonObject.getString("PaymentIn"));
                                                    row_bean.setRefId(jsonObject.getString("RefId"));
                                                    row_bean.setPaymentOut(jsonObject.getString("PaymentOut"));
                                                    // The CommPayin value is stored through
                                                    // setAddBalance, and the adapter shows it in
                                                    // tv_AddBalance.
                                                    row_bean.setAddBalance(jsonObject.getString("CommPayin"));
                                                    row_bean.setAddDate(jsonObject.getString("Date"));
                                                    Recharge_history_bean1.add(row_bean);
                                                }

                                                // A new adapter is set on every successful load; an
                                                // empty Data array gives zero rows while the no-data
                                                // layout stays hidden.
                                                Recharge_adapter1 = new Recharge_adapter(Daily_report.this, Recharge_history_bean1);
                                                horizontal_recycler_view.setAdapter(Recharge_adapter1);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.e("err ch", "" + e);
                                                // After a partial parse, notifying an existing
                                                // adapter shows the rows added before the failure,
                                                // since it holds this same list; on a first load
                                                // with no adapter, nothing is shown.
                                                if (Recharge_adapter1 != null) {
                                                    Recharge_adapter1.notifyDataSetChanged();
                                                }
                                            }


                                        } else {
                                            // A non-success Status shows the server's Message
                                            // text; a missing Message key throws and falls through
                                            // to the generic message.
                                            swipeContainer.setRefreshing(false);
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                            tv_message.setText(response_obj[0].getString("Message"));
                                            tv_message.setVisibility(View.VISIBLE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("rrr6", "" + e);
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

                        // Any non-2xx HTTP code gets the generic message, whatever the body holds.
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
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Binds each Daily_bean to a daily_report_single_item row; it keeps a reference to the list it
     * is given, not a copy.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {

        Activity context;
        ArrayList<Daily_bean> Wish_list_bean1;

        public Recharge_adapter(Activity cnt, ArrayList<Daily_bean> Wish_list_bean2) {
            this.Wish_list_bean1 = Wish_list_bean2;
            this.context = cnt;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.daily_report_single_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            try {



                // A field whose text is null in any letter case shows as ₹0 for amounts; other
                // amounts get the rupee sign prefixed to the text as received, with no number
                // formatting.
                if (Wish_list_bean1.get(position).getOpBal().equalsIgnoreCase("null")) {
                    holder.tv_OpBal.setText("₹"+"0");
                }else{
                    holder.tv_OpBal.setText("₹"+Wish_list_bean1.get(position).getOpBal());
                }

                if (Wish_list_bean1.get(position).getCloBal().equalsIgnoreCase("null")) {
                    holder.tv_CloBal.setText("₹"+"0");
                }else{
                    holder.tv_CloBal.setText("₹"+Wish_list_bean1.get(position).getCloBal());
                }

                if (Wish_list_bean1.get(position).getCommPayout().equalsIgnoreCase("null")) {
                    holder.tv_CommPayout.setText("₹"+"0");
                }else{
                    holder.tv_CommPayout.setText("₹"+Wish_list_bean1.get(position).getCommPayout());
                }

                if (Wish_list_bean1.get(position).getPaymentIn().equalsIgnoreCase("null")) {
                    holder.tv_PaymentIn.setText("₹"+"0");
                }else{
                    holder.tv_PaymentIn.setText("₹"+Wish_list_bean1.get(position).getPaymentIn());
                }

                // The reference and date carry no currency sign, so a null text shows as empty.
                if (Wish_list_bean1.get(position).getRefId().equalsIgnoreCase("null")) {
                    holder.tv_RefId.setText("");
                }else{
                    holder.tv_RefId.setText(Wish_list_bean1.get(position).getRefId());
                }

                if (Wish_list_bean1.get(position).getPaymentOut().equalsIgnoreCase("null")) {
                    holder.tv_PaymentOut.setText("₹"+"0");
                }else{
                    holder.tv_PaymentOut.setText("₹"+Wish_list_bean1.get(position).getPaymentOut());
                }

                if (Wish_list_bean1.get(position).getAddBalance().equalsIgnoreCase("null")) {
                    holder.tv_AddBalance.setText("₹"+"0");
                }else{
                    holder.tv_AddBalance.setText("₹"+Wish_list_bean1.get(position).getAddBalance());
                }

                if (Wish_list_bean1.get(position).getAddDate().equalsIgnoreCase("null")) {
                    holder.tv_AddDate.setText("");
                }else{
                    holder.tv_AddDate.setText(Wish_list_bean1.get(position).getAddDate());
                }


                // Row numbers are 1-based, e.g. position 0 shows 1.
                holder.tv_count.setText(""+(position+1));

            } catch (Exception e) {
                // If a getter returns a Java null, equalsIgnoreCase throws; the catch logs it, and
                // the later fields of that row keep whatever the holder showed before.
                Log.e("err", "" + e);
            }

        }


        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives every row its own type, so
            // RecyclerView reuses a holder only for the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            return Wish_list_bean1.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            public TextView tv_PaymentOut, tv_AddDate, tv_ReverseComm, tv_AddBalance,tv_OpBal,tv_CloBal,tv_CommPayout,tv_PaymentIn,tv_RefId,tv_count;



            /**
             * Looks up every TextView once per holder, so binding does not search the row layout
             * again.
             */
            public ViewHolder(View view) {
                super(view);
                tv_count = view.findViewById(R.id.tv_count);
                tv_OpBal = view.findViewById(R.id.tv_OpBal);
                tv_CloBal = view.findViewById(R.id.tv_CloBal);
                tv_CommPayout = view.findViewById(R.id.tv_CommPayout);
                tv_PaymentIn = view.findViewById(R.id.tv_PaymentIn);
                tv_RefId = view.findViewById(R.id.tv_RefId);
                tv_PaymentOut = view.findViewById(R.id.tv_PaymentOut);
                tv_AddDate = view.findViewById(R.id.tv_AddDate);
                tv_ReverseComm = view.findViewById(R.id.tv_ReverseComm);
                tv_AddBalance = view.findViewById(R.id.tv_AddBalance);


            }
        }

    }

    /**
     * Returns false and shows the no-data layout with the refresh text when offline. Any exception
     * from the connection check also gives false, but the views are left unchanged.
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
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns false with a toast when the first argument is before the second, and true when it is
     * the same day or later. A parse failure in either string is caught and returns false without
     * a toast. The end-date picker calls it with tv_start_date first.
     */
    public boolean CheckDates(String endDate, String startDate) {
        boolean b=false;
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            if (dfDate.parse(endDate).before(dfDate.parse(startDate))) {
                b = false;  // If endDate is before startDate
                Toast.makeText(Daily_report.this, "End date must be before today date", Toast.LENGTH_SHORT).show();
            } else if (dfDate.parse(endDate).equals(dfDate.parse(startDate))) {
                b = true; // If two dates are equal
            } else {
                b = true; // If endDate is after startDate
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err ch", "" + e);
        }
        return b;
    }

    /**
     * Uses the same comparison as CheckDates with a different toast. The start-date picker calls
     * it with the picked date first and tv_end_date second, so the start must not fall before the
     * end.
     */
    public boolean CheckDates_revise(String endDate, String startDate) {
        boolean b=false;
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            if (dfDate.parse(endDate).before(dfDate.parse(startDate))) {
                b = false;  // If endDate is before startDate
                Toast.makeText(Daily_report.this, "Start date after the End date", Toast.LENGTH_SHORT).show();
            } else if (dfDate.parse(endDate).equals(dfDate.parse(startDate))) {
                b = true; // If two dates are equal
            } else {
                b = true; // If endDate is after startDate
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err rv", "" + e);
        }
        return b;
    }

}
