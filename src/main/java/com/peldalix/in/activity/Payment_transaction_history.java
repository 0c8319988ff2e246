/*
 * Fetches the signed-in user's payment transactions for the last 30 days from a web service, lists
 * them, and filters them by a search box. onCreate reads the user id from shared preferences, then
 * init binds the views, wires the listeners through onclick, and starts Customer_list_process if
 * prepareExecuteAsync finds a connection. Customer_list_process posts userId and a dd/MM/yyyy date
 * range as JSON over OkHttp. Its callback, on the UI thread, fills Recharge_history_bean1 from the
 * response's Data array and hands it to a new Recharge_adapter. The search watcher copies matching
 * rows into Plan_outer_bean45 and swaps in an adapter over that list, and the refresh button and
 * swipe gesture repeat the connection check and request.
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
import com.peldalix.in.bean.Payment_transaction_history_bean;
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

public class Payment_transaction_history extends AppCompatActivity
{
    LinearLayout ll_back;
    public SwipeRefreshLayout swipeContainer;
    LinearLayout ly_no_data_layout,ly_back,ly_select;
    MyProgressDialog_white progressDialog ;
    /**
     * user_id is sent as the userId request parameter; the other three strings are reset to empty
     * by init.
     */
    String opcode_id ="", circle_code,user_id,operator_name ="";
    RecyclerView horizontal_recycler_view;
    TextView tv_refresh,tv_namee,tv_message;
    ProgressBar native_progress_bar;
    EditText et_search;
    /**
     * Recharge_history_bean1 holds every row of the last successful fetch, and Plan_outer_bean45
     * holds the rows matching the current search. Each adapter keeps a reference to one of these
     * lists rather than a copy, so clearing or refilling a list changes what the attached adapter
     * reports.
     */
    ArrayList<Payment_transaction_history_bean> Recharge_history_bean1,Plan_outer_bean45;
    /**
     * Replaced with a new instance after every successful fetch and every search change, so it
     * always points at the list currently on screen.
     */
    Recharge_adapter Recharge_adapter1;
    ImageView image_voice_search;
    private static final int REQUEST_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_transaction_history);
        // Holds null when nothing is stored under "user_id", because null is the default passed to
        // getString.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        // init calls findViewById, so it must run after setContentView has inflated the layout.
        init();
    }

    private void init()
    {
        opcode_id ="";
        circle_code ="";
        operator_name ="";
        image_voice_search=findViewById(R.id.image_voice_search);
        ly_back=findViewById(R.id.ly_back);
        tv_refresh=findViewById(R.id.tv_refresh);
        native_progress_bar=findViewById(R.id.native_progress_bar);
        tv_message=findViewById(R.id.tv_message);
        tv_namee=findViewById(R.id.tv_namee);
        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        et_search = findViewById(R.id.et_search);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        swipeContainer = findViewById(R.id.swipeContainer);
        progressDialog = new MyProgressDialog_white(Payment_transaction_history.this);
        // The dialog can be cancelled by the user; each response path, success or failure, also
        // dismisses it.
        progressDialog.setCancelable(true);

        // Both lists are created here before any listener or callback can touch them, and the code
        // that reads them assumes they are non-null.
        Recharge_history_bean1 = new ArrayList<>();
        Recharge_history_bean1.clear();
        Plan_outer_bean45 = new ArrayList<>();
        Plan_outer_bean45.clear();

        // setHasFixedSize tells RecyclerView that adapter content changes never resize the view
        // itself, which lets it skip a layout pass.
        horizontal_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);
        onclick();
        // When offline, prepareExecuteAsync has already switched the screen to the no-data state
        // and returns false, so neither the dialog nor the request starts.
        if(prepareExecuteAsync())
        {
            progressDialog.show();
            Customer_list_process();
        }
    }

    private void onclick()
    {
        image_voice_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            }
        });
        // All the filtering happens in afterTextChanged, once the edit has been applied, and it
        // reads the box's trimmed text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // An empty or whitespace-only query restores the full fetched list: a new adapter
                // goes over Recharge_history_bean1 and the no-data views are hidden.
                if(TextUtils.isEmpty(s.toString().trim()))
                {
                    horizontal_recycler_view.setHasFixedSize(true);
                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(Payment_transaction_history.this);
                    horizontal_recycler_view.setLayoutManager(layoutManager_review);
                    Recharge_adapter1 = new Recharge_adapter(Payment_transaction_history.this, Recharge_history_bean1);
                    horizontal_recycler_view.setAdapter(Recharge_adapter1);
                    Recharge_adapter1.notifyDataSetChanged();
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    // The text is set while the view is hidden, so the message is ready when a
                    // later branch makes tv_message visible.
                    tv_message.setText("No history found");
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                }
                else
                    {
                    // Filtering starts at two trimmed characters. A single character, for example
                    // "c", leaves the screen as it was, while "cr" runs the filter.
                    int textlength = et_search.getText().toString().trim().length();
                    if(textlength >= 2)
                    {
                        ly_no_data_layout.setVisibility(View.GONE);
                        native_progress_bar.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                        tv_message.setText("No history found");
                        // The list is hidden first and shown again inside the loop only when at
                        // least one fetched row exists to test against.
                        horizontal_recycler_view.setVisibility(View.GONE);
                        tv_refresh.setVisibility(View.GONE);
                        if(Recharge_history_bean1.size() > 0)
                        {
                            int i;
                            // Cleared so that matches from the previous query don't pile up with
                            // the new ones.
                            Plan_outer_bean45.clear();
                            for ( i = 0; i < Recharge_history_bean1.size(); i++)
                            {
                                ly_no_data_layout.setVisibility(View.GONE);
                                native_progress_bar.setVisibility(View.GONE);
                                tv_message.setVisibility(View.GONE);
                                tv_message.setText("No history found");
                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                tv_refresh.setVisibility(View.GONE);
                                // Matching is a case-insensitive substring test against TransType
                                // or TransactionId. For example, "TX1" is lowercased to "tx1" and
                                // matches a TransactionId of "ABTX12".
                                String name = et_search.getText().toString().trim().toLowerCase();
                                String availableName11 = Recharge_history_bean1.get(i).getTransType().toString().toLowerCase();
                                String availableName12 = Recharge_history_bean1.get(i).getTransactionId().toString().toLowerCase();
                                if (availableName11.contains(name) || availableName12.contains(name))
                                {
                                    // Each match is copied field by field into a new bean, so the
                                    // filtered list holds its own objects and not the fetched
                                    // ones.
                                    Payment_transaction_history_bean Sub_categories_bean2 = new Payment_transaction_history_bean();
                                    Sub_categories_bean2.setId(Recharge_history_bean1.get(i).getId());
                                    Sub_categories_bean2.setTransType(Recharge_history_bean1.get(i).getTransType());
                                    Sub_categories_bean2.setTotalAmt(Recharge_history_bean1.get(i).getTotalAmt());
                                    Sub_categories_bean2.setCharge(Recharge_history_bean1.get(i).getCharge());
                                    Sub_categories_bean2.setAddDate(Recharge_history_bean1.get(i).getAddDate());
                                    Sub_categories_bean2.setUser(Recharge_history_bean1.get(i).getUser());
                                    Sub_categories_bean2.setCreditUser(Recharge_history_bean1.get(i).getCreditUser());
                                    Sub_categories_bean2.setDebitUser(Recharge_history_bean1.get(i).getDebitUser());
                                    Sub_categories_bean2.setUsertype(Recharge_history_bean1.get(i).getUsertype());
                                    Sub_categories_bean2.setUserId(Recharge_history_bean1.get(i).getUserId());
                                    Sub_categories_bean2.setAmount(Recharge_history_bean1.get(i).getAmount());
                                    Sub_categories_bean2.setMode(Recharge_history_bean1.get(i).getMode());
                                    Sub_categories_bean2.setTransactionId(Recharge_history_bean1.get(i).getTransactionId());
                                    Sub_categories_bean2.setSender(Recharge_history_bean1.get(i).getSender());
                                    Sub_categories_bean2.setReceiver(Recharge_history_bean1.get(i).getReceiver());
                                    Sub_categories_bean2.setStatus(Recharge_history_bean1.get(i).getStatus());

                                    Plan_outer_bean45.add(Sub_categories_bean2);
                                }
                            }
                            // The watcher already runs on the UI thread, so runOnUiThread runs
                            // this block at once instead of queuing it.
                            Payment_transaction_history.this.runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    // With any matches, a fresh adapter is attached over the
                                    // filtered list; with none, the no-data layout and refresh
                                    // button are shown.
                                    if(Plan_outer_bean45.size() > 0)
                                    {
                                        horizontal_recycler_view.setHasFixedSize(true);
                                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Payment_transaction_history.this);
                                        horizontal_recycler_view.setLayoutManager(layoutManager_review);
                                        // The next qualifying keystroke clears and refills this
                                        // same list, and a new adapter is then built over it, so
                                        // the list view never holds a half-filled list for long.
                                        Recharge_adapter1 = new Recharge_adapter(Payment_transaction_history.this, Plan_outer_bean45);
                                        horizontal_recycler_view.setAdapter(Recharge_adapter1);
                                        Recharge_adapter1.notifyDataSetChanged();
                                    }
                                    else
                                        {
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
                        else
                            {
                            // No rows have been fetched yet, so any two-character query shows the
                            // no-data state.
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
            public void onClick(View v)
            {
                // Closes this screen and returns to the previous activity on the back stack.
                finish();
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tap animation plays even when offline; the request only starts if the
                // connection check passes.
                tv_refresh.startAnimation(MyApplication.scale);
                if(prepareExecuteAsync())
                {
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    // The dialog is the loading indicator for a button refresh, so the swipe
                    // spinner is turned off to avoid showing two indicators.
                    progressDialog.show();
                    swipeContainer.setRefreshing(false);
                    Customer_list_process();
                }
            }
        });
        // A swipe shows SwipeRefreshLayout's own spinner in place of the dialog. The response
        // handlers, or prepareExecuteAsync when offline, turn the spinner off.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if(prepareExecuteAsync())
                {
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
     * Returns true once the request is enqueued and false if building it throws; the data itself
     * arrives later through the callback. None of the calls shown here read the return value.
     */
    public Boolean Customer_list_process()
    {

        // thisDate is today formatted as day/month/four-digit year with zero padding, and it
        // becomes toDate.
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date todayDate = new Date();
        String  thisDate= currentDate.format(todayDate);
        Log.e("thisDate",""+thisDate);
        // Stays empty if the date arithmetic below throws, in which case an empty fromDate is
        // sent.
        String thisDate1="";
        try
        {
            Date today = new Date();


            Calendar cal = new GregorianCalendar();
            cal.setTime(today);
            // Calendar.add carries over month and year boundaries, so 30 days before the 10th of a
            // month lands in the previous month.
            cal.add(Calendar.DAY_OF_MONTH, -30);
            Date today30 = cal.getTime();
            Log.e("today30",""+today30);

            SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date todayDate1 = new Date();
            // fromDate is the date 30 days before today, in the same format as toDate.
            thisDate1= currentDate1.format(today30);
            Log.e("thisDate1",""+thisDate1);

            // The calendar has already moved back 30 days, so these steps reach 90 and then 180
            // days before today. Those dates are only logged and never reach the request.
            cal.add(Calendar.DAY_OF_MONTH, -60);
            Date today60 = cal.getTime();
            Log.e("today60",""+today60);

            cal.add(Calendar.DAY_OF_MONTH, -90);
            Date today90 = cal.getTime();
            Log.e("today90",""+today90);

        }
        catch (Exception e)
        {
        }

        try
        {
            // The endpoint path is appended to the application's base URL.
            String url_str = MyApplication.BASE_URL + "Services/moneyTransferService.asmx/TransactionHistory";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");


            // The server receives one JSON object with the keys userId, fromDate and toDate.
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("fromDate", thisDate1);
            params.put("toDate", thisDate);

            JSONObject parameter = new JSONObject(params);

            // A new client is built for each call, limited to HTTP/1.1 and given 60-second
            // connect, read and write timeouts.
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue runs the callback on a background thread, so every view change below is
            // posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override public void onFailure(Request request, final IOException e)
                {

                    // Network errors and timeouts end here: the loading indicators stop and the
                    // no-data layout and refresh button appear.
                    if (Payment_transaction_history.this != null && !Payment_transaction_history.this.isFinishing())
                    {

                        Payment_transaction_history.this.runOnUiThread(new Runnable() {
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

                @Override public void onResponse(Response response) throws IOException
                {
                    // The body can be read only once, so it is read before the status check and
                    // kept for parsing.
                    final String jsonData = response.body().string();
                    Log.e("response", ""+jsonData);
                    // A non-2xx status skips parsing and goes to the generic "Something went
                    // wrong!" branch.
                    if (response.isSuccessful())
                    {

                        try {
                            // Parsing happens on the background thread; a body that is not a JSON
                            // object goes to the outer catch.
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (Payment_transaction_history.this != null && !Payment_transaction_history.this.isFinishing()) {
                                Payment_transaction_history.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // Status is compared without regard to case; anything
                                            // other than "Success" shows the server's Message
                                            // text.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                // The list is cleared before it is refilled, so a
                                                // refresh replaces the rows instead of adding to
                                                // them.
                                                Recharge_history_bean1.clear();
                                                ly_no_data_layout.setVisibility(View.GONE);
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                swipeContainer.setRefreshing(false);
                                                // getJSONArray and each getString throw if a key is
                                                // missing. The inner catch then clears the list,
                                                // including any rows already added.
                                                JSONArray jsonArray = response_obj.getJSONArray("Data");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    Payment_transaction_history_bean row_bean = new Payment_transaction_history_bean();
                                                    row_bean.setId(jsonObject.getString("Id"));
                                                    row_bean.setTransType(jsonObject.getString("TransType"));
                                                    row_bean.setTotalAmt(jsonObject.getString("TotalAmt"));
                                                    row_bean.setCharge(jsonObject.getString("Charge"));
                                                    row_bean.setAddDate(jsonObject.getString("AddDate"));
                                                    row_bean.setUser(jsonObject.getString("User"));
                                                    row_bean.setCreditUser(jsonObject.getString("CreditUser"));
                                                    row_bean.setDebitUser(jsonObject.getString("DebitUser"));
                                                    row_bean.setUsertype(jsonObject.getString("Usertype"));
                                                    row_bean.setUserId(jsonObject.getString("UserId"));
                                                    row_bean.setAmount(jsonObject.getString("Amount"));
                                                    row_bean.setMode(jsonObject.getString("Mode"));
                                                    row_bean.setTransactionId(jsonObject.getString("TransactionId"));
                                                    row_bean.setSender(jsonObject.getString("Sender"));
                                                    row_bean.setReceiver(jsonObject.getString("Receiver"));
                                                    row_bean.setStatus(jsonObject.getString("Status"));
                                                    Recharge_history_bean1.add(row_bean);
                                                }
                                                // The new adapter shows the full list, and any text
                                                // left in the search box is not applied again until
                                                // it changes.
                                                Recharge_adapter1 = new Recharge_adapter(Payment_transaction_history.this, Recharge_history_bean1);
                                                horizontal_recycler_view.setAdapter(Recharge_adapter1);
                                            } else {
                                                swipeContainer.setRefreshing(false);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                // Shows the server's own explanation, such as an
                                                // empty result, in place of the default message.
                                                tv_message.setText(response_obj.getString("Message"));
                                                tv_message.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.e("rrr6",""+e);
                                            // The list is cleared and the existing adapter, if
                                            // there is one, is notified, so the list view holds no
                                            // half-parsed rows.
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
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            if (Payment_transaction_history.this != null && !Payment_transaction_history.this.isFinishing())
                            {
                                Payment_transaction_history.this.runOnUiThread(new Runnable() {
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
                    else
                        {
                        if (Payment_transaction_history.this != null && !Payment_transaction_history.this.isFinishing())
                        {
                            Payment_transaction_history.this.runOnUiThread(new Runnable() {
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
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Returns true only when the connection check reports the internet as reachable. Otherwise it
     * stops both loading indicators, shows the no-data layout with the refresh button, and returns
     * false. An exception from the check is swallowed and also returns false.
     */
    private boolean prepareExecuteAsync()
    {
        try {
            if(MyApplication.mNetworkConnection.isConnectingToInternet())
            {
                return true;
            }
            else
                {
                swipeContainer.setRefreshing(false);
                progressDialog.dismiss();
                native_progress_bar.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
        }
        return false;
    }
    /**
     * Binds transaction beans to the single-item layout. It reads the list reference it was given,
     * so it shows whatever that list holds when RecyclerView asks for rows.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder>
    {
        ArrayList<Payment_transaction_history_bean> Wish_list_bean1;
        Activity context;

        public Recharge_adapter(Activity cnt, ArrayList<Payment_transaction_history_bean> Wish_list_bean2)
        {
            this.Wish_list_bean1 = Wish_list_bean2;
            this.context = cnt;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // attachToRoot is false because RecyclerView adds the item view to itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_transaction_history_single_item, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Android's JSONObject.getString turns a JSON null into the text "null", so each field
         * checks for that text in any case. Text fields then show empty and money fields show ₹0.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int i)
        {
            // If binding throws, the error is logged and only the fields set before the failure
            // are updated, so a recycled row can keep some text from its earlier binding.
            try
            {
                if (Wish_list_bean1.get(i).getId().equalsIgnoreCase("null")) {
                    holder.tv_id.setText("");
                } else {
                    holder.tv_id.setText(Wish_list_bean1.get(i).getId());
                }

                if (Wish_list_bean1.get(i).getUser().equalsIgnoreCase("null"))
                {
                    holder.tv_user.setText("");
                } else {
                    holder.tv_user.setText("" + Wish_list_bean1.get(i).getUser());
                }

                if (Wish_list_bean1.get(i).getCreditUser().equalsIgnoreCase("null")) {
                    holder.tv_credit_user.setText("");
                } else {
                    holder.tv_credit_user.setText(Wish_list_bean1.get(i).getCreditUser());
                }

                if (Wish_list_bean1.get(i).getDebitUser().equalsIgnoreCase("null")) {
                    holder.tv_debit_user.setText("");
                } else {
                    holder.tv_debit_user.setText(Wish_list_bean1.get(i).getDebitUser());
                }


                if (Wish_list_bean1.get(i).getTransType().equalsIgnoreCase("null")) {
                    holder.tv_type.setText("");
                } else {
                    holder.tv_type.setText("" + Wish_list_bean1.get(i).getTransType());
                }


                if (Wish_list_bean1.get(i).getMode().equalsIgnoreCase("null")) {
                    holder.tv_mode.setText("");
                } else {
                    holder.tv_mode.setText("" + Wish_list_bean1.get(i).getMode());
                }

                // Money fields get a ₹ prefix on the raw server text. For example, a Charge of "5"
                // shows "₹5", and "null" shows "₹0".
                if (Wish_list_bean1.get(i).getCharge().equalsIgnoreCase("null")) {
                    holder.tv_charge.setText("₹0");
                } else {
                    holder.tv_charge.setText("₹" + Wish_list_bean1.get(i).getCharge());
                }


                if (Wish_list_bean1.get(i).getTotalAmt().equalsIgnoreCase("null")) {
                    holder.tv_total_amount.setText("₹0");
                } else {
                    holder.tv_total_amount.setText("₹" + Wish_list_bean1.get(i).getTotalAmt());
                }

                if (Wish_list_bean1.get(i).getTransType().equalsIgnoreCase("null")) {
                    holder.tv_balance.setText("₹0");
                } else {
                    holder.tv_balance.setText("₹" + Wish_list_bean1.get(i).getTransType());
                }

                if (Wish_list_bean1.get(i).getSender().equalsIgnoreCase("null")) {
                    holder.tv_sender.setText("");
                } else {
                    holder.tv_sender.setText("" + Wish_list_bean1.get(i).getSender());
                }


                if (Wish_list_bean1.get(i).getReceiver().equalsIgnoreCase("null")) {
                    holder.tv_receiver.setText("");
                } else {
                    holder.tv_receiver.setText("" + Wish_list_bean1.get(i).getReceiver());
                }

                if (Wish_list_bean1.get(i).getAddDate().equalsIgnoreCase("null")) {
                    holder.tv_date.setText("");
                } else {
                    holder.tv_date.setText("" + Wish_list_bean1.get(i).getAddDate());
                }

                if (Wish_list_bean1.get(i).getTransactionId().equalsIgnoreCase("null")) {
                    holder.tv_transaction_id.setText("");
                } else {
                    holder.tv_transaction_id.setText("" + Wish_list_bean1.get(i).getTransactionId());
                }

                if (Wish_list_bean1.get(i).getAmount().equalsIgnoreCase("null")) {
                    holder.tv_amount.setText("₹0");
                } else {
                    holder.tv_amount.setText("₹" + Wish_list_bean1.get(i).getAmount());
                }

                if (Wish_list_bean1.get(i).getStatus().equalsIgnoreCase("null")) {
                    holder.tv_status.setText("");
                } else {
                    holder.tv_status.setText(Wish_list_bean1.get(i).getStatus());
                    // Status text sets the colour: "In Process" is blue, "Success" uses
                    // colorPrimary, and any other non-null value is red.
                    if (Wish_list_bean1.get(i).getStatus().equalsIgnoreCase("In Process")) {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.blue));
                    } else if (Wish_list_bean1.get(i).getStatus().equalsIgnoreCase("Success"))
                        {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else
                        {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("err",""+e);
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports a different view type, and RecyclerView pools holders by type,
            // so a holder is reused only for the same position.
            return position;
        }

        @Override
        public int getItemCount()
        {
            // The size of whichever list this adapter was built over: the full fetched list or the
            // search matches.
            return  Wish_list_bean1.size();
        }

        /**
         * Looks up the fifteen TextViews once when an item is inflated, so binding does not search
         * the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public TextView tv_id,tv_user,tv_credit_user,tv_debit_user,tv_type,tv_mode,tv_amount,
                    tv_charge,tv_total_amount,tv_balance,tv_sender,tv_status,tv_receiver,tv_date,tv_transaction_id;


            public ViewHolder(View view)
            {
                super(view);
                tv_id = view.findViewById(R.id.tv_id);
                tv_user = view.findViewById(R.id.tv_user);
                tv_credit_user=view.findViewById(R.id.tv_credit_user);
                tv_debit_user=view.findViewById(R.id.tv_debit_user);
                tv_type=view.findViewById(R.id.tv_type);
                tv_mode=view.findViewById(R.id.tv_mode);
                tv_amount=view.findViewById(R.id.tv_amount);
                tv_charge=view.findViewById(R.id.tv_charge);
                tv_total_amount=view.findViewById(R.id.tv_total_amount);
                tv_balance=view.findViewById(R.id.tv_balance);
                tv_sender=view.findViewById(R.id.tv_sender);
                tv_status=view.findViewById(R.id.tv_status);
                tv_receiver = view.findViewById(R.id.tv_receiver);
                tv_date = view.findViewById(R.id.tv_date);
                tv_transaction_id = view.findViewById(R.id.tv_transaction_id);
            }
        }
    }
}
