/*
 * Shows a user's settlement bank accounts and two fund figures fetched from a server, and lets the
 * user send an amount to one of those accounts through a popup form. onCreate reads the user id
 * from shared preferences. init then wires the views and listeners and, after the connectivity
 * check in prepareExecuteAsync, posts that id to the accounts endpoint; the same fetch reruns from
 * the refresh text and from swipe-to-refresh. Responses arrive on OkHttp's worker thread, and each
 * outcome is posted to the UI thread, where it switches the screen to one of two states: the list
 * shown with the message hidden, or the message, refresh link and no-data layout shown with the
 * list hidden. The rows live in one ArrayList shared by the activity and its adapter, and the
 * popup opened from a row is kept in a field so the send request's success handler can close it.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldalix.in.R;
import com.peldalix.in.bean.Aeps_mapping_bean;
import com.peldalix.in.utility.CustomProgressBar;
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
import org.json.JSONObject;

/**
 * Every UI change made from a network callback goes through runOnUiThread and is skipped once
 * isFinishing reports the screen is closing.
 */
public class MappedBankDetails_page extends AppCompatActivity {
    /**
     * user_id is the preference value the shown requests send; it goes out as "userId" in both the
     * list fetch and the transfer.
     */
    String user_id, user_type, mobile_no = "", passwordd;
    String user_name;
    ImageView image_add_beneficiary, image_profile;
    CustomProgressBar progressDialog;
    TextView tv_message, tv_refresh, tv_Sender_id, tv_Mobile_no;
    ProgressBar native_progress_bar;
    SwipeRefreshLayout swipeContainer;
    LinearLayout ly_no_data_layout, ly_back;
    RecyclerView horizontal_recycler_view;
    //History_list
    ArrayList<Aeps_mapping_bean> Beneficiary_bean1;
    /**
     * Kept as a field so the fetch's error handler can notify the adapter set by an earlier
     * successful fetch.
     */
    History_adapter_list History_adapter_list1;
    /**
     * Shared between the row click handler, which reassigns it on every tap, and
     * Send_money_process, which closes it on success, so both act on the most recently opened
     * popup.
     */
    PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mappedbankdetails_page);
        // The preferences are read before init runs, because init starts the fetch that sends
        // user_id straight away.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        user_name = MyApplication.sharedPreferences_user_name.getString("user_name", null);
        passwordd = MyApplication.share_notification.getString("notification", null);
        user_type = MyApplication.sharedPreferences_user_last_name.getString("user_last_name", null);
        init();
    }

    /**
     * Finds the views, gives the RecyclerView a vertical LinearLayoutManager, attaches the
     * listeners, then starts the first fetch only when online; when offline, prepareExecuteAsync
     * has already switched to the offline state and no request is made.
     */
    public void init()
    {
        progressDialog = new CustomProgressBar(this);
        // Cancelable, so the back key can dismiss the blocking dialog while a request is pending;
        // the callbacks still call dismiss when they finish.
        progressDialog.setCancelable(true);
        tv_Mobile_no = findViewById(R.id.tv_Mobile_no);
        tv_Sender_id = findViewById(R.id.tv_Sender_id);
        horizontal_recycler_view = findViewById(R.id.rv_top_bat);
        tv_message = findViewById(R.id.tv_message);
        tv_refresh = findViewById(R.id.tv_refresh);
        image_add_beneficiary = findViewById(R.id.image_add_beneficiary);
        native_progress_bar = findViewById(R.id.native_progress_bar);
        swipeContainer = findViewById(R.id.swipeContainer);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        ly_back = findViewById(R.id.ly_back);
        image_profile = findViewById(R.id.image_profile);
        // Created once here; each adapter built after a successful fetch gets this same instance,
        // so clearing it also empties the adapter's data.
        Beneficiary_bean1 = new ArrayList<>();
        Beneficiary_bean1.clear();
        horizontal_recycler_view.setNestedScrollingEnabled(true);
        // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size, so it
        // can skip re-measuring the container.
        horizontal_recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MappedBankDetails_page.this);
        horizontal_recycler_view.setLayoutManager(layoutManager);
        onclick();
        // The progress dialog is shown only after the connectivity check passes, so an offline
        // start shows the offline layout with no dialog.
        if(prepareExecuteAsync()) {
            progressDialog.show();
            Beneficiary_list_process();
        }
    }

    /**
     * Registers the screen-level handlers: add-account navigation, back, the refresh link and
     * swipe refresh. Both refresh paths call Beneficiary_list_process but give different feedback:
     * the link uses the modal progress dialog, the swipe uses the swipe spinner.
     */
    public void onclick()
    {
        image_add_beneficiary.setOnClickListener(v -> startActivity(new Intent(this, Aeps_add_beneficiary.class)));

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scale animation from MyApplication plays as tap feedback whether or not the
                // device is online.
                tv_refresh.startAnimation(MyApplication.scale);
                if (prepareExecuteAsync()) {
                    // Before refetching, every result view is hidden, the list included, so only
                    // the progress dialog shows until a callback picks the success or error state;
                    // the text set on the hidden message is the default the offline state uses.
                    native_progress_bar.setVisibility(View.GONE);
                    ly_no_data_layout.setVisibility(View.GONE);
                    image_profile.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("You're offline!");
                    horizontal_recycler_view.setVisibility(View.GONE);

                    tv_refresh.setVisibility(View.GONE);

                    progressDialog.show();
                    Beneficiary_list_process();
                }
            }

        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline no callback will run, so the spinner has to be stopped here;
                // prepareExecuteAsync has already shown the offline layout.
                if (prepareExecuteAsync()) {
                    ly_no_data_layout.setVisibility(View.GONE);
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("You're offline!");
                    tv_refresh.setVisibility(View.GONE);
                    // Unlike the refresh link, the swipe keeps the list visible while reloading,
                    // so the old rows stay on screen under the spinner.
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    Beneficiary_list_process();
                } else {
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }

    //Beneficiary_list_process
    public Boolean Beneficiary_list_process() {
        // Posts {"userId": user_id} as JSON to the settlement accounts endpoint and returns at
        // once: true means the call was enqueued, false means building it threw before any request
        // went out. Every result path dismisses the dialog and stops the swipe spinner.
        try {

            String url_str = MyApplication.BASE_URL+"Services/aepsService.asmx/GetSattlementAccounts";
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", user_id);
            // A JSONObject built from the one-entry map serializes to a single-key object, e.g. a
            // user id of "42" gives {"userId":"42"}.
            JSONObject parameter = new JSONObject(params);
            // A new client is made for each call; its protocol list is limited to HTTP/1.1, and
            // connect, read and write timeouts are 60 seconds each, so a stalled server reaches
            // onFailure once one of those phases times out.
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
            // enqueue runs the call on OkHttp's worker thread, and both callbacks run there too,
            // which is why each UI update below is wrapped in runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // onFailure covers connection-level errors such as timeouts or an unreachable
                    // host, and they all get the same offline message.
                    if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                native_progress_bar.setVisibility(View.GONE);
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText("You're offline!");
                                horizontal_recycler_view.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // The whole body is read into a string on the worker thread before the status
                    // check; string() consumes the stream, so the body can be read only once.
                    final String jsonData = response.body().string();
                    // Non-2xx codes skip parsing and go to the generic error state in the else
                    // branch further down.
                    if (response.isSuccessful()) {
                        try {
                            // Parsing happens on the network thread. A body that isn't JSON throws
                            // here and the catch below shows the error state.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The status is compared ignoring case, so "success"
                                            // or "SUCCESS" also count; getString throws if
                                            // "Status" is missing, which lands in the catch of
                                            // this Runnable.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                // Cleared first so a repeat fetch replaces the
                                                // previous rows instead of appending to them.
                                                Beneficiary_bean1.clear();
                                                progressDialog.dismiss();
                                                swipeContainer.setRefreshing(false);
                                                native_progress_bar.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                tv_message.setText("You're offline!");
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);
                                                ly_no_data_layout.setVisibility(View.GONE);

                                                // Expected shape:
                                                // {"Status","Message","Data":{"data":{"unsettled_fund","remaining_limit","fund_transfer_list":[...]}}}.
                                                // If "Data" or "data" is absent, optJSONObject
                                                // returns null and the next dereference throws,
                                                // which the catch below handles.
                                                JSONObject Data_Object = response_obj.optJSONObject("Data");
                                                JSONObject data_object = Data_Object.optJSONObject("data");
                                                // The two fund figures are shown exactly as the
                                                // server sends them, each prefixed with the rupee
                                                // sign, e.g. "1500.00" becomes "₹1500.00";
                                                // tv_Sender_id holds the unsettled fund and
                                                // tv_Mobile_no the remaining limit.
                                                tv_Sender_id.setText("₹" +data_object.getString("unsettled_fund"));
                                                tv_Mobile_no.setText("₹" +data_object.getString("remaining_limit"));

                                                JSONArray categories_sub_data = data_object.optJSONArray("fund_transfer_list");
                                                // org.json's isNull returns true for an index past
                                                // the end, so an empty fund_transfer_list goes to
                                                // the else branch below and shows the server's
                                                // Message in the error layout even though Status was
                                                // success; the fund figures above stay as set.
                                                if (!categories_sub_data.isNull(0)) {
                                                    for (int j = 0; j < categories_sub_data.length(); j++) {

                                                        // Each entry must hold all eight string keys;
                                                        // getString throws on a missing one, which stops the
                                                        // loop part-way with the earlier rows already added
                                                        // to the list.
                                                        JSONObject jsonobject1 = categories_sub_data.getJSONObject(j);
                                                        Aeps_mapping_bean bean = new Aeps_mapping_bean();
                                                        bean.setBank_code(jsonobject1.getString("bank_code"));
                                                        bean.setRecipient_id(jsonobject1.getString("recipient_id"));
                                                        bean.setStatus_description(jsonobject1.getString("status_description"));
                                                        bean.setName(jsonobject1.getString("name"));
                                                        bean.setRejection_reason(jsonobject1.getString("rejection_reason"));
                                                        bean.setIfsc(jsonobject1.getString("ifsc"));
                                                        bean.setAccount(jsonobject1.getString("account"));
                                                        bean.setStatus(jsonobject1.getString("status"));


                                                        Beneficiary_bean1.add(bean);
                                                    }
                                                // A new adapter over the shared list is built after
                                                // each successful parse; setAdapter makes the
                                                // RecyclerView bind every row from scratch.
                                                History_adapter_list1 = new History_adapter_list(MappedBankDetails_page.this, Beneficiary_bean1);
                                                horizontal_recycler_view.setAdapter(History_adapter_list1);
                                            }
                                            else
                                                {
                                                    // Reached only for an empty account list: it
                                                    // replaces the success layout applied just above
                                                    // with the message state.
                                                    progressDialog.dismiss();
                                                    swipeContainer.setRefreshing(false);
                                                    native_progress_bar.setVisibility(View.GONE);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText(response_obj.getString("Message"));
                                                    horizontal_recycler_view.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                            // Reached when Status is anything but success; the
                                            // server's Message is shown in the error layout next
                                            // to the refresh link.
                                            progressDialog.dismiss();
                                            swipeContainer.setRefreshing(false);
                                            native_progress_bar.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText(response_obj.getString("Message"));
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        // A failure while reading the parsed JSON lands here
                                        // without changing the layout; notifying the adapter
                                        // brings the RecyclerView in line with the shared list,
                                        // which may have been cleared or only partly refilled.
                                        e.printStackTrace();
                                        if (History_adapter_list1 != null)
                                            History_adapter_list1.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } catch (Exception e)
                    {
                        // This catch mostly receives a body that isn't valid JSON, and it shows
                        // the R.string.Something text instead of a server message.
                        e.printStackTrace();
                        if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    swipeContainer.setRefreshing(false);
                                    native_progress_bar.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText(getString(R.string.Something));
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                } else {
                    // HTTP error codes show the same error layout with the generic string, since
                    // no body is parsed.
                    if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                native_progress_bar.setVisibility(View.GONE);
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText(getString(R.string.Something));
                                horizontal_recycler_view.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });

    } catch (Exception e) {

        return false;
    }
        return true;
}

    /**
     * Called before every request: returns true when MyApplication's connection checker reports
     * connectivity; otherwise it switches the screen to the offline state and returns false. If
     * the check itself throws, the result is also false but the views are left unchanged.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet())
                return true;
            else {
                native_progress_bar.setVisibility(View.GONE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.VISIBLE);
                // image_profile appears only in this offline state; the refresh link hides it
                // again before refetching.
                image_profile.setVisibility(View.VISIBLE);
                tv_message.setText("You're offline!");
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Binds the shared account list to rows, and each row's send control opens the transfer popup
     * for that account. It holds the list by reference, so clearing or refilling Beneficiary_bean1
     * changes what it shows once it is notified or rebuilt.
     */
    public class History_adapter_list extends RecyclerView.Adapter<History_adapter_list.ViewHolder> {
        ArrayList<Aeps_mapping_bean> Wish_list_bean1;
        Activity context;

        public History_adapter_list(Activity cnt, ArrayList<Aeps_mapping_bean> Wish_list_bean2) {
            Wish_list_bean1 = Wish_list_bean2;
            context = cnt;
        }

        /**
         * Looks up the row's views from mapping_single_item once per holder, so binding doesn't
         * repeat the findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_serial_no, tv_id,tv_name,tv_mobile,tv_accno,tv_bank_name, tv_send_money, tv_delete_beni;

            public ViewHolder(View view) {
                super(view);
                tv_serial_no = view.findViewById(R.id.tv_serial_no);
                tv_id = view.findViewById(R.id.tv_id);
                tv_name = view.findViewById(R.id.tv_name);
                tv_mobile = view.findViewById(R.id.tv_mobile);
                tv_accno = view.findViewById(R.id.tv_accno);
                tv_bank_name = view.findViewById(R.id.tv_bank_name);
                tv_send_money = view.findViewById(R.id.tv_send_money);
                tv_delete_beni = view.findViewById(R.id.tv_delete_beni);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself, while passing
            // the parent still applies its layout params.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mapping_single_item, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            try {
                // The serial number is one-based, so position 0 shows "1".
                viewHolder.tv_serial_no.setText("" + (position + 1));
                viewHolder.tv_id.setText(Wish_list_bean1.get(position).getRecipient_id());
                viewHolder.tv_name.setText(Wish_list_bean1.get(position).getName());
                // tv_mobile receives the IFSC and tv_bank_name the bank code; the view ids don't
                // match the fields placed in them.
                viewHolder.tv_mobile.setText(Wish_list_bean1.get(position).getIfsc());
                viewHolder.tv_accno.setText(Wish_list_bean1.get(position).getAccount());
                viewHolder.tv_bank_name.setText(Wish_list_bean1.get(position).getBank_code());
                // A new listener is set on every bind and captures this bind's position, which the
                // send request later uses to pick the recipient.
                viewHolder.tv_send_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                        // The popup layout is inflated with a null parent because it is shown in a
                        // PopupWindow, not in the activity's view tree.
                        LayoutInflater inflater = (LayoutInflater)  getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout1 = inflater.inflate(R.layout.aeps_maping_select, null, false);
                            Display display = getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            // The popup starts at the display's full pixel width and height; the
                            // height is later replaced with MATCH_PARENT.
                            int width = metrics.widthPixels;
                            int height = metrics.heightPixels;
                            ImageView ly_back = layout1.findViewById(R.id.image_cancel);
                            final EditText et_mobile = layout1.findViewById(R.id.et_mobile);
                            final EditText et_amount = layout1.findViewById(R.id.et_amount);
                            LinearLayout ly_send = layout1.findViewById(R.id.ly_send);
                            TextView tv_head = layout1.findViewById(R.id.tv_bank_map);
                            tv_head.setText("Mapping Bank Details");
                            ly_back.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view) {
                                    // Closes whatever popup the shared field holds, which is the
                                    // one created by the latest tap.
                                    popWindow.dismiss();
                                }
                            });
                            et_mobile.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable arg0) {
                                }

                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // matches(" ") needs the whole text to be one space, so a
                                    // space typed into an empty field is rejected and cleared,
                                    // while a space after other characters, e.g. "98 7", passes.
                                    // The setText("") call runs this watcher again with empty
                                    // text, which doesn't match, so it stops there.
                                    if (et_mobile.getText().toString().matches(" ")) {
                                        Toast toast = Toast.makeText(MappedBankDetails_page.this, "White space not allowed", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        et_mobile.setText("");
                                    }
                                }
                            });

                            ly_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checks run in order: mobile not empty, exactly 10
                                    // characters, not all zeros, then amount not empty; each
                                    // failure shows a centered toast and sends nothing. For
                                    // example "12345" fails the length check, and "0000000000"
                                    // passes length but is rejected by the next check. The
                                    // characters are not checked to be digits.
                                    if(et_mobile.getText().toString().length() != 0 && !et_mobile.getText().toString().equalsIgnoreCase(" ")) {

                                        if (et_mobile.getText().toString().length() != 10) {
                                            Toast toast = Toast.makeText(MappedBankDetails_page.this, "Enter 10 digit mobile number", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        } else if (et_mobile.getText().toString().equalsIgnoreCase("0000000000")) {
                                            Toast toast = Toast.makeText(MappedBankDetails_page.this, "Mobile no. can't access ", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } else {
                                            // The amount is sent as the typed text, with no
                                            // numeric or range check in this handler.
                                            if (et_amount.getText().toString().length() != 0 && !et_amount.getText().toString().equalsIgnoreCase(" "))
                                            {
                                                // Connectivity is checked again before sending; when
                                                // offline, the activity behind the popup switches to
                                                // its offline state and no request is made.
                                                if(prepareExecuteAsync()) {
                                                    progressDialog.show();
                                                    // The list and this row's position are passed so the
                                                    // request reads the recipient id when it is sent.
                                                    Send_money_process(Wish_list_bean1, position, et_amount.getText().toString(), et_mobile.getText().toString());
                                                }
                                            }
                                            else
                                            {
                                                Toast toast = Toast.makeText(MappedBankDetails_page.this, "Please enter amount", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        }
                                    }
                                    else
                                    {
                                        Toast toast = Toast.makeText(MappedBankDetails_page.this, "Enter Mobile Number", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();

                                    }
                                }
                            });

                        // Focusable, so the popup takes key input; INPUT_METHOD_NEEDED keeps the
                        // soft keyboard available for the two text fields.
                        popWindow = new PopupWindow(layout1, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.forgot_round));
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        // Overrides the pixel height set above, so the popup fills the height of
                        // its parent window.
                        popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        // Shown in the tapped view's window at top gravity, offset 100 pixels
                        // down.
                        popWindow.showAtLocation(v, Gravity.TOP, 0, 100);
                    } catch (Exception e) {
                    }

                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a recycled holder is
            // reused only for the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size, which is 0 straight after a fetch clears it and stays
            // so until it is refilled.
            return Wish_list_bean1.size();
        }
    }

    /**
     * Posts userId, mobileNo, amount and the chosen row's recipient id to the transfer endpoint
     * and reports the result only through toasts. On success the popup is closed; on any failure
     * it stays open with its fields filled. Returns true once the call is enqueued, false if
     * building it threw.
     */
    public Boolean Send_money_process(final ArrayList<Aeps_mapping_bean> Wish_list_bean1, final int pos, String amt, String mobile) {
        try {

            String url_str = MyApplication.BASE_URL+"Services/aepsService.asmx/FundSattlementToBank";
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", user_id);
            params.put("mobileNo", mobile);
            params.put("amount", amt);
            // pos indexes the list as it is when Send is pressed; an index out of range throws
            // here, and the catch returns false before any request goes out. The key
            // "receipientId" is sent exactly as written.
            params.put("receipientId", Wish_list_bean1.get(pos).getRecipient_id());
            // All values are strings because the map is String to String, e.g.
            // {"userId":"42","mobileNo":"1234567890","amount":"100","receipientId":"R1"}; HashMap
            // doesn't fix the key order in the body.
            JSONObject parameter = new JSONObject(params);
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
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Connection-level failures show an offline toast and leave the popup open.
                    if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Dismissed before the status check so every parsed
                                            // response clears the dialog, whatever Status says.
                                            progressDialog.dismiss();
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {

                                                // The server's Message is shown as the success toast
                                                // before the popup closes.
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message") + "", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                popWindow.dismiss();

                                            } else {
                                                progressDialog.dismiss();
                                                // A non-success status shows the server's Message
                                                // while the form stays open for another try.
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message") + "", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that isn't valid JSON shows the generic R.string.Something
                            // text.
                            if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Something), Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        }
                    } else {

                        // HTTP error codes also show the generic text, since the body is not
                        // parsed.
                        if (MappedBankDetails_page.this != null && !MappedBankDetails_page.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.Something), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }

                    }
                }
            });

        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
