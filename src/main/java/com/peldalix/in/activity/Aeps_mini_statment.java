/*
 * Shows the current user's AEPS mini statement as a searchable list. It posts the stored user id
 * to a web service, turns each returned row into a bean and binds the list to a RecyclerView
 * through the inner adapter. The first load starts from init when the network check passes, and
 * the refresh text or a swipe can start it again. Each result ends with either the list or the
 * no-data panel and its refresh link on screen. The network callback runs off the main thread and
 * passes every view and list change to runOnUiThread, so the full list is only changed and read on
 * the UI thread. Typing two or more characters copies matching rows into a second list and binds
 * that instead, and clearing the box rebinds the full list.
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
import com.peldalix.in.bean.Aeps_ministatement_bean;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Aeps_mini_statment extends AppCompatActivity {



    RecyclerView horizontal_recycler_view;
    Recharge_adapter Recharge_adapter1;
    ImageView image_voice_search;
    /**
     * Full list from the last successful load. An adapter built from it keeps this same list
     * object, so clearing or refilling it changes what an already-bound adapter shows.
     */
    ArrayList<Aeps_ministatement_bean> Recharge_history_bean1;
    TextView tv_refresh,tv_namee,tv_message;
    EditText et_search;
    ProgressBar native_progress_bar;
    LinearLayout ll_back,ly_back,ly_select,ly_no_data_layout;
    /**
     * The spinner is stopped in the server callbacks and in the offline branch of
     * prepareExecuteAsync, not by the refresh listener itself.
     */
    public SwipeRefreshLayout swipeContainer;
    /**
     * Read once in onCreate; it is null when the preference has no user_id, and is sent as it
     * stands as userId in every load request.
     */
    String user_id;
    /**
     * Cancelable dialog shown before the first load and before refresh-link loads; it is dismissed
     * by the callbacks or by the offline check.
     */
    MyProgressDialog_white progressDialog;
    /**
     * Search results, rebuilt from the full list on every qualifying keystroke and bound in place
     * of the full list while the query has matches.
     */
    ArrayList<Aeps_ministatement_bean> Plan_outer_bean45;
    String opcode_id = "", circle_code, operator_name = "";

    /**
     * The layout must be set before init, which looks up every view by id. user_id must be read
     * first too, because init may start the load that sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_mini_statment);
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        init();
    }

    /**
     * Binds views, prepares the lists and layout manager, attaches the listeners, then starts the
     * first load. The dialog is created before prepareExecuteAsync runs because its offline branch
     * dismisses it, and both lists exist before any callback or keystroke can read them.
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
        tv_namee.setText("Mini Statement");


        progressDialog = new MyProgressDialog_white(this);
        progressDialog.setCancelable(true);
        Recharge_history_bean1= new ArrayList<>();
        Recharge_history_bean1.clear();
        Plan_outer_bean45= new ArrayList<>();
        Plan_outer_bean45.clear();
        // Fixed size tells RecyclerView that item changes never resize the view itself, so it can
        // skip a layout pass on updates.
        horizontal_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_mini_statment.this);
        horizontal_recycler_view.setLayoutManager(layoutManager_review);
        onclick();
        // When offline, prepareExecuteAsync has already switched to the no-data panel, so no
        // dialog is shown and no request is sent.
        if (prepareExecuteAsync()) {
            progressDialog.show();

            Customer_list_process();
        }

    }


    /**
     * Attaches the search, back, refresh-link and swipe listeners. All of them run on the UI
     * thread and touch the same lists and views that the load callbacks update.
     */
    private void onclick() {


        image_voice_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs after every edit. An empty or whitespace-only query restores the full list
                // with a fresh adapter and layout manager. A one-character query changes nothing,
                // so the previous results stay on screen. Two or more characters start a filter
                // pass.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    horizontal_recycler_view.setHasFixedSize(true);
                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_mini_statment.this);
                    horizontal_recycler_view.setLayoutManager(layoutManager_review);
                    Recharge_adapter1 = new Recharge_adapter(Aeps_mini_statment.this, Recharge_history_bean1);
                    horizontal_recycler_view.setAdapter(Recharge_adapter1);
                    Recharge_adapter1.notifyDataSetChanged();
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("No history found");
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                } else {
                    // Example: typing a second character after r takes the trimmed length from 1
                    // to 2, and only then does filtering start, with the list hidden until a
                    // result is chosen below.
                    if (et_search.getText().toString().trim().length() >= 2) {
                        ly_no_data_layout.setVisibility(View.GONE);
                        native_progress_bar.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                        tv_message.setText("No history found");
                        horizontal_recycler_view.setVisibility(View.GONE);
                        tv_refresh.setVisibility(View.GONE);
                        // With nothing loaded, no query can match, so the no-data panel is shown
                        // directly.
                        if (Recharge_history_bean1.size() > 0) {
                            // Results are rebuilt from scratch on each keystroke, so deleting a
                            // character widens the matches again instead of narrowing a stale
                            // subset.
                            Plan_outer_bean45.clear();
                            for (int i = 0; i < Recharge_history_bean1.size(); i++){
                                ly_no_data_layout.setVisibility(View.GONE);
                                native_progress_bar.setVisibility(View.GONE);
                                tv_message.setVisibility(View.GONE);
                                tv_message.setText("No history found");
                                // Because the list is made visible inside the loop, it is visible
                                // whenever the full list has rows; the no-match branch below hides
                                // it again.
                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                tv_refresh.setVisibility(View.GONE);

                                // Case-insensitive match against user name and customer name
                                String str = et_search.getText().toString().trim().toLowerCase();
                                // A plain substring test on lowercased text: the query ar matches
                                // a user or customer named Star Traders, but not Metro.
                                String input = Recharge_history_bean1.get(i).getUserName().toString().toLowerCase();
                                String input2 = Recharge_history_bean1.get(i).getCustomer_Name().toString().toLowerCase();

                                if (input.contains(str) || input2.contains(str) ) {

                                    // Each match is copied field by field into a new bean,
                                    // carrying over the seven fields the load sets.
                                    Aeps_ministatement_bean Sub_categories_bean2 = new Aeps_ministatement_bean();

                                    Sub_categories_bean2.setCustomer_Name(Recharge_history_bean1.get(i).getCustomer_Name());
                                    Sub_categories_bean2.setUserName(Recharge_history_bean1.get(i).getUserName());
                                    Sub_categories_bean2.setTransactionAmount(Recharge_history_bean1.get(i).getTransactionAmount());
                                    Sub_categories_bean2.setCharge(Recharge_history_bean1.get(i).getCharge());
                                    Sub_categories_bean2.setBank_ref_num(Recharge_history_bean1.get(i).getBank_ref_num());
                                    Sub_categories_bean2.setClient_ref_id(Recharge_history_bean1.get(i).getClient_ref_id());
                                    Sub_categories_bean2.setTransaction_date(Recharge_history_bean1.get(i).getTransaction_date());

                                    Plan_outer_bean45.add(Sub_categories_bean2);
                                }
                            }
                            // afterTextChanged already runs on the UI thread, so runOnUiThread
                            // executes this block at once, before the listener returns.
                            if (Aeps_mini_statment.this != null) {
                                Aeps_mini_statment.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new adapter and layout manager are made for each
                                        // result, pointing at the shared results list that the
                                        // next keystroke will clear and refill.
                                        if (Plan_outer_bean45.size() > 0) {
                                            horizontal_recycler_view.setHasFixedSize(true);
                                            LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_mini_statment.this);
                                            horizontal_recycler_view.setLayoutManager(layoutManager_review);
                                            Recharge_adapter1 = new Recharge_adapter(Aeps_mini_statment.this, Plan_outer_bean45);
                                            horizontal_recycler_view.setAdapter(Recharge_adapter1);
                                            Recharge_adapter1.notifyDataSetChanged();
                                        } else {
                                            // No match: show the no-data panel with the same
                                            // message used for an empty history, and offer the
                                            // refresh link.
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



        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Re-checks the network, hides every state view and stops the swipe spinner, then shows
        // the dialog before reloading. The callbacks bring the right views back.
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
                    Customer_list_process();

                }
            }
        });
        // Pull-to-refresh keeps the current list visible and uses the swipe spinner instead of the
        // dialog; when offline, prepareExecuteAsync stops the spinner.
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

    }
    private static final int REQUEST_CODE = 1234;

    // Loads the AEPS mini statement for the current user
    public Boolean Customer_list_process() {
        // Builds a JSON POST with one userId field and sends it asynchronously, so the method
        // returns before any answer. True means only that the call was queued, and false means
        // building it threw, in which case no callback runs. The callers in this class ignore the
        // result.
        try {
            String url_str = MyApplication.BASE_URL + "Services/aepsService.asmx/GetMinistatement";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);

            // With a user_id of 42 the body is {"userId":"42"}; the id goes out as a JSON string.
            JSONObject parameter = new JSONObject(params);

            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder().url(url_str).post(body).addHeader("content-type", "application/json; charset=utf-8").build();

            // Each load uses a new client, limited to HTTP/1.1, with 60 seconds each for connect,
            // read and write. These are set before the call is created.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue runs the request on OkHttp's worker thread. Both callbacks arrive there,
            // which is why every view change inside them is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    // Network or I/O failure: the exception is only logged, and the screen falls
                    // back to the no-data panel with the refresh link. The message text keeps
                    // whatever it held before.
                    if (Aeps_mini_statment.this != null && !Aeps_mini_statment.this.isFinishing()) {
                        Aeps_mini_statment.this.runOnUiThread(new Runnable() {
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
                public void onResponse(Response response) throws IOException {
                    // A response body can be read only once, so it is read into a string first and
                    // both logged and parsed from that copy. It is read even for non-2xx replies.
                    String jsonData = response.body().string();
                    Log.e("response", jsonData);
                    if (response.isSuccessful()) {
                        try {
                            // The outer object is parsed here on the worker thread. A body that
                            // isn't a JSON object goes to the outer catch and shows Something went
                            // wrong!.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Aeps_mini_statment.this != null && !Aeps_mini_statment.this.isFinishing()) {
                                Aeps_mini_statment.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // Status is compared ignoring case, so success and
                                            // SUCCESS also count. Any other value shows the
                                            // server's Message text in place of the list.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                // The full list is emptied before rows are added, so
                                                // a reload replaces rather than appends. This
                                                // happens on the UI thread, where the search
                                                // listener also reads the list.
                                                Recharge_history_bean1.clear();
                                                ly_no_data_layout.setVisibility(View.GONE);
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                swipeContainer.setRefreshing(false);
                                                // A missing or non-array Data value throws here,
                                                // before any row is added.
                                                JSONArray jsonArray = response_obj.getJSONArray("Data");
                                                // Every item must carry all seven keys; getString
                                                // throws on a missing one, and the rest of this
                                                // update is skipped; the catch below rebinds the
                                                // adapter to the rows already read.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    Aeps_ministatement_bean row_bean = new Aeps_ministatement_bean();
                                                    row_bean.setCustomer_Name(jsonObject.getString("Customer_Name"));
                                                    row_bean.setUserName(jsonObject.getString("UserName"));
                                                    row_bean.setTransactionAmount(jsonObject.getString("TransactionAmount"));
                                                    row_bean.setCharge(jsonObject.getString("Charge"));
                                                    row_bean.setBank_ref_num(jsonObject.getString("bank_ref_num"));
                                                    row_bean.setClient_ref_id(jsonObject.getString("client_ref_id"));
                                                    row_bean.setTransaction_date(jsonObject.getString("transaction_date"));
                                                    Recharge_history_bean1.add(row_bean);
                                                }
                                                // A fresh adapter over the same list is attached.
                                                // The search box isn't read again, so a query still
                                                // typed in it is not applied to the new rows.
                                                Recharge_adapter1 = new Recharge_adapter(Aeps_mini_statment.this, Recharge_history_bean1);
                                                horizontal_recycler_view.setAdapter(Recharge_adapter1);
                                            } else {
                                                swipeContainer.setRefreshing(false);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                // A missing Message key throws here and lands in the
                                                // catch below.
                                                tv_message.setText(response_obj.getString("Message"));
                                                tv_message.setVisibility(View.VISIBLE);
                                            }
                                        } catch (JSONException e) {
                                            // A missing Status key lands here too. The dialog is
                                            // already dismissed, but the state views stay as they
                                            // were before this response.
                                            e.printStackTrace();
                                            Log.e("rrr6", "" + e);
                                            Recharge_adapter1 = new Recharge_adapter(Aeps_mini_statment.this, Recharge_history_bean1);
                                            horizontal_recycler_view.setAdapter(Recharge_adapter1);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (Aeps_mini_statment.this != null && !Aeps_mini_statment.this.isFinishing()) {
                                Aeps_mini_statment.this.runOnUiThread(new Runnable() {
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
                        // A non-2xx status takes the same fallback as a malformed body; the body
                        // already read is only logged.
                        if (Aeps_mini_statment.this != null && !Aeps_mini_statment.this.isFinishing()) {
                            Aeps_mini_statment.this.runOnUiThread(new Runnable() {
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
        } catch (final Exception e) {
            // Any exception while building the request ends here, for example an invalid URL
            // rejected by Request.Builder. Nothing is shown to the user.
            return false;
        }
        return true;
    }





    /**
     * Row adapter that keeps the list reference it is given, without copying it. Each bind and
     * count reads that list's current contents, whether it is the full list or the search results.
     */
    public class Recharge_adapter extends RecyclerView.Adapter<Recharge_adapter.ViewHolder> {
        Activity context;
        ArrayList<Aeps_ministatement_bean> Wish_list_bean1;
        public Recharge_adapter(Activity cnt, ArrayList<Aeps_ministatement_bean> Wish_list_bean) {
            Wish_list_bean1 = Wish_list_bean;
            this.context = cnt;
        }
        @Override
        public Recharge_adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
            // attachToRoot is false because RecyclerView adds the row view itself; passing the
            // parent still lets the row's layout parameters apply.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.aeps_mini_statement_single_item, viewGroup, false);
            Recharge_adapter.ViewHolder viewHolder = new Recharge_adapter.ViewHolder(view);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(final Recharge_adapter.ViewHolder viewHolder, int i) {

            try {
                // Each field is tested against the literal text null, ignoring case, and shown
                // empty when it matches.
                if (Wish_list_bean1.get(i).getCustomer_Name().equalsIgnoreCase("null")) {
                    viewHolder.tv_CustomerName.setText("");
                } else {
                    viewHolder.tv_CustomerName.setText(Wish_list_bean1.get(i).getCustomer_Name());
                }

                if (Wish_list_bean1.get(i).getUserName().equalsIgnoreCase("null")) {
                    viewHolder.tv_UserName.setText("");
                } else {
                    viewHolder.tv_UserName.setText(""+Wish_list_bean1.get(i).getUserName());
                }
                if (Wish_list_bean1.get(i).getTransactionAmount().equalsIgnoreCase("null")) {
                    // Money fields get a rupee prefix: 150 shows as ₹150 and null as ₹0. The value
                    // isn't parsed, so it appears after the sign exactly as received.
                    viewHolder.tv_amount.setText("₹0");
                } else {
                    viewHolder.tv_amount.setText("₹"+Wish_list_bean1.get(i).getTransactionAmount());
                }
                if (Wish_list_bean1.get(i).getCharge().equalsIgnoreCase("null")) {
                    viewHolder.tv_charge.setText("₹0");
                } else {
                    viewHolder.tv_charge.setText("₹"+Wish_list_bean1.get(i).getCharge());
                }


                if (Wish_list_bean1.get(i).getBank_ref_num().equalsIgnoreCase("null")) {
                    viewHolder.tv_bank_ref_num.setText("");
                } else {
                    viewHolder.tv_bank_ref_num.setText(Wish_list_bean1.get(i).getBank_ref_num());
                }

                if (Wish_list_bean1.get(i).getClient_ref_id().equalsIgnoreCase("null")) {
                    viewHolder.tv_client_ref_id.setText("");
                } else {
                    viewHolder.tv_client_ref_id.setText(""+Wish_list_bean1.get(i).getClient_ref_id());
                }

                // The transaction date is written into the view named tv_transaction_id.
                if (Wish_list_bean1.get(i).getTransaction_date().equalsIgnoreCase("null")) {
                    viewHolder.tv_transaction_id.setText("");
                } else {
                    viewHolder.tv_transaction_id.setText(""+Wish_list_bean1.get(i).getTransaction_date());
                }


            } catch (Exception e) {
                // An exception, such as a getter returning a real null, stops binding at that
                // field. The fields after it keep whatever text the holder's views already had.
                Log.e("err", "" + e);
            }

        }
        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so onCreateViewHolder receives the position as
            // i. A holder is then reused only for the same position.
            return position;
        }
        @Override
        public int getItemCount() {
            // Reads the size straight from the list given to the constructor, so changes to that
            // list show up on the next layout.
            return Wish_list_bean1.size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_CustomerName, tv_UserName, tv_Operator, tv_bank_ref_num, tv_client_ref_id, tv_amount, tv_charge, tv_total_amount, tv_status, tv_transaction_id,
                    tv_User_Code, tv_Comment, tv_date, tv_mode, tv_receiver;

            /**
             * Looks up the row views once, when the holder is created; binding then only writes
             * text into seven of them.
             */
            public ViewHolder(View view) {
                super(view);
                tv_CustomerName = view.findViewById(R.id.tv_CustomerName);
                tv_UserName = view.findViewById(R.id.tv_UserName);
                tv_Operator = view.findViewById(R.id.tv_Operator);
                tv_bank_ref_num= view.findViewById(R.id.tv_bank_ref_num);
                tv_client_ref_id= view.findViewById(R.id.tv_client_ref_id);
                tv_amount = view.findViewById(R.id.tv_amount);
                tv_charge  = view.findViewById(R.id.tv_charge );
                tv_total_amount = view.findViewById(R.id.tv_total_amount);
                tv_User_Code = view.findViewById(R.id.tv_User_Code);
                tv_Comment = view.findViewById(R.id.tv_Comment);
                tv_status = view.findViewById(R.id.tv_status);
                tv_transaction_id = view.findViewById(R.id.tv_transaction_id);


            }
        }
    }

    // Checks the network connection and shows the no-data state when offline
    private boolean prepareExecuteAsync() {
        // Online, it returns true without touching any view. Offline, it stops the swipe spinner,
        // dismisses the dialog and shows the no-data panel, its message and the refresh link, then
        // returns false so callers skip the load. An exception, such as a view not yet assigned,
        // also returns false but leaves the views unchanged.
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            }
            swipeContainer.setRefreshing(false);
            progressDialog.dismiss();
            native_progress_bar.setVisibility(View.GONE);
            tv_message.setVisibility(View.VISIBLE);
            horizontal_recycler_view.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.VISIBLE);
            ly_no_data_layout.setVisibility(View.VISIBLE);
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
