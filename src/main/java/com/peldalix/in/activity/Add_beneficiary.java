/*
 * Lets the user register a money-transfer beneficiary. On start it loads a bank list from the
 * service and offers the banks in a searchable popup. The user can then verify the account or add
 * the beneficiary, each through a JSON POST call. onCreate reads the user id from shared
 * preferences before init wires the views and starts the bank-list request, so the id is in place
 * for every later call. The bank list lands in Bank_bean1, which the popup and its filter read;
 * tapping a row in Bank_adapter writes bank_id and bank_code, which the add and verify requests
 * then send. A successful add ends the activity with RESULT_OK.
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
 * Holds the form fields, the chosen bank's id and code, and one progress dialog that every network
 * call shows and then dismisses from its callback on the UI thread.
 */
public class Add_beneficiary extends AppCompatActivity {
    LinearLayout ly_back;
    TextView tv_add_beneficiary,tv_verify_beneficiary;
    EditText et_mobile,et_account_no,et_name,et_bank_name,et_ifsc_code;

/**
 * Both stay empty until a row in the bank popup is tapped. An empty bank_code or bank_id is still
 * sent as-is by the add and verify requests; only the bank-name field is checked by validation.
 */
String bank_code="",bank_id="";
    /**
     * Filled from shared preferences in onCreate. Of these, user_id is the value sent as "userId"
     * in the add and verify bodies; a missing preference leaves it null.
     */
    String user_id, user_name, passwordd, user_type;
    CustomProgressBar progressDialog;
    /**
     * Recreated each time the bank-name field is tapped; the popup's back button and any tapped
     * adapter row dismiss whichever instance is current.
     */
    PopupWindow popWindow;
    /**
     * Replaced on every open of the popup and on every filter pass, so it always points at the
     * adapter currently attached to the popup's list.
     */
    Bank_adapter Bank_adapter1;
    /**
     * Master bank list, filled only by Bank_list_process; the popup shows it unfiltered and the
     * search filter copies matches out of it without changing it.
     */
    ArrayList<Bank_bean> Bank_bean1;
/**
 * Prefilled from the "mobile_no" intent extra when the launching intent carries extras; stays
 * empty otherwise.
 */
String mobile_no="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_beneficiary);
        // The preferences are read before init runs, because init may start the bank-list request
        // and later clicks use user_id.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        user_name = MyApplication.sharedPreferences_user_name.getString("user_name", null);
        passwordd = MyApplication.share_notification.getString("notification", null);
        user_type = MyApplication.sharedPreferences_user_last_name.getString("user_last_name", null);
        init();

    }


    /**
     * Binds the views, applies the incoming mobile number, installs the click listeners and, when
     * the device reports a connection, starts loading the bank list behind the progress dialog.
     */
    public void init() {
        bank_id="";
        et_mobile=findViewById(R.id.et_mobile);
        et_account_no=findViewById(R.id.et_account_no);
        et_name=findViewById(R.id.et_name);
        et_bank_name=findViewById(R.id.et_bank_name);
        et_ifsc_code=findViewById(R.id.et_ifsc_code);

        // Extras are optional; with no bundle the mobile field is left blank for the user to type.
        Bundle b=getIntent().getExtras();
        if(b!=null){
            // If the bundle lacks "mobile_no", getString returns null and the field is set to
            // empty text.
            mobile_no=b.getString("mobile_no");
            et_mobile.setText(mobile_no);
        }

        bank_code="";

        // Cancelable, so the user can back out of the spinner while a request is still running;
        // the callback will still dismiss it later.
        progressDialog = new CustomProgressBar(Add_beneficiary.this);
        progressDialog.setCancelable(true);
        ly_back = findViewById(R.id.ly_back);
       tv_add_beneficiary = findViewById(R.id.tv_add_beneficiary);
        tv_verify_beneficiary = findViewById(R.id.tv_verify_beneficiary);
        Bank_bean1 = new ArrayList<>();
        Bank_bean1.clear();

        // Listeners are attached before the bank request starts, so the bank field is tappable at
        // once and shows the "no bank found" toast until the list arrives.
        onclick();
        // prepareExecuteAsync shows its own offline toast and returns false when there is no
        // connection, in which case the dialog is never shown and the bank list stays empty.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            Bank_list_process();
        }

    }


    public void onclick() {

      tv_add_beneficiary.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
// Validation runs first so that field errors appear even when offline; the connectivity check only
// gates the actual request.
if(beneficiary_validation()) {
if(prepareExecuteAsync()) {
    Add_beneficiary_recharge();
}

}



          }
      });

        tv_verify_beneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the shorter verify validation, since the VerifyAccount body carries only
                // mobile, bank code and account number.
                if(beneficiary_verify_validation()) {
                    if(prepareExecuteAsync()) {
                        // The mobile number is read from the field at click time and passed in
                        // rather than read inside the request method.
                        Verify_beneficiary_recharge(et_mobile.getText().toString());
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


        // Opens the bank picker: a popup with a list, a search box and a back button, built fresh
        // on each tap from the current Bank_bean1.
        et_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, for example before the bank request has answered or after it
                // failed, only a toast is shown and no popup opens.
                if(Bank_bean1.size()>0){
                    try {
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        final View customView = layoutInflater.inflate(R.layout.city_list, null, false);
                        final RecyclerView rv_tag_friend = customView.findViewById(R.id.rv_tag_friend);
                        final TextView tv_message = customView.findViewById(R.id.tv_message);
                        final TextView tv_refresh = customView.findViewById(R.id.tv_refresh);
                        final TextView tv_state_dist = customView.findViewById(R.id.tv_state_dist);
                        final LinearLayout ly_back = customView.findViewById(R.id.ly_back);
                        final EditText et_search = customView.findViewById(R.id.et_search);
                        final ProgressBar native_progress_bar = customView.findViewById(R.id.native_progress_bar);


                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);

                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        // These screen pixel sizes become the popup's initial width and height.
                        int width = displayMetrics.widthPixels;
                        int height = displayMetrics.heightPixels;
                        // Holds the matches for the current search text; it is cleared at the
                        // start of each filter pass and reused across keystrokes.
                        final ArrayList<Bank_bean> Operator_list_bean3 = new ArrayList<>();
                        tv_state_dist.setText("Bank List");
                        rv_tag_friend.setHasFixedSize(true);
                        rv_tag_friend.setNestedScrollingEnabled(true);
                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Add_beneficiary.this);
                        rv_tag_friend.setLayoutManager(layoutManager_review);
                        // The popup first shows the whole master list.
                        Bank_adapter1 = new Bank_adapter(Add_beneficiary.this, Bank_bean1);
                        rv_tag_friend.setAdapter(Bank_adapter1);
                        ly_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popWindow.dismiss();
                            }
                        });
                        et_search.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View vv, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    // A tap on the right-hand drawable removes the last typed character
                                    if (event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[2].getBounds().width())) {
                                        // The cursor is moved to the end so the deletion that
                                        // follows removes the final character of the text.
                                        et_search.setSelection(et_search.length());
                                        if (et_search.length() > 0) {
                                            et_search.getText().delete(et_search.length() - 1, et_search.length());
                                        }
                                        // Returning true consumes the tap so it does not also move
                                        // the cursor or open the keyboard.
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }

                                return false;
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
                            public void afterTextChanged(Editable s) {
                                // Clearing the search, or leaving only spaces, restores the full
                                // list and hides the message and refresh views.
                                if (TextUtils.isEmpty(s.toString().trim())) {

                                    rv_tag_friend.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(Add_beneficiary.this);
                                    rv_tag_friend.setLayoutManager(layoutManager_review);
                                    Bank_adapter1 = new Bank_adapter(Add_beneficiary.this, Bank_bean1);
                                    rv_tag_friend.setAdapter(Bank_adapter1);
                                    Bank_adapter1.notifyDataSetChanged();
                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.VISIBLE);
                                    tv_message.setText("Sorry,no bank found");
                                    tv_refresh.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);

                                } else if (et_search.getText().toString().trim().length() >= 2) {
                                        native_progress_bar.setVisibility(View.GONE);
                                        rv_tag_friend.setVisibility(View.GONE);
                                        tv_message.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.GONE);
                                        if (Bank_bean1.size() > 0) {
                                            Operator_list_bean3.clear();
                                            for (int i = 0; i < Bank_bean1.size(); i++) {

                                                native_progress_bar.setVisibility(View.GONE);
                                                rv_tag_friend.setVisibility(View.VISIBLE);
                                                tv_message.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.GONE);

                                                // Query and bank name are both lowercased and
                                                // compared by substring, so "sta" matches "State
                                                // Bank" as well as any name containing "sta" in the
                                                // middle.
                                                String name =  et_search.getText().toString().trim().toLowerCase();

                                                String store = Bank_bean1.get(i).getBankName().toString().toLowerCase();
                                                if (store.contains(name)) {
                                                    // A match is copied into a new bean with the same
                                                    // id, code and name, so a tap on a filtered row sets
                                                    // the same bank_id and bank_code as the original row
                                                    // would.
                                                    Bank_bean match_bean = new Bank_bean();
                                                    match_bean.setId(Bank_bean1.get(i).getId());
                                                    match_bean.setBankCode(Bank_bean1.get(i).getBankCode());
                                                    match_bean.setBankName(Bank_bean1.get(i).getBankName());
                                                    Operator_list_bean3.add(match_bean);

                                                }
                                            }

                                            if (Add_beneficiary.this != null) {

                                                Add_beneficiary.this.runOnUiThread(new Runnable() {
                                                    public void run() {

                                                        // Matches replace the adapter with one over the
                                                        // filtered list; no matches hide the list and show
                                                        // the message instead.
                                                        if (Operator_list_bean3.size() > 0) {
                                                            rv_tag_friend.setHasFixedSize(true);
                                                            LinearLayoutManager layoutManager_review = new LinearLayoutManager(Add_beneficiary.this);
                                                            rv_tag_friend.setLayoutManager(layoutManager_review);
                                                            Bank_adapter1 = new Bank_adapter(Add_beneficiary.this, Operator_list_bean3);
                                                            rv_tag_friend.setAdapter(Bank_adapter1);
                                                            Bank_adapter1.notifyDataSetChanged();
                                                        } else {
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
                                            // Reached only when the master list is empty while the
                                            // user types two or more characters.
                                            rv_tag_friend.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText("Sorry, No bank found");
                                            native_progress_bar.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.GONE);
                                        }

                                }
                            }
                        });

                        // Starts at full screen width and height and focusable, so touches outside
                        // close it and the search box can take input.
                        popWindow = new PopupWindow(customView, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                        // INPUT_METHOD_NEEDED lets the soft keyboard open for the search field
                        // while the popup is showing.
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        // This later call replaces the full-screen height, so the popup ends up as
                        // tall as its content.
                        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        // Anchored to the bottom of the window through the tapped field's window,
                        // raised 100 pixels from the bottom edge.
                        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);

                    } catch (Exception e) {

                    }
                }else{
                    Toast toast = Toast.makeText(Add_beneficiary.this, "Sorry, No bank found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }


            }
        });


    }



/**
 * Posts all seven beneficiary fields as a JSON object to AddBenificiary. A "Success" status ends
 * this screen with RESULT_OK; any other status shows the server's "Message" and keeps the form
 * open for correction.
 */
public void Add_beneficiary_recharge() {
    try {
        progressDialog.show();
        String url_str = MyApplication.BASE_URL + "Services/moneyTransferService.asmx/AddBenificiary";
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The map keys are the field names sent in the JSON body; the selected bank travels both
        // as bankCode and as bankId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("mobile", et_mobile.getText().toString());
        params.put("bankCode",bank_code);
        params.put("accountNumber", et_account_no.getText().toString());
        params.put("ifcsCode", et_ifsc_code.getText().toString());
        params.put("benificiaryName", et_name.getText().toString());
        params.put("bankId", bank_id);

        JSONObject parameter = new JSONObject(params);
        // A new client is built per call, limited to HTTP/1.1, with 60-second connect, read and
        // write timeouts.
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
        // The call runs on an OkHttp background thread, so each callback below moves back to the
        // UI thread before touching the dialog or toasts.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                if (Add_beneficiary.this != null && !Add_beneficiary.this.isFinishing()) {
                    Add_beneficiary.this.runOnUiThread(new Runnable() {
                        public void run() {

                            progressDialog.dismiss();
                            Toast toast = Toast.makeText(Add_beneficiary.this,"You're offline!",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so it is taken as a string before the status
                // check, for both the success and error paths.
                String jsonData = response.body().string();
                Log.e("response search ", "" + jsonData);
                if (response.isSuccessful()) {
                    try {
                        final JSONObject response_obj = new JSONObject(jsonData);
                        if (Add_beneficiary.this != null && !Add_beneficiary.this.isFinishing()) {
                            Add_beneficiary.this.runOnUiThread(new Runnable() {
                                public void run() {

                                    try {
                                        // Status is compared ignoring case, so "success" and
                                        // "SUCCESS" are accepted too.
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            progressDialog.dismiss();
                                            // The calling activity receives RESULT_OK with an
                                            // empty "amount" extra.
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("amount", "");
                                            setResult(Activity.RESULT_OK, returnIntent);
                                            finish();


                                        }else{
                                            progressDialog.dismiss();
                                            Toast toast = Toast.makeText(Add_beneficiary.this, response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showResponseError();

                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showResponseError();

                    }
                } else {
                    // A non-2xx status gets a generic toast; the server's body is not shown to the
                    // user.
                    if (!Add_beneficiary.this.isFinishing()) {
                        Add_beneficiary.this.runOnUiThread(new Runnable() {
                            public void run() {

                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(Add_beneficiary.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();




                            }
                        });
                    }
                }
            }
        });

    } catch (Exception e) {

    }

}


    /**
     * Posts mobile, bank code and account number to VerifyAccount and shows the server's "Message"
     * whether or not the status is "Success". The screen stays open either way, so verifying does
     * not add the beneficiary.
     */
    public void Verify_beneficiary_recharge(String mobile) {
        try {
            progressDialog.show();
            String url_str = MyApplication.BASE_URL + "Services/moneyTransferService.asmx/VerifyAccount";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("mobile", mobile);
            // Uses whatever bank_code the last picker tap set; validation only confirms that the
            // bank-name text is not empty.
            params.put("bankCode",bank_code);
            params.put("accountNumber", et_account_no.getText().toString());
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
            // Same callback shape as the add request: failures show the offline toast, and
            // successful HTTP replies are parsed on the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (Add_beneficiary.this != null && !Add_beneficiary.this.isFinishing()) {
                        Add_beneficiary.this.runOnUiThread(new Runnable() {
                            public void run() {

                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(Add_beneficiary.this,"You're offline!",Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String jsonData = response.body().string();
                    Log.e("response search ", "" + jsonData);
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Add_beneficiary.this != null && !Add_beneficiary.this.isFinishing()) {
                                Add_beneficiary.this.runOnUiThread(new Runnable() {
                                    public void run() {

                                        try {
                                            // Both branches dismiss the dialog and show the server
                                            // message; the status only decides nothing further
                                            // here.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(Add_beneficiary.this, response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();


                                            }else{
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(Add_beneficiary.this, response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showResponseError();

                                        }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showResponseError();

                        }
                    } else {
                        // Non-2xx replies dismiss the dialog and show the generic toast without
                        // parsing the body.
                        if (!Add_beneficiary.this.isFinishing()) {
                            Add_beneficiary.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(Add_beneficiary.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();




                                }
                            });
                        }
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Lists bank names in the picker popup; a tapped row copies that bank's id, code and name into
     * the activity and closes the popup.
     */
    public class Bank_adapter extends RecyclerView.Adapter<Bank_adapter.PersonViewHolder> {
        private LayoutInflater inflater = null;
        Activity activity;
        ArrayList<Bank_bean> Wish_list_bean1;

        /**
         * Keeps the list it is given by reference, so the master list and a filtered list each get
         * their own adapter instance.
         */
        Bank_adapter(Activity activity, ArrayList<Bank_bean> beanList) {
            this.activity = activity;
            this.Wish_list_bean1 = beanList;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each row is inflated from circle_single_item and attached to the parent only by
            // RecyclerView itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.circle_single_item, viewGroup, false);
            PersonViewHolder pvh = new PersonViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(PersonViewHolder personViewHolder, int i) {
            // The position is captured when the row is bound, so the click handler reads the bean
            // that was displayed in that row.
            final int position = i;
            personViewHolder.tvItem.setText(Wish_list_bean1.get(i).getBankName());
            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and code are what the add and verify requests send; the name only
                    // fills the visible field that validation checks.
                    bank_id=Wish_list_bean1.get(position).getId();
                    bank_code=Wish_list_bean1.get(position).getBankCode();
                    et_bank_name.setText(Wish_list_bean1.get(position).getBankName());
                    // Dismisses the current popup; a new one is built on the next tap of the bank
                    // field.
                    popWindow.dismiss();
                }
            });
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView keeps a
         * separate holder pool per position instead of sharing holders between rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // The count follows the list given to this adapter, the master list or the current
            // filtered matches.
            return Wish_list_bean1.size();
        }

        public class PersonViewHolder extends RecyclerView.ViewHolder {
            TextView tvItem;
            ImageView image_logo;
            LinearLayout ly_full;
            Locale myLocale;

            /**
             * Only the name text and the clickable row container are bound from the row layout.
             */
            PersonViewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);
                ly_full = itemView.findViewById(R.id.ly_full);
            }
        }
    }






    /**
     * Returns true only when the shared connection check reports a connection; otherwise it shows
     * an offline toast and returns false, and an exception from the check also returns false,
     * without the toast.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet())
            {
                return true;
            }
            else {
                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * Can be called from a network thread because it posts to the UI thread; it does nothing once
     * the activity is finishing, so no toast outlives the screen.
     */
    private void showResponseError() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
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
     * Fetches the bank list with a GET to GetBankList and refills Bank_bean1 on the UI thread. The
     * return value only tells whether the call was enqueued, true, or whether building it threw,
     * false, and says nothing about the server's answer.
     */
    public Boolean Bank_list_process() {
        String url_str = MyApplication.BASE_URL + "Services/moneyTransferService.asmx/GetBankList";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody;
        try {
            formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();
            // Callbacks run on a background thread; every path that ends the request dismisses the
            // progress dialog shown by init.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (Add_beneficiary.this != null && !Add_beneficiary.this.isFinishing()) {
                        Add_beneficiary.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(Add_beneficiary.this, "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read only for a 2xx reply; other replies close it unread and
                    // show the generic toast.
                    if (response.isSuccessful()) {
                        final String jsonData = response.body().string();
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (Add_beneficiary.this != null && !Add_beneficiary.this.isFinishing()) {
                                Add_beneficiary.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The dialog is dismissed before parsing, so a parse error
                                        // inside the loop still leaves the screen usable.
                                        progressDialog.dismiss();
                                        try {
                                            // Cleared before refilling so a repeated load never
                                            // duplicates rows; if the status is not "Success", the
                                            // list stays empty and the picker shows its "no bank
                                            // found" toast.
                                            Bank_bean1.clear();
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                // Each entry of "Data" must have Id, BankCode and
                                                // BankName. If, say, the third entry lacks BankCode,
                                                // the exception stops the loop and the first two
                                                // banks stay in the list.
                                                JSONArray jsonarray1 = response_obj.getJSONArray("Data");
                                                for (int j = 0; j < jsonarray1.length(); j++) {
                                                    JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                                    Bank_bean row_bean = new Bank_bean();
                                                    row_bean.setId(jsonobject1.getString("Id"));
                                                    row_bean.setBankCode(jsonobject1.getString("BankCode"));
                                                    row_bean.setBankName(jsonobject1.getString("BankName"));
                                                    Bank_bean1.add(row_bean);
                                                }

                                            } else {
                                                // A non-success status shows the server's "Message"
                                                // text; if that key is missing, the exception is
                                                // only logged.
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }


                                    }
                                });
                            }

                        } catch (
                                JSONException e) {
                            // Reached when the reply is not valid JSON; the generic error toast
                            // also dismisses the dialog.
                            e.printStackTrace();
                            showResponseError();

                        }

                    } else {
                        // Closing the unread body releases the connection held for this reply.
                        response.body().close();

                        if (Add_beneficiary.this != null && !Add_beneficiary.this.isFinishing()) {
                            Add_beneficiary.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(Add_beneficiary.this, "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }

    }





    /**
     * Checks mobile, account number, name, bank and IFSC code in that order. The first field that
     * fails gets focus and an error message and the check returns false; fields that pass have
     * their error cleared. Only an empty text or a single space counts as blank.
     */
    private boolean beneficiary_validation() {
        if (et_mobile.getText().toString().length() == 0 || et_mobile.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_mobile.requestFocus();
                et_mobile.setError("Enter Mobile Number");
                return false;
            }
        } else if(et_mobile.getText().toString().length() !=10)
        {
            et_mobile.requestFocus();
            et_mobile.setError("Enter 10 digit mobile number");
            return false;
        }else if(et_mobile.getText().toString().equalsIgnoreCase("0000000000"))
        {
            et_mobile.requestFocus();
            et_mobile.setError("Mobile no. can't access ");
            return false;
        } else if (et_account_no.getText().toString().length() == 0 || et_account_no.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_account_no.requestFocus();
                et_account_no.setError("Enter account number");
                return false;
            }
        } else
        {
            et_account_no.setError(null);
        }
        // The checks above this one return early on failure, so the name is checked only after
        // mobile and account number pass.
        if (et_name.getText().toString().length() == 0 || et_name.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_name.requestFocus();
                et_name.setError("Enter Full Name ");
                return false;
            }
        } else if(et_name.getText().toString().length() !=0 )
        {
            et_name.setError(null);
        }if (et_bank_name.getText().toString().length() == 0 || et_bank_name.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_bank_name.requestFocus();
                et_bank_name.setError("Please select bank");
                return false;
            }
        } else if(et_bank_name.getText().toString().length() !=0 )
        {
            et_bank_name.setError(null);
        }
        // Last check; once it passes, all five fields have been found non-blank and the method
        // returns true.
        if (et_ifsc_code.getText().toString().length() == 0 || et_ifsc_code.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_ifsc_code.setError("Please enter bank IFSC code");
                et_ifsc_code.requestFocus();
                return false;
            }
        } else if(et_ifsc_code.getText().toString().length() !=0 )
        {
            et_ifsc_code.setError(null);
        }

        return true;
    }



    /**
     * Same rules as beneficiary_validation but without name and IFSC code, because the verify
     * request sends neither: mobile, then account number, then bank, with the first failure
     * focused and the check returning false.
     */
    private boolean beneficiary_verify_validation() {
        if (et_mobile.getText().toString().length() == 0 || et_mobile.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_mobile.requestFocus();
                et_mobile.setError("Enter Mobile Number");
                return false;
            }
        } else if(et_mobile.getText().toString().length() !=10)
        {
            et_mobile.requestFocus();
            et_mobile.setError("Enter 10 digit mobile number");
            return false;
        }else if(et_mobile.getText().toString().equalsIgnoreCase("0000000000"))
        {
            et_mobile.requestFocus();
            et_mobile.setError("Mobile no. can't access ");
            return false;
        } else if (et_account_no.getText().toString().length() == 0 || et_account_no.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_account_no.requestFocus();
                et_account_no.setError("Enter account number");
                return false;
            }
        }else
        {
            et_account_no.setError(null);
        }
        // A bank must be chosen, since the verify body sends bank_code from the picker selection.
        if (et_bank_name.getText().toString().length() == 0 || et_bank_name.getText().toString().equalsIgnoreCase(" ")) {
            {
                et_bank_name.requestFocus();
                et_bank_name.setError("Please select bank");
                return false;
            }
        } else if(et_bank_name.getText().toString().length() !=0 )
        {
            et_bank_name.setError(null);
        }
        return true;
    }


}
