/*
 * Collects a beneficiary's mobile number, account number, name, bank and IFSC code, and posts them
 * as JSON to a money-transfer service. At start-up the screen fetches a bank list over HTTP into
 * Bank_bean1. Tapping the bank field opens a popup whose Bank_adapter lists those banks and
 * filters them by typed text; a row tap writes bank_id, bank_code and the bank name back into the
 * form. The add button runs beneficiary_validation, then a connectivity check, then
 * Add_beneficiary_recharge. Every request is enqueued on OkHttp, and its callbacks move to the UI
 * thread to dismiss the shared progress dialog and then show a toast or close the screen.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.peldalix.in.R;
import com.peldalix.in.bean.Bank_bean;
import com.peldalix.in.utility.CustomProgressBar;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering a beneficiary. The bank is picked from a list loaded from GetBankList, and
 * the form is posted to AddBenificiary. On success the screen returns RESULT_OK to its caller.
 */
public class New_add_beneficiary extends AppCompatActivity {
    TextView tv_add_beneficiary,tv_verify_beneficiary;
    EditText et_mobile,et_account_no,et_name,et_f_name,et_m_name,et_l_name,et_city,et_state,et_address,et_area,et_District,et_pincode,et_bank_name,et_ifsc_code;
    /**
     * Filled in init from the "mobile_no" extra and copied into the mobile field. It stays "" when
     * the screen is started with no extras.
     */
    String mobile_no="";
    LinearLayout ly_back;
    /**
     * The popup of the current bank picker. It is reassigned each time the picker opens, and both
     * the popup's back button and a row tap dismiss it through this field.
     */
    PopupWindow popWindow;
    String passwordd;
    /**
     * Both hold the values of the last bank row tapped in the picker and are sent as bankCode and
     * bankId. init resets them to "". Validation checks only the bank field's text, so these stay
     * "" until a row is actually picked.
     */
    String bank_code="",bank_id="";
    /**
     * Read from shared preferences in onCreate. user_id is sent as userId with the add and check
     * requests.
     */
    String user_id, user_name, user_type;

    /**
     * Shared by all three requests. The callbacks dismiss it on the UI thread, except on paths
     * where the activity is already finishing and the callback returns early.
     */
    CustomProgressBar progressDialog;

    /**
     * The full bank list from the last successful GetBankList response. It is cleared and refilled
     * on the UI thread, and the picker's unfiltered adapter is given this same list object.
     */
    ArrayList<Bank_bean> Bank_bean1;
    /**
     * The adapter currently attached to the picker's RecyclerView. It is replaced each time the
     * picker opens or the search result changes.
     */
    Bank_adapter Bank_adapter1;


    /**
     * Reads the session values from MyApplication's shared preferences before init runs, because
     * init may start the bank-list request and later requests send user_id. The "notification" and
     * "user_last_name" entries are stored in passwordd and user_type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_beneficiary);

        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        user_name = MyApplication.sharedPreferences_user_name.getString("user_name", null);

        passwordd = MyApplication.share_notification.getString("notification", null);
        user_type = MyApplication.sharedPreferences_user_last_name.getString("user_last_name", null);


        init();
    }
    /**
     * Binds the form views, prefills the mobile field, and wires the click handlers. Then, only if
     * a connection is reported, it shows the progress dialog and starts loading the bank list.
     * Without a connection, prepareExecuteAsync shows the offline toast and Bank_bean1 stays
     * empty, so a tap on the bank field later gives the "No operator found" toast.
     */
    public void init()
    {
        bank_id="";
        et_mobile = findViewById(R.id.et_mobile);
        et_account_no = findViewById(R.id.et_account_no);
        et_name = findViewById(R.id.et_name);
        et_bank_name = findViewById(R.id.et_bank_name);
        et_ifsc_code = findViewById(R.id.et_ifsc_code);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            mobile_no = bundle.getString("mobile_no");
            et_mobile.setText(mobile_no);
        }

        bank_code="";

        progressDialog = new CustomProgressBar(this);
        progressDialog.setCancelable(true);
        ly_back = findViewById(R.id.ly_back);
        tv_add_beneficiary = findViewById(R.id.tv_add_beneficiary);
        tv_verify_beneficiary = findViewById(R.id.tv_verify_beneficiary);


        Bank_bean1 = new ArrayList<>();
        Bank_bean1.clear();
        onclick();

        // Bank_list_process does not show the dialog itself, so it is shown here before the
        // request is enqueued; that request's callbacks dismiss it.
        if(prepareExecuteAsync()){
            progressDialog.show();
            Bank_list_process();
        }

    }

    /**
     * Installs the handlers for add, verify, back and the bank field. The add handler checks the
     * form first and the connection second, so a form error is reported even when offline. The
     * progress dialog for adding is shown inside Add_beneficiary_recharge, not here.
     */
    public void onclick() {
        tv_add_beneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(beneficiary_validation())
                {
                    if(prepareExecuteAsync())
                    {
                        Add_beneficiary_recharge();
                    }
                }
            }
        });
        tv_verify_beneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The picker opens only when Bank_bean1 holds at least one bank; otherwise a toast is
        // shown instead. Each opening inflates a fresh layout, a fresh filteredBanks list and a
        // fresh adapter over the full list, so an earlier search does not carry over into the next
        // opening.
        et_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Bank_bean1.size()>0) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(
                                LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.city_list,
                                null, false);
                        final RecyclerView rv_tag_friend = layout.findViewById(R.id.rv_tag_friend);

                        final TextView tv_message = layout.findViewById(R.id.tv_message);
                        final TextView tv_refresh = layout.findViewById(R.id.tv_refresh);
                        final TextView tv_state_dist = layout.findViewById(R.id.tv_state_dist);
                        final LinearLayout ly_back = layout.findViewById(R.id.ly_back);
                        final EditText et_search = layout.findViewById(R.id.et_search);
                        final ProgressBar native_progress_bar = layout.findViewById(R.id.native_progress_bar);
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);

                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        // The popup takes the full display width in pixels. The height read here
                        // is replaced by WRAP_CONTENT before the popup is shown.
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;
                        // Holds the matches for the current query. It is cleared and refilled on
                        // each qualifying text change and handed to a new adapter, so the filter
                        // never changes Bank_bean1 itself.
                        final ArrayList<Bank_bean> filteredBanks = new ArrayList<>();

                        tv_state_dist.setText("Bank List");
                        rv_tag_friend.setHasFixedSize(true);
                        rv_tag_friend.setNestedScrollingEnabled(true);
                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(New_add_beneficiary.this);
                        rv_tag_friend.setLayoutManager(layoutManager_review);
                        Bank_adapter1 = new Bank_adapter(New_add_beneficiary.this, Bank_bean1);
                        rv_tag_friend.setAdapter(Bank_adapter1);

                        // Closing the picker this way leaves the bank field, bank_id and bank_code
                        // as they were.
                        ly_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                popWindow.dismiss();

                            }
                        });

                        // Tapping the right-hand drawable removes the last typed character
                        et_search.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if(event.getAction() == MotionEvent.ACTION_UP){
                                    if(event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[2].getBounds().width())){
                                        et_search.setSelection(et_search.length());

                                        if (et_search.length() > 0) {
                                            et_search.getText().delete(et_search.length() - 1, et_search.length());
                                        }
                                        // Returning true consumes the touch on the drawable, so
                                        // the EditText does not also handle that ACTION_UP.
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });

                        et_search.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // An empty or all-blank query restores the full list: a new
                                // adapter over Bank_bean1 is attached, the list is shown, and the
                                // message and refresh views are hidden.
                                if (TextUtils.isEmpty(s.toString().trim())) {

                                    rv_tag_friend.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(New_add_beneficiary.this);
                                    rv_tag_friend.setLayoutManager(layoutManager_review);
                                    Bank_adapter1 = new Bank_adapter(New_add_beneficiary.this, Bank_bean1);
                                    rv_tag_friend.setAdapter(Bank_adapter1);


                                    Bank_adapter1.notifyDataSetChanged();
                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.VISIBLE);

                                    tv_message.setText("Sorry,no bank found");
                                    tv_refresh.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);


                                } else {
                                    // Filtering starts at two trimmed characters. A one-character
                                    // query leaves whatever list is currently shown unchanged. For
                                    // example, "  ab " trims to "ab" (length 2) and runs the
                                    // filter, while "a" does nothing.
                                    if (et_search.getText().toString().trim().length() > 2 || et_search.getText().toString().trim().length() == 2) {
                                        native_progress_bar.setVisibility(View.GONE);
                                        rv_tag_friend.setVisibility(View.GONE);
                                        tv_message.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.GONE);

                                        // With no banks loaded, the message view shows "Sorry, No
                                        // bank found" instead of a list.
                                        if (Bank_bean1.size() > 0) {
                                            filteredBanks.clear();
                                            for (int i = 0; i < Bank_bean1.size(); i++) {

                                                native_progress_bar.setVisibility(View.GONE);
                                                rv_tag_friend.setVisibility(View.VISIBLE);
                                                tv_message.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.GONE);

                                                // Matching is a case-insensitive substring test,
                                                // because both the trimmed query and each bank name
                                                // are lowered. So "ab" matches any name containing
                                                // "Ab", "aB" or "AB" anywhere. Each match is copied
                                                // into a new Bank_bean carrying its id, code and
                                                // name.
                                                String match = et_search.getText().toString().trim().toLowerCase();
                                                String input = Bank_bean1.get(i).getBankName().toString().toLowerCase();

                                                if (input.contains(match)) {
                                                    Bank_bean bank = new Bank_bean();
                                                    bank.setId(Bank_bean1.get(i).getId());
                                                    bank.setBankCode(Bank_bean1.get(i).getBankCode());
                                                    bank.setBankName(Bank_bean1.get(i).getBankName());
                                                    filteredBanks.add(bank);
                                                }
                                            }
                                            // afterTextChanged already runs on the UI thread, and
                                            // runOnUiThread runs the block at once there, so the
                                            // result appears within this same text change. A
                                            // non-empty result gets a new adapter; an empty result
                                            // hides the list and shows the no-match message.
                                            if (New_add_beneficiary.this != null) {
                                                New_add_beneficiary.this.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        if (filteredBanks.size() > 0) {
                                                            rv_tag_friend.setHasFixedSize(true);
                                                            LinearLayoutManager layoutManager_review = new LinearLayoutManager(New_add_beneficiary.this);
                                                            rv_tag_friend.setLayoutManager(layoutManager_review);
                                                            Bank_adapter1 = new Bank_adapter(New_add_beneficiary.this, filteredBanks);
                                                            rv_tag_friend.setAdapter(Bank_adapter1);
                                                            Bank_adapter1.notifyDataSetChanged();
                                                        } else {
                                                            //show that there's no matched item
                                                            rv_tag_friend.setVisibility(View.GONE);
                                                            tv_message.setVisibility(View.VISIBLE);
                                                            tv_message.setText("Sorry, No bank found");
                                                            native_progress_bar.setVisibility(View.GONE);
                                                            tv_refresh.setVisibility(View.GONE);
                                                            }
                                                    }
                                                });
                                            }
                                        } else {

                                            rv_tag_friend.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText("Sorry, No bank found");
                                            native_progress_bar.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.GONE);
                                            }
                                    }
                                }
                            }
                        });

                        // The popup is created focusable so the search field can receive keyboard
                        // input. INPUT_METHOD_NEEDED lets the soft keyboard appear for it.
                        popWindow = new PopupWindow(layout, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        //Set window height to wrap content
                        popWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                        // For popup window Animation
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        // Displaying the popup at the specified location, + offsets.
                        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
                    }catch (Exception e)
                    {
                    }
                }else
                {
                    // Reached when no bank list has been loaded, for example after the GetBankList
                    // call failed, ran offline or returned a non-success Status.
                    Toast toast = Toast.makeText(New_add_beneficiary.this, "Sorry, No operator found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

    }

    /**
     * Posts the form to AddBenificiary as a JSON object with userId, mobile, bankCode,
     * accountNumber, ifcsCode, benificiaryName and bankId. bankCode and bankId come from the last
     * picked bank row, not from the bank field's text. The method returns right after enqueueing;
     * the outcome arrives later on an OkHttp thread.
     */
    public void Add_beneficiary_recharge() {
        try {
            progressDialog.show();
            String url_str = MyApplication.BASE_URL + "Services/moneyTransferService.asmx/AddBenificiary";

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();


            params.put("userId", user_id);
            // Field values are sent exactly as typed, without trimming.
            params.put("mobile", et_mobile.getText().toString());
            params.put("bankCode", bank_code);
            params.put("accountNumber", et_account_no.getText().toString());
            params.put("ifcsCode", et_ifsc_code.getText().toString());
            params.put("benificiaryName", et_name.getText().toString());
            params.put("bankId", bank_id);


            JSONObject parameter = new JSONObject(params);
            // A new client is built for each call, limited to HTTP/1.1, with 60-second connect,
            // read and write timeouts.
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
                public void onFailure(Request request, final IOException e) {
                    if (New_add_beneficiary.this == null || New_add_beneficiary.this.isFinishing()) {
                        return;
                    }
                    New_add_beneficiary.this.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();

                            Toast toast = Toast.makeText(New_add_beneficiary.this, "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                    });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read in full before the status code is checked, so it is
                    // consumed on every path. The raw text is logged at error level.
                    final String jsonData = response.body().string();
                    Log.e("response search ", "" + jsonData);

                    if (response.isSuccessful()) {

                        try {
                            // Parsing runs on the OkHttp thread. A body that is not a JSON object
                            // falls into the catch below and ends in the generic error toast.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (New_add_beneficiary.this == null || New_add_beneficiary.this.isFinishing()) {
                                return;
                            }
                            New_add_beneficiary.this.runOnUiThread(new Runnable() {
                                public void run() {

                                    try {


                                        // A Status of "Success" in any letter case counts as
                                        // success: the screen returns RESULT_OK with an empty
                                        // "amount" extra and closes. Any other Status keeps the
                                        // form open for correction.
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            progressDialog.dismiss();
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("amount", "");
                                            setResult(RESULT_OK, returnIntent);
                                            finish();
                                        } else {
                                            progressDialog.dismiss();


                                            // The server's Message text is shown as is. If either
                                            // key is missing, getString throws and the exception
                                            // is logged and an error toast shown; the dialog has
                                            // already been dismissed on that path.
                                            Toast toast = Toast.makeText(New_add_beneficiary.this, response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showResponseError();
                                    }

                                }

                            });


                        } catch (Exception e) {

                            e.printStackTrace();
                            showResponseError();
                        }
                    } else {
                        // Any non-2xx status shows "Something went wrong!" whatever the body says.
                        if (New_add_beneficiary.this.isFinishing()) {
                            return;
                        }
                        New_add_beneficiary.this.runOnUiThread(new Runnable() {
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
        } catch (Exception e) {

        }
    }

    /**
     * Posts userId and the given mobile to CheckUser. On a "Success" Status (any case) it opens
     * Add_beneficiary with a fade transition and does not finish this screen; otherwise it shows
     * the server's Message. Transport failures, non-2xx replies and unreadable bodies end in the
     * same toasts as Add_beneficiary_recharge.
     */
    public void Verify_beneficiary_recharge(final String mobile) {
        try {
            progressDialog.show();
            String url_str = MyApplication.BASE_URL + "Services/moneyTransferService.asmx/CheckUser";

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();


            params.put("userId", user_id);
            params.put("mobile", mobile);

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
                public void onFailure(Request request, final IOException e) {
                    if (New_add_beneficiary.this == null || New_add_beneficiary.this.isFinishing()) {
                        return;
                    }
                    New_add_beneficiary.this.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();

                            Toast toast = Toast.makeText(New_add_beneficiary.this, "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                    });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // As in the add call, the body is read and logged before the status code is
                    // checked.
                    final String jsonData = response.body().string();
                    Log.e("response search ", "" + jsonData);

                    if (response.isSuccessful()) {

                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (New_add_beneficiary.this == null || New_add_beneficiary.this.isFinishing()) {
                                return;
                            }
                            New_add_beneficiary.this.runOnUiThread(new Runnable() {
                                public void run() {

                                    try {


                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            progressDialog.dismiss();
                                            // This screen stays open beneath Add_beneficiary, so
                                            // back returns to the filled-in form.
                                            Intent i=new Intent(New_add_beneficiary.this,Add_beneficiary.class);
                                            startActivity(i);
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        } else {
                                            progressDialog.dismiss();


                                            Toast toast = Toast.makeText(New_add_beneficiary.this, response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showResponseError();
                                    }

                                }

                            });


                        } catch (Exception e) {

                            e.printStackTrace();
                            showResponseError();
                        }
                    } else {
                        if (New_add_beneficiary.this.isFinishing()) {
                            return;
                        }
                        New_add_beneficiary.this.runOnUiThread(new Runnable() {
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
        } catch (Exception e) {

        }
    }
    /**
     * Returns true only when MyApplication's connection check reports a connection. It returns
     * false otherwise, and also if that check throws; the offline toast is shown only in the
     * not-connected case.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            }
            Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Can be called from an OkHttp thread or from the UI thread, since runOnUiThread either posts
     * the block or runs it at once. It dismisses the dialog and shows the generic error toast,
     * unless the activity is finishing.
     */
    private void showResponseError() {
        if (!New_add_beneficiary.this.isFinishing()) {
            New_add_beneficiary.this.runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    /**
     * Fetches the bank list with a GET to GetBankList and refills Bank_bean1 on the UI thread. It
     * returns true once the request is enqueued, whatever the outcome, and false only if setting
     * up the call throws.
     */
    public Boolean Bank_list_process() {
        String url_str = MyApplication.BASE_URL + "Services/moneyTransferService.asmx/GetBankList";
        OkHttpClient client = new OkHttpClient();
        try {
            new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();


            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            final Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (New_add_beneficiary.this == null || New_add_beneficiary.this.isFinishing()) {
                        return;
                    }
                    // A transport failure leaves Bank_bean1 as it was, which is empty on the first
                    // load.
                    New_add_beneficiary.this.runOnUiThread(new Runnable() {
                        public void run() {

                            progressDialog.dismiss();

                            Toast toast = Toast.makeText(New_add_beneficiary.this, "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Unlike the add and check calls, this call reads the body only for a 2xx
                    // response and closes it otherwise.
                    if (response.isSuccessful()) {
                        final String jsonData = response.body().string();
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (New_add_beneficiary.this == null || New_add_beneficiary.this.isFinishing()) {
                                return;
                            }
                            New_add_beneficiary.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    try {
                                        progressDialog.dismiss();
                                        // The list is emptied before Status is checked, so a
                                        // non-success reply leaves Bank_bean1 empty and the
                                        // server's Message is shown. A missing Status key throws,
                                        // is only logged, and also leaves the list empty with no
                                        // toast.
                                        Bank_bean1.clear();
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {


                                            // Each Data entry must have Id, BankCode and BankName.
                                            // A JSONException part way through keeps the banks
                                            // added before it and is only logged. For example, if
                                            // the third of five entries lacks BankCode, Bank_bean1
                                            // ends with two banks.
                                            JSONArray array_value = response_obj.getJSONArray("Data");
                                            for (int i = 0; i < array_value.length(); i++) {
                                                JSONObject Operator_obj = array_value.getJSONObject(i);
                                                Bank_bean bank = new Bank_bean();
                                                bank.setId(Operator_obj.getString("Id"));
                                                bank.setBankCode(Operator_obj.getString("BankCode"));
                                                bank.setBankName(Operator_obj.getString("BankName"));

                                                Bank_bean1.add(bank);

                                            }
                                        } else {
                                            Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showResponseError();
                        }

                    } else {
                        response.body().close();

                        if (New_add_beneficiary.this == null || New_add_beneficiary.this.isFinishing()) {
                            return;
                        }
                        // A non-2xx reply leaves Bank_bean1 unchanged and shows the generic error
                        // toast.
                        New_add_beneficiary.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();

                                Toast toast = Toast.makeText(New_add_beneficiary.this, "Something went wrong!", Toast.LENGTH_LONG);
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
     * Shows one row per Bank_bean in the list it was given. It keeps a reference to that list
     * rather than a copy, so the unfiltered adapter reflects later changes to Bank_bean1 once it
     * is notified. Tapping a row copies that bank's id and code into bank_id and bank_code, puts
     * its name in the bank field and closes the popup.
     */
    public class Bank_adapter extends RecyclerView.Adapter<Bank_adapter.PersonViewHolder> {
        Activity activity;
        ArrayList<Bank_bean> Wish_list_bean1;
        private LayoutInflater inflater = null;

        Bank_adapter(Activity activity, ArrayList<Bank_bean> bank_bean1) {
            this.activity = activity;
            this.Wish_list_bean1 = bank_bean1;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

        }

        @Override
        public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                   int i) {
            // Rows are inflated from circle_single_item with the parent passed but not attached,
            // so each row's layout params are resolved against the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.circle_single_item, viewGroup, false);
            PersonViewHolder pvh = new PersonViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {

            personViewHolder.tvItem.setText(Wish_list_bean1.get(position).getBankName());

            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured when this row was bound, indexing the same list
                    // the adapter was built with (either the full list or the filtered one).
                    bank_id = Wish_list_bean1.get(position).getId();
                    bank_code = Wish_list_bean1.get(position).getBankCode();
                    et_bank_name.setText(Wish_list_bean1.get(position).getBankName());
                    popWindow.dismiss();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {

            return Wish_list_bean1.size();
        }


        /**
         * Looks up the row's text view and its clickable container once per holder. Only these two
         * views are bound in onBindViewHolder.
         */
        public class PersonViewHolder extends RecyclerView.ViewHolder {
            TextView tvItem;
            LinearLayout ly_full;
            ImageView image_logo;
            Locale myLocale;

            PersonViewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);

                ly_full = itemView.findViewById(R.id.ly_full);
            }
        }
    }


    /**
     * Checks the fields from top to bottom and stops at the first failure, focusing that field,
     * setting its error text and returning false; true means all five fields passed. A field fails
     * when it is empty or is exactly one space, while other blank text such as two spaces passes.
     * The mobile number must be exactly 10 characters and not "0000000000"; for example, "98765"
     * fails with the 10-digit error. The bank check reads only the bank field's text, not
     * bank_code.
     */
    private boolean beneficiary_validation() {

        if (et_mobile.getText().toString().length() == 0 || et_mobile.getText().toString().equalsIgnoreCase(" ")) {
            et_mobile.requestFocus();
            et_mobile.setError("Enter Mobile Number");
            return false;
        }else
            if (et_mobile.getText().toString().length() != 10) {
                et_mobile.requestFocus();
                et_mobile.setError("Enter 10 digit mobile number");
                return false;
            }else
                if(et_mobile.getText().toString().equalsIgnoreCase("0000000000"))
                {
                    et_mobile.requestFocus();
                    et_mobile.setError("Mobile no. can't access ");
                    return false;
                }else
                    if (et_account_no.getText().toString().length() == 0 || et_account_no.getText().toString().equalsIgnoreCase(" ")) {
                        et_account_no.requestFocus();
                        et_account_no.setError("Enter account number");
                        return false;
                    }
                    else {
                        // From the account field onward, each passing field has its error text
                        // cleared before the next field is checked.
                        et_account_no.setError(null);
                        if (et_name.getText().toString().length() == 0 || et_name.getText().toString().equalsIgnoreCase(" ")) {
                            et_name.requestFocus();
                            et_name.setError("Enter Full Name ");
                            return false;
                        }else {
                            et_name.setError(null);
                            if ((et_bank_name.getText().toString().length() == 0) || (et_bank_name.getText().toString().equalsIgnoreCase(" "))) {
                                et_bank_name.requestFocus();
                                et_bank_name.setError("Please select bank");
                                return false;
                            } else {
                                et_bank_name.setError(null);
                                if ((et_ifsc_code.getText().toString().length() == 0) || (et_ifsc_code.getText().toString().equalsIgnoreCase(" "))) {
                                    et_ifsc_code.setError("Please enter bank IFSC code");
                                    et_ifsc_code.requestFocus();
                                    return false;
                                } else {
                                    et_ifsc_code.setError(null);
                                    return true;
                                }
                            }
                        }
                    }
    }
}
