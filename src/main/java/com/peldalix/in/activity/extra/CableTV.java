/*
 * Activity that loads the operator list, circle list and wallet balance from the backend at start,
 * lets the user pick an operator and a circle from searchable popups, can fill the amount from a
 * plan or offer list shown by View_plan, and then submits a recharge. The account type picks the
 * route: a Retailer posts to DoRecharge. A User with enough balance posts to DoRechargeB2C;
 * otherwise the user pays the shortfall through the Paytm SDK, the app records it with AddWallet,
 * then posts DoRechargeB2C. Each OkHttp callback posts to the UI thread before touching views or
 * the shared selection fields.
 */
package com.peldalix.in.activity.extra;

import static com.peldalix.in.utility.MyApplication.BASE_URL;
import static com.peldalix.in.utility.MyApplication.mNetworkConnection;
import static com.peldalix.in.utility.MyApplication.share_notification;
import static com.peldalix.in.utility.MyApplication.sharedPreferences_user_id;
import static com.peldalix.in.utility.MyApplication.sharedPreferences_user_last_name;
import static com.peldalix.in.utility.MyApplication.sharedPreferences_user_name;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldalix.in.R;
import com.peldalix.in.activity.View_plan;
import com.peldalix.in.bean.Circle_bean;
import com.peldalix.in.bean.Operator_list_bean;
import com.peldalix.in.bean.Plan_inner_bean;
import com.peldalix.in.bean.Plan_outer_bean;
import com.peldalix.in.utility.CustomProgressBar;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection and balance state live in plain fields that click handlers, adapters and network
 * callbacks all share. Each callback changes them only inside a runOnUiThread block, so reads and
 * writes happen on the main thread. What a submit sends therefore depends on the last operator,
 * circle or plan the user tapped before pressing the button.
 */
public class CableTV extends AppCompatActivity {
    /**
     * Log tag used by most Log calls in this class; several calls use literal tags instead, so
     * filtering on this tag alone does not catch every line.
     */
    String TAG = "MobileRecharedAct";
    /**
     * Read once in onCreate from application-wide shared preferences. user_name and passwordd go
     * into the users.aspx query for balance lookups, user_id goes into every payment and recharge
     * body, and type is compared with "User" and "Retailer" to choose the submit route.
     */
    String user_id, user_name,type,passwordd;
    LinearLayout ly_Dispute;
    /**
     * One dialog shared by every request. Several methods show it, and whichever callback finishes
     * first dismisses it, so with parallel requests it can disappear before the others have
     * answered. setCancelable(true) in init lets the user dismiss it by hand.
     */
    CustomProgressBar progressDialog;
    /**
     * Selection state. opcode_id must be non-empty before a recharge is submitted. operator_name
     * and circle_code must both be non-empty before plans or offers are fetched. operator_id is
     * the value sent as operatorOrProvider. All four go back to "" in init and after a successful
     * recharge.
     */
    String opcode_id = "",circle_code = "",view_plan = "",operator_id = "";
    TextView tv_mobile_recharge,et_select_circle,tv_select_plan;
    LinearLayout ly_back,ly_prepaid,ly_postpaid,ly_view_plain;
    EditText et_mobile,et_amount;
    TextView et_select_operator,tv_wallet_balance,tv_plan;
    /**
     * Full operator list filled by Operator_process; the search box filters copies of its rows
     * into a separate list and leaves this one intact.
     */
    ArrayList<Operator_list_bean> Operator_list_bean1;
    /**
     * Replaced with a new list for each plan category in View_plan_process and once per response
     * in R_offer_process, so earlier categories keep their own children.
     */
    ArrayList<Plan_inner_bean> Plan_inner_bean1;
    /**
     * Static list handed to View_plan by assigning the same object to View_plan.Plan_outer_bean11
     * before launch. init replaces it with a new list, so a reference taken before that keeps
     * pointing at the old contents.
     */
    public static ArrayList<Plan_outer_bean> Plan_outer_bean1;
    Operator_adapter Operator_adapter1;
    View_plan_adapter View_plan_adapter1;
    Circle_adapter Circle_adapter1;
    ImageView image_prepaid,image_postpaid;
    int recharge_type=0;
    String rechagre_type_text="",operator_name="",circle,circle_name,company;
    /**
     * The popup opened most recently by either selector. Adapter row clicks and the popup's back
     * arrow call dismiss on this field, so they always close whichever popup was shown last.
     */
    private PopupWindow popWindow;
    ArrayList<Circle_bean> Circle_bean1;
    /**
     * Whole-unit balance from optInt in the balance lookups; 0 until the first lookup answers or
     * when the response has no Recharge data. The submit handler compares it with the parsed
     * amount to choose between wallet and online payment.
     */
    int wallet_balance=0;
    EditText et_subscriber_code;
    /**
     * order_id is built in Submit_start_paymet and read later by go_paytm_paymeny_gateway, so the
     * token request must run first. mid is the merchant id given to PaytmOrder; an empty mid adds
     * to the error text and stops the transaction.
     */
    String order_id="",mid="YOUR_PAYTM_MID";
    /**
     * Request code handed to TransactionManager.startTransaction together with this activity.
     */
    Integer ActivityRequestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cable_tv);
        // Each preference read passes null as the default, so an absent key leaves the field null
        // until something later reads it.
        user_id = sharedPreferences_user_id.getString("user_id", null);
        user_name = sharedPreferences_user_name.getString("user_name", null);
        passwordd = share_notification.getString("notification",null);
        Log.e(TAG, "user_name: "+user_name );
        // The value stored under user_last_name is used as the account type; only "User" and
        // "Retailer" (case-insensitive) lead anywhere in the submit handler.
        type = sharedPreferences_user_last_name.getString("user_last_name", null);
        // Runs after the preference reads because User_details_process, started from init, builds
        // its URL from user_name and passwordd.
        init();
    }

    /**
     * Clears the selection and payment state, binds the views, creates fresh empty lists and, when
     * online, starts the three loaders, which run in parallel.
     */
    private void init() {

        order_id="";
        opcode_id = "";
        circle_code = "";
        view_plan = "";
        circle_name="";
        operator_name = "";
        operator_id = "";
        wallet_balance=0;
        // Created before the loaders because Operator_process calls show on it right away and
        // every callback calls dismiss.
        progressDialog=new CustomProgressBar(this);
        progressDialog.setCancelable(true);
        ly_Dispute=findViewById(R.id.ly_Dispute);
        ly_prepaid=findViewById(R.id.ly_prepaid);
        ly_postpaid=findViewById(R.id.ly_postpaid);
        ly_view_plain=findViewById(R.id.ly_view_plain);
        // Although the field is named et_mobile, it is bound to the et_subscriber_id view.
        // Login_validration checks it as a 10-character value, and the recharge calls send it as
        // CustomerMobileNo.
        et_mobile=findViewById(R.id.et_subscriber_id);
        et_select_operator=findViewById(R.id.et_select_operator);
        et_amount=findViewById(R.id.et_amount);
        et_subscriber_code=findViewById(R.id.et_subscriber_code);
        tv_wallet_balance=findViewById(R.id.tv_wallet_balance);
        tv_plan=findViewById(R.id.tv_plan);
        Operator_list_bean1 = new ArrayList<Operator_list_bean>();
        Operator_list_bean1.clear();
        Circle_bean1 = new ArrayList<Circle_bean>();
        Circle_bean1.clear();
        // Replaces the static list rather than clearing it, so any list already handed to
        // View_plan is left as it was.
        Plan_outer_bean1 = new ArrayList<Plan_outer_bean>();
        Plan_outer_bean1.clear();
        ly_back=findViewById(R.id.ly_back);
        image_prepaid=findViewById(R.id.image_prepaid);
        image_postpaid=findViewById(R.id.image_postpaid);
        tv_mobile_recharge=findViewById(R.id.tv_mobile_recharge);
        et_select_circle=findViewById(R.id.et_select_circle);
        tv_select_plan=findViewById(R.id.tv_select_plan);
        // Sets the starting look of the two type images: prepaid shows the select drawable and
        // postpaid the unselect one. recharge_type stays 0 and no listener here changes these
        // images.
        Drawable drawable6 = getResources().getDrawable(R.drawable.select);
        image_prepaid.setBackgroundDrawable(drawable6);
        Drawable drawable61 = getResources().getDrawable(R.drawable.unselect);
        image_postpaid.setBackgroundDrawable(drawable61);
        // The three requests are enqueued back to back and answer in any order. Only
        // Operator_process shows the progress dialog, but a quicker Circle_process or
        // User_details_process callback may dismiss it first.
        if (prepareExecuteAsync()) {
            Operator_process();
            Circle_process();
            User_details_process();
        }
        // Listeners are attached even when offline. In that case the lists stay empty and the
        // selectors only show their "no ... found" toasts.
        onclick();
    }

    private void onclick() {
        // Offer button: fetches the offer list through R_offer_process and, when offers come back,
        // opens View_plan in "roffer" mode.
        ly_Dispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both an operator and a circle must be chosen, even though R_offer_process only
                // puts operator_name into its URL.
                if (!operator_name.equalsIgnoreCase("")&&!circle_code.equalsIgnoreCase("")) {
                    // Hides the description left by an earlier plan pick so a stale text is not
                    // shown while the new list loads.
                    tv_plan.setVisibility(View.GONE);
                    tv_plan.setText("");
                    // Shown here and dismissed by a callback inside R_offer_process.
                    progressDialog.show();
                    R_offer_process();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select operator and circle", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // Plans button: fetches categorised plans through View_plan_process, which needs both
        // operator_name and circle_code in its query.
        ly_view_plain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!operator_name.equalsIgnoreCase("")&&!circle_code.equalsIgnoreCase("")) {
                    tv_plan.setVisibility(View.GONE);
                    tv_plan.setText("");
                    progressDialog.show();
                    View_plan_process();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select operator and circle", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        // Circle selector: builds a full-screen-width popup with a RecyclerView over Circle_bean1
        // and a search box that narrows it by state name.
        et_select_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty circle list (not loaded yet, offline, or the server answered with
                // a non-success status), only a toast is shown.
                if (Circle_bean1.size() > 0) {
                    try {
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        // Both selectors inflate the same city_list layout; only the header text
                        // set below tells them apart.
                        final View inflatedView = layoutInflater.inflate(R.layout.city_list, null, false);
                        RecyclerView rv_tag_friend = inflatedView.findViewById(R.id.rv_tag_friend);
                        TextView tv_message = inflatedView.findViewById(R.id.tv_message);
                        TextView tv_refresh =  inflatedView.findViewById(R.id.tv_refresh);
                        TextView tv_state_dist =  inflatedView.findViewById(R.id.tv_state_dist);
                        LinearLayout ly_back =  inflatedView.findViewById(R.id.ly_back);
                        final EditText et_search =  inflatedView.findViewById(R.id.et_search);
                        ProgressBar native_progress_bar =  inflatedView.findViewById(R.id.native_progress_bar);
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // The popup is built with the screen width and height in pixels from the
                        // display metrics; the height is later changed to WRAP_CONTENT.
                        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels;
                        int height = displayMetrics.heightPixels;
                        // Holds copies of matching circles for this popup; it is cleared before
                        // every filter pass, so each pass shows only the current query's matches.
                        final ArrayList<Circle_bean> Circle_bean3 = new ArrayList<Circle_bean>();
                        tv_state_dist.setText("Circle List");
                        rv_tag_friend.setHasFixedSize(true);
                        rv_tag_friend.setNestedScrollingEnabled(true);
                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(CableTV.this);
                        rv_tag_friend.setLayoutManager(layoutManager_review);
                        // Starts on the full list; tapping a row writes circle_code and the
                        // visible text, then closes popWindow.
                        Circle_adapter1 = new Circle_adapter(CableTV.this, Circle_bean1);
                        rv_tag_friend.setAdapter(Circle_adapter1);
                        // The back arrow inside the popup closes only the popup; the activity's
                        // own ly_back calls finish.
                        ly_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popWindow.dismiss();
                            }
                        });
                        // Makes the search box's right-hand compound drawable act as a backspace
                        // key. This relies on the drawable at index 2 being set in the layout.
                        et_search.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Reacts only when the finger lifts, so one tap deletes one
                                // character rather than acting on both down and up.
                                if(event.getAction() == MotionEvent.ACTION_UP) {
                                    // a tap on the right-hand drawable deletes the last character
                                    if(event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[2].getBounds().width())) {
                                        // Moves the cursor to the end before deleting, so the
                                        // character removed is always the last one, not the one at
                                        // the cursor.
                                        et_search.setSelection(et_search.length());
                                        if (et_search.length() > 0) {
                                            et_search.getText().delete(et_search.length() - 1, et_search.length());
                                        }
                                        // Consuming the event stops the EditText from also
                                        // handling the tap as a cursor move.
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                        et_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                            }
                            @Override
                            public void afterTextChanged(Editable arg0) {
                                // An empty or whitespace-only query restores the full list on a
                                // new adapter and hides the message row.
                                if (TextUtils.isEmpty(arg0.toString().trim())) {
                                    rv_tag_friend.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(CableTV.this);
                                    rv_tag_friend.setLayoutManager(layoutManager_review);
                                    Circle_adapter1 = new Circle_adapter(CableTV.this, Circle_bean1);
                                    rv_tag_friend.setAdapter(Circle_adapter1);
                                    Circle_adapter1.notifyDataSetChanged();
                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.VISIBLE);
                                    tv_message.setText("Sorry,no District found");
                                    tv_refresh.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);
                                } else if (et_search.getText().toString().trim().length() >= 2) {

                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.GONE);
                                    if (Circle_bean1.size()>0){
                                        Circle_bean3.clear();
                                        // Case-insensitive substring match on the state name;
                                        // "pra" matches any name containing "Pra" anywhere.
                                        // Matches are copied into new beans carrying id, state
                                        // name and circle code.
                                        for (int i = 0; i < Circle_bean1.size(); i++) {
                                            native_progress_bar.setVisibility(View.GONE);
                                            rv_tag_friend.setVisibility(View.VISIBLE);
                                            tv_message.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.GONE);
                                            String str = et_search.getText().toString().trim().toLowerCase();
                                            String input = Circle_bean1.get(i).getStateName().toString().toLowerCase();
                                            if (input.contains(str)) {
                                                Circle_bean match_bean = new Circle_bean();
                                                match_bean.setId(Circle_bean1.get(i).getId());
                                                match_bean.setStateName(Circle_bean1.get(i).getStateName());
                                                match_bean.setCircleCode(Circle_bean1.get(i).getCircleCode());
                                                Circle_bean3.add(match_bean);
                                            }
                                        }
                                        // TextWatcher callbacks already run on the UI thread, so
                                        // runOnUiThread runs this block at once instead of queuing
                                        // it.
                                        if (CableTV.this != null) {
                                            CableTV.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // Matching circles get a new adapter over
                                                    // Circle_bean3, so a row tap stores the code from
                                                    // the filtered copy.
                                                    if (Circle_bean3.size() > 0) {
                                                        rv_tag_friend.setHasFixedSize(true);
                                                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(CableTV.this);
                                                        rv_tag_friend.setLayoutManager(layoutManager_review);
                                                        Circle_adapter1 = new Circle_adapter(CableTV.this, Circle_bean3);
                                                        rv_tag_friend.setAdapter(Circle_adapter1);
                                                        Circle_adapter1.notifyDataSetChanged();
                                                    } else {
                                                        rv_tag_friend.setVisibility(View.GONE);
                                                        tv_message.setVisibility(View.VISIBLE);
                                                        tv_message.setText("Sorry, No circle found");
                                                        native_progress_bar.setVisibility(View.GONE);
                                                        tv_refresh.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                        }
                                    }else {
                                        rv_tag_friend.setVisibility(View.GONE);
                                        tv_message.setVisibility(View.VISIBLE);
                                        tv_message.setText("Sorry, No circle found");
                                        native_progress_bar.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        // Passing true as the last argument makes the popup focusable, so the
                        // search box can take keyboard input.
                        popWindow = new PopupWindow(inflatedView, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                        // INPUT_METHOD_NEEDED lets the soft keyboard open over the popup for the
                        // search field.
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        // This second setHeight overrides the full-screen height set above, so the
                        // popup sizes to its content.
                        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        // Anchored to the tapped view's window at the bottom edge, raised 100
                        // pixels.
                        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
                    } catch (Exception ex) {
                    }
                } else {
                    Toast toast = Toast.makeText(CableTV.this, "Sorry, No circle found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // Operator selector: same popup and search behaviour as the circle selector, but over
        // Operator_list_bean1, matching by operator name and using Operator_adapter rows.
        et_select_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty operator list, including one cleared by a non-success GetOperators
                // answer, leads only to a toast.
                if (Operator_list_bean1.size() > 0) {
                    try {
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        final View inflatedView = layoutInflater.inflate(R.layout.city_list, null, false);
                        RecyclerView rv_tag_friend = inflatedView.findViewById(R.id.rv_tag_friend);
                        TextView tv_message = inflatedView.findViewById(R.id.tv_message);
                        TextView tv_refresh =  inflatedView.findViewById(R.id.tv_refresh);
                        TextView tv_state_dist =  inflatedView.findViewById(R.id.tv_state_dist);
                        LinearLayout ly_back =  inflatedView.findViewById(R.id.ly_back);
                        final EditText et_search =  inflatedView.findViewById(R.id.et_search);
                        ProgressBar native_progress_bar =  inflatedView.findViewById(R.id.native_progress_bar);
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels;
                        int height = displayMetrics.heightPixels;
                        final ArrayList<Operator_list_bean> Operator_list_bean3 = new ArrayList<Operator_list_bean>();
                        tv_state_dist.setText("Operator List");
                        rv_tag_friend.setHasFixedSize(true);
                        rv_tag_friend.setNestedScrollingEnabled(true);
                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(CableTV.this);
                        rv_tag_friend.setLayoutManager(layoutManager_review);
                        Operator_adapter1 = new Operator_adapter(CableTV.this, Operator_list_bean1);
                        rv_tag_friend.setAdapter(Operator_adapter1);
                        ly_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popWindow.dismiss();
                            }
                        });
                        // Lambda form of the same right-drawable backspace handling used by the
                        // circle search box.
                        et_search.setOnTouchListener((v1,event) -> {
                                if(event.getAction() == MotionEvent.ACTION_UP) {
                                    // a tap on the right-hand drawable deletes the last character
                                    if(event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[2].getBounds().width())) {
                                        et_search.setSelection(et_search.length());
                                        if (et_search.length() > 0) {
                                            et_search.getText().delete(et_search.length() - 1, et_search.length());
                                        }
                                        return true;
                                    }
                                }
                                return false;
                        });
                        et_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                            }
                            @Override
                            public void afterTextChanged(Editable arg0) {
                                // An empty query puts back the full operator list on a fresh
                                // adapter.
                                if (TextUtils.isEmpty(arg0.toString().trim())) {
                                    rv_tag_friend.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(CableTV.this);
                                    rv_tag_friend.setLayoutManager(layoutManager_review);
                                    Operator_adapter1 = new Operator_adapter(CableTV.this, Operator_list_bean1);
                                    rv_tag_friend.setAdapter(Operator_adapter1);
                                    Operator_adapter1.notifyDataSetChanged();
                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.VISIBLE);
                                    tv_message.setText("Sorry,no District found");
                                    tv_refresh.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);
                                } else if (et_search.getText().toString().trim().length() >= 2) {

                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.GONE);
                                    if (Operator_list_bean1.size()>0){
                                        Operator_list_bean3.clear();
                                        for (int i = 0; i < Operator_list_bean1.size(); i++) {
                                            native_progress_bar.setVisibility(View.GONE);
                                            rv_tag_friend.setVisibility(View.VISIBLE);
                                            tv_message.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.GONE);
                                            String str = et_search.getText().toString().trim().toLowerCase();
                                            // Case-insensitive substring match on the operator
                                            // name; the copy keeps id, code, name and image fields
                                            // but not Status.
                                            String input = Operator_list_bean1.get(i).getOperatorName().toString().toLowerCase();
                                            if (input.contains(str)) {
                                                Operator_list_bean match_bean = new Operator_list_bean();
                                                match_bean.setId(Operator_list_bean1.get(i).getId());
                                                match_bean.setOperatorCode(Operator_list_bean1.get(i).getOperatorCode());
                                                match_bean.setOperatorName(Operator_list_bean1.get(i).getOperatorName());
                                                match_bean.setImgName(Operator_list_bean1.get(i).getImgName());
                                                match_bean.setImgUrl(Operator_list_bean1.get(i).getImgUrl());
                                                Operator_list_bean3.add(match_bean);
                                            }
                                        }
                                        if (CableTV.this != null) {
                                            CableTV.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // Filtered matches get their own adapter, so a tap
                                                    // writes the matched row's id, code and name into
                                                    // the activity fields.
                                                    if (Operator_list_bean3.size() > 0) {
                                                        rv_tag_friend.setHasFixedSize(true);
                                                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(CableTV.this);
                                                        rv_tag_friend.setLayoutManager(layoutManager_review);
                                                        Operator_adapter1 = new Operator_adapter(CableTV.this, Operator_list_bean3);
                                                        rv_tag_friend.setAdapter(Operator_adapter1);
                                                        Operator_adapter1.notifyDataSetChanged();
                                                    } else {
                                                        rv_tag_friend.setVisibility(View.GONE);
                                                        tv_message.setVisibility(View.VISIBLE);
                                                        tv_message.setText("Sorry, No operator found");
                                                        native_progress_bar.setVisibility(View.GONE);
                                                        tv_refresh.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                        }
                                    }else {
                                        rv_tag_friend.setVisibility(View.GONE);
                                        tv_message.setVisibility(View.VISIBLE);
                                        tv_message.setText("Sorry, No operator found");
                                        native_progress_bar.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        // Same popup setup as the circle selector: it ends up full width, content
                        // height and raised 100 pixels from the bottom.
                        popWindow = new PopupWindow(inflatedView, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
                    } catch (Exception ex) {
                    }
                } else {
                    Toast toast = Toast.makeText(CableTV.this, "Sorry, No operator found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // The activity's back control closes the screen; the selectors' own ly_back controls only
        // close their popups.
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Submit handler. It checks the network, validates the fields and operator, parses the
        // amount, then routes by account type.
        tv_mobile_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checked before validation so an offline user gets the offline toast without
                    // field errors.
                    if (prepareExecuteAsync()) {
                        if (Login_validration()) {
                            // opcode_id is set only by tapping an operator row, so typing into the
                            // operator field cannot satisfy this check.
                            if (opcode_id.equalsIgnoreCase("")) {
                                Toast toast = Toast.makeText(CableTV.this, "Select operator", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                String amt = et_amount.getText().toString();
                                String subscriber_code = et_subscriber_code.getText().toString();
                                // Integer amounts only: "199" parses, while "199.50" or "1,000"
                                // throw NumberFormatException and end in the amount-field error
                                // below.
                                int amt2 = Integer.parseInt(amt);
                                Log.e("wallet_balance", "" + wallet_balance);
                                Log.e("amt2", "" + amt2);
                                // A second connectivity check right before any money-related
                                // request.
                                if (prepareExecuteAsync()) {
                                    // Any other account type value matches neither branch, and
                                    // nothing further happens.
                                    if (type.equalsIgnoreCase("User")) {
                                        // The wallet covers the amount: balance 300 and amount 200
                                        // go straight to Submit_wallet_recharge.
                                        if (wallet_balance >= amt2) {
                                            Log.e("wallet", "big");
                                            Submit_wallet_recharge(amt, subscriber_code);
                                        } else {
                                            Log.e("wallet", "less");
                                            // Only the shortfall is paid online: balance 150 and
                                            // amount 200 give amt_less 50 for Submit_start_paymet,
                                            // while the later recharge still sends the full 200
                                            // from et_amount.
                                            int amt_less = amt2 - wallet_balance;
                                            Log.e("amt_less", "" + amt_less);
                                            Submit_start_paymet(amt_less, subscriber_code);
                                        }
                                    }else if (type.equalsIgnoreCase("Retailer")){
                                        Submit_retailer_recharge(amt, subscriber_code);
                                    }
                                }
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    // Shown for an amount that Integer.parseInt rejects, such as a decimal or an
                    // overflowing value like "99999999999".
                    et_amount.setError("Please enter a valid amount");
                } catch (Exception e) {

                }
            }
        });
    }
    /**
     * Returns false at the first failing rule, after marking that field with an error. The
     * subscriber field must be exactly 10 characters and not "0000000000", and the amount must be
     * non-empty. Amount format is checked later by parseInt.
     */
    private boolean Login_validration() {
        if (et_mobile.getText().toString().length() == 0 || et_mobile.getText().toString().equalsIgnoreCase(" ")) {
            et_mobile.requestFocus();
            et_mobile.setError("Enter Mobile Number");
            return false;
        } else if (et_mobile.getText().toString().length() != 10) {
            et_mobile.requestFocus();
            et_mobile.setError("Enter 10 digit mobile number");
            return false;
        }else if (et_mobile.getText().toString().equalsIgnoreCase("0000000000")) {
            et_mobile.requestFocus();
            et_mobile.setError("Mobile no. can't access ");
            return false;
        } else if (et_amount.getText().toString().length() == 0 || et_amount.getText().toString().equalsIgnoreCase(" ")) {
            et_amount.setError("Please enter amount");
            et_amount.setFocusable(true);
            return false;
        }else
        {
            // Clears any earlier amount error once every rule passes.
            et_amount.setError(null);
            return true;
        }
    }
    /**
     * Returns true only when mNetworkConnection reports a connection. When offline it logs and
     * shows a toast. Any exception returns false with no toast.
     */
    private boolean prepareExecuteAsync() {
         try{
            if (mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                Log.e(TAG, "onFailure: prepareExecuteAsync");
                Toast toast = Toast.makeText(CableTV.this, "You're offline!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }catch (Exception e){
        }
        return false;
    }
    /**
     * Can be called from an OkHttp background thread because it posts to the UI thread. The
     * isFinishing check skips the toast and dismiss once the activity is closing.
     */
    private void showResponseError() {
        if (CableTV.this !=null &&! CableTV.this.isFinishing()) {
            CableTV.this.runOnUiThread(new Runnable() {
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
     * Loads the operators for the query's serviceId into Operator_list_bean1. It returns true once
     * the call is enqueued; the list fills later in the callback.
     */
    public Boolean Operator_process() {
        String url_str = BASE_URL+"Services/rechargeservice.asmx/GetOperators?serviceId=17";
        // This is the only loader started by init that shows the dialog; any of the three
        // callbacks may dismiss it.
        progressDialog.show();
        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "");
            RequestBody requestBody = builder.build();
            // Each request method builds its own client, limited to HTTP/1.1 with 60-second
            // connect, read and write timeouts.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();
            // OkHttp runs these callbacks on a background thread, which is why every branch that
            // touches views goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this != null && !CableTV.this.isFinishing()) {
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "" + String.valueOf(e), Toast.LENGTH_LONG);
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
                        // The body is read once here on the background thread; reading it again
                        // would fail because the stream is consumed.
                        String jsonData = response.body().string();
                        try {
                            // A body that is not a JSON object throws here and ends in
                            // showResponseError.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this != null && !CableTV.this.isFinishing()) {
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // Cleared before the status check, so a non-success
                                            // answer leaves no operators and the selector shows
                                            // its empty toast.
                                            Operator_list_bean1.clear();
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                JSONArray jsonarray1 = response_obj.getJSONArray("Data");
                                                for(int j=0;j<jsonarray1.length();j++){
                                                    JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                                    Operator_list_bean row_bean =new Operator_list_bean();
                                                    // getString throws on a missing field, which stops
                                                    // the loop; rows already added stay in the list and
                                                    // the exception is only printed.
                                                    row_bean.setId( jsonobject1.getString("Id"));
                                                    row_bean.setOperatorCode( jsonobject1.getString("OperatorCode"));
                                                    row_bean.setOperatorName( jsonobject1.getString("OperatorName"));
                                                    row_bean.setImgName( jsonobject1.getString("ImgName"));
                                                    row_bean.setImgUrl( jsonobject1.getString("ImgUrl"));
                                                    row_bean.setStatus( jsonobject1.getString("Status"));
                                                    Operator_list_bean1.add(row_bean);
                                                }

                                            } else {
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }

                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                            showResponseError();
                        }

                    } else {
                        // Non-2xx answers are not read, so the body is closed here to free the
                        // connection.
                        response.body().close();
                        if (CableTV.this != null && !CableTV.this.isFinishing()) {
                            CableTV.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            // true here only means the call was enqueued; it says nothing about whether the
            // request will succeed.
            return true;
        } catch (final Exception e) {
            return false;
        }
    }
    /**
     * Loads all circles into Circle_bean1 using the same client setup as Operator_process, but it
     * does not show the dialog itself.
     */
    public Boolean Circle_process() {
        String url_str = BASE_URL+"Services/rechargeService.asmx/GetCircles";
        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "");
            RequestBody requestBody = builder.build();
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
                    if (CableTV.this != null && !CableTV.this.isFinishing()) {
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "" + String.valueOf(e), Toast.LENGTH_LONG);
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
                        String jsonData = response.body().string();
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this != null && !CableTV.this.isFinishing()) {
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // Cleared before the status check, so a non-success
                                            // answer leaves the circle selector empty.
                                            Circle_bean1.clear();
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                JSONArray jsonarray1 = response_obj.getJSONArray("Data");
                                                for(int j=0;j<jsonarray1.length();j++){
                                                    JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                                    Circle_bean row_bean =new Circle_bean();
                                                    row_bean.setId( jsonobject1.getString("Id"));
                                                    row_bean.setCircleCode( jsonobject1.getString("CircleCode"));
                                                    row_bean.setStateName( jsonobject1.getString("StateName"));
                                                    Circle_bean1.add(row_bean);
                                                }

                                            } else {
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }

                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }catch (JSONException e) {
                            // A body that is not valid JSON is only printed; no toast is shown and
                            // the dialog is not dismissed on this path.
                            e.printStackTrace();
                        }

                    } else {
                        response.body().close();
                        if (CableTV.this != null && !CableTV.this.isFinishing()) {
                            CableTV.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (final Exception e) {
            return false;
        }
    }
    /**
     * Fetches plans for operator_name and circle_code, groups them into one Plan_outer_bean per
     * PlanType with its plan details as children, and opens View_plan in "plans" mode with
     * someActivityResultLauncher.
     */
    public Boolean View_plan_process() {
        String stdCode = "";
        String otp = "";
        String type = "plans";
        String tel = "";
        String code = "";
        // operator_name is sent as operatorCode and circle_code as circle. The other parameters
        // are present but blank, as in "...&tel=&code=&stdCode=&otp=".
        String url_str = BASE_URL+"Services/rechargeService.asmx/GetPlans?type="+type+"&operatorCode="+operator_name+"&circle="+circle_code+"&tel="+tel+"&code="+code+"&stdCode="+stdCode+"&otp="+otp;
        Log.e(TAG, "url_str: "+url_str );
        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("salesagent_id",""+user_id)
                    .addFormDataPart("category_id","");
            RequestBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();

                                Log.e(TAG, "onFailure: View_plan_process");
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                }
                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read before the status check, so it is consumed on both paths.
                    final String jsonData = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                progressDialog.dismiss();
                                                Plan_outer_bean1.clear();
                                                // optJSONArray gives null when Data is absent or not
                                                // an array; the isNull call below then throws, and
                                                // the catch shows the generic error.
                                                JSONArray categories_sub_data =response_obj.optJSONArray("Data");
                                                // isNull(0) is true for an empty array, so a success
                                                // with no categories falls to the Message toast
                                                // instead of opening View_plan.
                                                if (! categories_sub_data.isNull(0)){

                                                    for(int ii=0;ii<categories_sub_data.length();ii++){
                                                        JSONObject courses = categories_sub_data.getJSONObject(ii);
                                                        // Categories whose PlanDetails is null or an empty
                                                        // string are skipped completely.
                                                        if (!courses.isNull("PlanDetails") && !courses.get("PlanDetails").equals("")){
                                                            Plan_outer_bean plan_category_bean = new Plan_outer_bean();
                                                            plan_category_bean.setName(courses.getString("PlanType"));
                                                            // Each category gets its own new list, so categories
                                                            // do not share children.
                                                            Plan_inner_bean1 = new ArrayList<Plan_inner_bean>();
                                                            Plan_inner_bean1.clear();
                                                            JSONArray child_category =courses.optJSONArray("PlanDetails");
                                                            // An empty PlanDetails array still adds the
                                                            // category, but with no plans.
                                                            if (!child_category.isNull(0)) {
                                                                for(int iii=0;iii<child_category.length();iii++){
                                                                    JSONObject plan_json =child_category.getJSONObject(iii);
                                                                    Plan_inner_bean plan_bean = new Plan_inner_bean();
                                                                    // Each plan needs rs, desc, validity and
                                                                    // last_update; if any is missing, getString throws
                                                                    // and the catch below shows the generic error
                                                                    // without opening View_plan.
                                                                    plan_bean.setRs(plan_json.getString("rs"));
                                                                    plan_bean.setDesc(plan_json.getString("desc"));
                                                                    plan_bean.setValidity(plan_json.getString("validity"));
                                                                    plan_bean.setLast_update(plan_json.getString("last_update"));
                                                                    Plan_inner_bean1.add(plan_bean);
                                                                }
                                                            }
                                                            plan_category_bean.set_Children(Plan_inner_bean1);
                                                            Plan_outer_bean1.add(plan_category_bean);
                                                        }

                                                    }
                                                    // opcode_id, circle_code and operator_name go as
                                                    // extras. The plan list itself goes through the
                                                    // static field set below.
                                                    Intent intent =new Intent(CableTV.this,View_plan.class);
                                                    intent.putExtra("type","plans");
                                                    intent.putExtra("opcode_id",opcode_id);
                                                    intent.putExtra("circle_code",circle_code);
                                                    intent.putExtra("operator_name",operator_name);
                                                    // Assigned just before launch so the new screen sees
                                                    // the list built by this response.
                                                    View_plan.Plan_outer_bean11 = Plan_outer_bean1;
                                                    // The result comes back through
                                                    // someActivityResultLauncher, which fills et_amount
                                                    // and the plan description.
                                                    someActivityResultLauncher.launch(intent);
                                                }else {
                                                    progressDialog.dismiss();
                                                    Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message") , Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }
                                            }else {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message") , Toast.LENGTH_LONG);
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
                        }catch (Exception e) {
                            e.printStackTrace();
                            showResponseError();
                        }

                    } else {
                        if (CableTV.this !=null &&! CableTV.this.isFinishing()) {
                            CableTV.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (final Exception e) {
            return false;
        }
    }
    /**
     * Fetches offers for operator_name. It expects a bare JSON array and wraps every offer into
     * one unnamed Plan_outer_bean, then opens View_plan in "roffer" mode.
     */
    public Boolean R_offer_process() {
        String type = "plans";
        String tel = "";
        // Only operator_name and a blank MobileNo are sent. circle_code is required by the click
        // handler but does not appear in this URL.
        String url_str = BASE_URL+"Services/rechargeService.asmx/GetROffer?type="+type+"&operatorname="+operator_name+"&MobileNo="+tel;
        Log.e(TAG, "url_str: "+url_str );
        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("salesagent_id",""+user_id)
                    .addFormDataPart("category_id","");
            RequestBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();

                                Log.e(TAG, "onFailure: View_plan_process");
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                                // Parsed as a top-level array; an object-shaped reply throws
                                // JSONException and ends in showResponseError.
                                final JSONArray response_array = new JSONArray(jsonData);
                            if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                                // The dialog is dismissed before parsing the rows,
                                                // so a later row error leaves no dialog to dismiss.
                                                progressDialog.dismiss();
                                                // One new list collects every offer from this
                                                // response.
                                                Plan_inner_bean1 = new ArrayList<Plan_inner_bean>();
                                                if (! response_array.isNull(0)){
                                                    // Each pass clears Plan_outer_bean1 and adds a new
                                                    // unnamed bean wrapping the shared list. After three
                                                    // offers, the outer list holds one bean with three
                                                    // children.
                                                    for(int ii=0;ii<response_array.length();ii++){
                                                        JSONObject courses = response_array.getJSONObject(ii);
                                                            Plan_inner_bean plan_bean = new Plan_inner_bean();
                                                            // Offers carry only rs and desc; validity and
                                                            // last_update stay unset on these beans.
                                                            plan_bean.setRs(courses.getString("rs"));
                                                            plan_bean.setDesc(courses.getString("desc"));
                                                            Plan_inner_bean1.add(plan_bean);
                                                            Plan_outer_bean plan_category_bean = new Plan_outer_bean();
                                                            plan_category_bean.setName("");
                                                            plan_category_bean.set_Children(Plan_inner_bean1);
                                                            Plan_outer_bean1.clear();
                                                            Plan_outer_bean1.add(plan_category_bean);
                                                    }
                                                    Intent intent =new Intent(CableTV.this,View_plan.class);
                                                    // "roffer" tells View_plan that it receives offers
                                                    // rather than plan categories.
                                                    intent.putExtra("type","roffer");
                                                    intent.putExtra("opcode_id",opcode_id);
                                                    intent.putExtra("circle_code",circle_code);
                                                    intent.putExtra("operator_name",operator_name);
                                                    View_plan.Plan_outer_bean11 = Plan_outer_bean1;
                                                    someActivityResultLauncher.launch(intent);
                                                }else {
                                                    progressDialog.dismiss();
                                                    Toast toast = Toast.makeText(getApplicationContext(), "No Data Available!" , Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            showResponseError();
                        }

                    } else {
                        if (CableTV.this !=null &&! CableTV.this.isFinishing()) {
                            CableTV.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (final Exception e) {
            return false;
        }
    }
    /**
     * Fetches the account from users.aspx and sets the wallet label and wallet_balance from
     * Data.Recharge.Balance. init calls it once at start; the later recharge paths call the two
     * variants below instead.
     */
    public Boolean User_details_process() {
        // The stored notification value is URI-encoded and sent as the Password parameter;
        // user_name is added as it is.
        String url_str = BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
        // The logged URL stops after UserName, so the Password value does not appear in the log.
        Log.e(TAG, "url_str: "+BASE_URL+"users.aspx?UserName="+user_name );
        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid","")
                    .addFormDataPart("pass","");
            RequestBody requestBody = builder.build();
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
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response: "+jsonData );
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                JSONObject data = response_obj.getJSONObject("Data");
                                                // A null or empty-string Recharge entry means no
                                                // wallet, so the label shows ₹0 and wallet_balance
                                                // is 0.
                                                if (data.isNull("Recharge") || data.get("Recharge").equals("")){
                                                    tv_wallet_balance.setText("Wallet Balance : \u20B90");
                                                    wallet_balance=0;
                                                }else {
                                                    JSONObject DMR =data.getJSONObject("Recharge");
                                                    tv_wallet_balance.setText("Wallet Balance : \u20B9"+DMR.optString("Balance"));
                                                    // optInt gives whole units and 0 when Balance is
                                                    // missing. A numeric 150.75 becomes 150 here, while
                                                    // the label shows the full optString text.
                                                    wallet_balance = DMR.optInt("Balance");
                                                }
                                            }else {
                                                Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (CableTV.this !=null &&! CableTV.this.isFinishing()) {
                            CableTV.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (final Exception e) {
            return false;
        }
    }
    /**
     * List adapter for the operator popup. Each row shows the operator name and its image via
     * Glide, and a tap copies that operator into the activity's selection fields.
     */
    public class Operator_adapter extends RecyclerView.Adapter<Operator_adapter.PersonViewHolder> {
        ArrayList<Operator_list_bean> Wish_list_bean1;
        Activity activity;
        private LayoutInflater inflater = null;

        Operator_adapter(Activity a, ArrayList<Operator_list_bean> Wish_list_bean2) {
            activity = a;
            // Keeps the list object it is given, so rows read whatever that list holds at bind
            // time.
            this.Wish_list_bean1 = Wish_list_bean2;
            inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        @Override
        public Operator_adapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
            Operator_adapter.PersonViewHolder pvh = new Operator_adapter.PersonViewHolder(v);
            return pvh;


        }
        @Override
        public void onBindViewHolder(Operator_adapter.PersonViewHolder personViewHolder, final int i) {
            personViewHolder.tvItem.setText(Wish_list_bean1.get(i).getOperatorName());
            // Glide shows the placeholder drawable while the image loads and centre-crops the
            // result into the row's logo view.
            Glide.with(CableTV.this).
                    load(Wish_list_bean1.get(i).getImgUrl()).
                    centerCrop().
                    placeholder(R.drawable.placeholder).
                    into(personViewHolder.image_logo);
            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These three fields drive the rest of the screen: operator_id is sent as
                    // operatorOrProvider, opcode_id gates submission, and operator_name goes into
                    // the plan and offer queries.
                    operator_id = Wish_list_bean1.get(i).getId();
                    opcode_id = Wish_list_bean1.get(i).getOperatorCode();
                    operator_name = Wish_list_bean1.get(i).getOperatorName();
                    et_select_operator.setText(Wish_list_bean1.get(i).getOperatorName());
                    // Closes the popup this row belongs to, since popWindow holds the most
                    // recently opened one.
                    popWindow.dismiss();
                }
            });

        }
        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * holder from one position for another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public int getItemCount() {
            return Wish_list_bean1.size();
        }
        public class PersonViewHolder extends RecyclerView.ViewHolder {
            TextView tvItem;
            Locale myLocale;
            LinearLayout ly_full;
            ImageView image_logo;

            PersonViewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);
                ly_full =  itemView.findViewById(R.id.ly_full);
                image_logo =  itemView.findViewById(R.id.image_logo);

            }
        }
    }
    /**
     * List adapter for the circle popup. Each row shows the state name with its logo hidden, and a
     * tap stores only the circle code; circle_name is not set here.
     */
    public class Circle_adapter extends RecyclerView.Adapter<Circle_adapter.PersonViewHolder> {
        ArrayList<Circle_bean> Wish_list_bean1;
        Activity activity;
        private LayoutInflater inflater = null;

        Circle_adapter(Activity a, ArrayList<Circle_bean> Wish_list_bean2) {
            activity = a;
            this.Wish_list_bean1 = Wish_list_bean2;
            inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        @Override
        public Circle_adapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.circle_single_item, viewGroup, false);
            Circle_adapter.PersonViewHolder pvh = new Circle_adapter.PersonViewHolder(v);
            return pvh;
        }
        @Override
        public void onBindViewHolder(Circle_adapter.PersonViewHolder personViewHolder, final int i) {
            personViewHolder.tvItem.setText(Wish_list_bean1.get(i).getStateName());
            // The circle layout has a logo view that this list never uses, so it is hidden on
            // every bind.
            personViewHolder.image_logo.setVisibility(View.GONE);
            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // circle_code goes into the GetPlans query and, together with operator_name,
                    // enables the plan and offer buttons.
                    circle_code = Wish_list_bean1.get(i).getCircleCode();
                    et_select_circle.setText(Wish_list_bean1.get(i).getStateName());
                    popWindow.dismiss();
                }
            });

        }
        /**
         * Same per-position view type as the operator adapter, so holders are not shared across
         * rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public int getItemCount() {
            return Wish_list_bean1.size();
        }
        public class PersonViewHolder extends RecyclerView.ViewHolder {
            TextView tvItem;
            Locale myLocale;
            LinearLayout ly_full;
            ImageView image_logo;

            PersonViewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);
                ly_full =  itemView.findViewById(R.id.ly_full);
                image_logo =  itemView.findViewById(R.id.image_logo);

            }
        }
    }
    /**
     * List adapter over plan rows. A row shows the amount with a rupee sign, the validity, the
     * description and a 1-based serial, and a tap copies the amount into view_plan and et_amount.
     */
    public class View_plan_adapter extends RecyclerView.Adapter<View_plan_adapter.PersonViewHolder> {
        ArrayList<Plan_inner_bean> Wish_list_bean1;
        Activity activity;
        private LayoutInflater inflater = null;

        View_plan_adapter(Activity a, ArrayList<Plan_inner_bean> Wish_list_bean2) {
            activity = a;
            this.Wish_list_bean1 = Wish_list_bean2;
            inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        @Override
        public View_plan_adapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_plan_single_item, viewGroup, false);
            View_plan_adapter.PersonViewHolder pvh = new View_plan_adapter.PersonViewHolder(v);
            return pvh;
        }
        @Override
        public void onBindViewHolder(View_plan_adapter.PersonViewHolder personViewHolder, final int i) {
            personViewHolder.tv_amount.setText("\u20B9"+Wish_list_bean1.get(i).getRs());
            personViewHolder.tv_validity.setText(Wish_list_bean1.get(i).getValidity());
            personViewHolder.tv_description.setText(Wish_list_bean1.get(i).getDesc());
            // Serial numbers start at 1, so the row at index 0 shows "1".
            personViewHolder.tv_serial_no.setText(""+(i+1));

            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount is copied as text; a value such as "199.5" would later fail
                    // Integer.parseInt in the submit handler.
                    view_plan =  Wish_list_bean1.get(i).getRs();
                    et_amount.setText(Wish_list_bean1.get(i).getRs());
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
        public class PersonViewHolder extends RecyclerView.ViewHolder {
            TextView tv_amount,tv_validity,tv_description;
            TextView tv_serial_no;
            Locale myLocale;
            RelativeLayout ly_full;
            ImageView image_logo;

            PersonViewHolder(View itemView) {
                super(itemView);
                tv_amount = itemView.findViewById(R.id.tv_price);
                tv_serial_no =  itemView.findViewById(R.id.tv_serial_no);
                tv_validity =  itemView.findViewById(R.id.tv_validity);
                tv_description =  itemView.findViewById(R.id.tv_description);
                // The row container here is a RelativeLayout with id ry_full, unlike the
                // LinearLayout rows of the other two adapters.
                ly_full =  itemView.findViewById(R.id.ry_full);

            }
        }
    }

    /**
     * Registered in a field initializer, so it exists before the activity reaches STARTED, as
     * registerForActivityResult requires. The plan and offer methods launch View_plan through it.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK updates the form; a cancelled return leaves the amount and
                    // description unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // The reply carries amount, validity and desc extras; only amount and desc
                        // affect the screen.
                        String price = data.getStringExtra("amount");
                        String validity = data.getStringExtra("validity");
                        String description = data.getStringExtra("desc");
                        tv_plan.setVisibility(View.VISIBLE);
                        tv_plan.setText(""+description);
                        // The amount is kept in view_plan and written into et_amount, which the
                        // submit handler parses later.
                        view_plan=price;
                        et_amount.setText(""+price);

                    }
                }
            });

    /**
     * Starts an online payment for the shortfall amt. It builds a new order_id, asks
     * GenerateTransactionToken for a txnToken, then hands off to go_paytm_paymeny_gateway.
     * subscriber_code goes only into this token request.
     */
    public void Submit_start_paymet(int amt,String subscriber_code) {
        Calendar c = Calendar.getInstance();
        // The date part uses day, month and year with no separators, which always gives 8 digits
        // with Locale.US.
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
        String date = df.format(c.getTime());
        Random rand = new Random();
        int min =1000, max= 9999;
        // nextInt(9000) + 1000 gives a 4-digit value from 1000 to 9999, inclusive at both ends.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        // The order id is the 8-digit date, then the 4-digit random, then the current epoch
        // milliseconds. It is stored in the field because the gateway method and PaytmOrder read
        // order_id from there.
        order_id=date+String.valueOf(randomNum)+System.currentTimeMillis();


        Log.e(TAG, "order_id: "+order_id );
        try {
            progressDialog.show();
            String url_str = BASE_URL+"Services/paymentService.asmx/GenerateTransactionToken";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("orderId", order_id);
            params.put("subscriber_code",subscriber_code);
            // The amount is sent as a whole-number string; a shortfall of 50 becomes "50".
            params.put("amount",""+amt);
            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            // Sent as a JSON POST; the content-type header repeats the media type already given to
            // RequestBody.create.
            Request request = new Request.Builder().url(url_str)
                    .post(body).addHeader("content-type", "application/json; charset=utf-8").build();

            client.setProtocols(Arrays.asList( Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();

                                Log.e(TAG, "onFailure: Submit_start_paymet");
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        });
                    }

                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response pay: "+jsonData );
                    Log.e(TAG, "response code: "+response.code() );
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                JSONObject dataObj = response_obj.getJSONObject("Data");
                                                // The token is read from Data.body.txnToken; if any
                                                // level is missing, the catch shows the generic
                                                // error.
                                                JSONObject body = dataObj.getJSONObject("body");
                                                String tnx_token = body.getString("txnToken");

                                                // org.json's getString returns the text "null" for a
                                                // JSON null, so both that text and an empty token
                                                // count as no token.
                                                if (tnx_token.equalsIgnoreCase("null") || tnx_token.equalsIgnoreCase("")){
                                                    progressDialog.dismiss();
                                                    Toast toast = Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }else {
                                                    // The dialog is left showing here;
                                                    // go_paytm_paymeny_gateway dismisses it once its
                                                    // checks are done.
                                                    go_paytm_paymeny_gateway(tnx_token,""+amt);
                                                }
                                            }else {
                                                // A non-success status refreshes the balance and
                                                // shows the failure dialog through
                                                // User_details_process_faild.
                                                User_details_process_faild();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showResponseError();
                                        }

                                    }
                                });
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            showResponseError();
                        }
                    } else {
                        if (CableTV.this !=null &&! CableTV.this.isFinishing()) {
                            showResponseError();
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Checks that mid, order_id, the token and the amount are all non-empty. Only when every check
     * passes does it build a PaytmOrder and start the SDK transaction, whose callback continues to
     * Submit_after_payment.
     */
    public void go_paytm_paymeny_gateway(String tnx_token,String amt){
        try {
            progressDialog.show();
            String host = "https://securegw.paytm.in/";
            String errors = "";
            // Each failed check appends a line to errors, so two blanks give two lines and any
            // blank stops the transaction.
            if (mid.equalsIgnoreCase("")) {
                errors += "Enter valid MID here\n";
            }
            if (order_id.equalsIgnoreCase("")) {
                errors += "Enter valid Order ID here\n";
            }
            if (tnx_token.equalsIgnoreCase("")) {
                errors += "Enter valid Txn Token here\n";
            }
            if (amt.equalsIgnoreCase("")) {
                errors += "Enter valid Amount here\n";
            }
            Log.e(TAG, "errors: "+errors+"null" );
            // Dismissed before the SDK opens its own screen, so no dialog stays behind it.
            progressDialog.dismiss();

            if (errors.equalsIgnoreCase("")) {
                String orderDetails = "MID: " + mid + ", OrderId: " +order_id+
                        ", Amount: " + amt;
                Log.e(TAG, "orderDetails: "+orderDetails );
                // The callback URL carries the same order_id as the PaytmOrder below.
                String callBackUrl = host+"theia/paytmCallback?ORDER_ID="+order_id;

                PaytmOrder paytmOrder = new PaytmOrder(order_id, mid, tnx_token, amt, callBackUrl);


                TransactionManager transactionManager = new TransactionManager(
                        paytmOrder, new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle bundle) {

                        try
                        {
                            Log.e(TAG, "response on: "+bundle.toString() );
                            // The values come from the SDK bundle; only STATUS, ORDERID and
                            // TXNAMOUNT are passed on.
                            String STATUS = bundle.getString("STATUS");
                            String TXNID =  bundle.getString("TXNID");
                            String ORDERID = bundle.getString("ORDERID");
                            String  TXNAMOUNT= bundle.getString("TXNAMOUNT");
                            // AddWallet is only called when online; when offline the user sees
                            // only the offline toast and no recharge follows.
                            if(prepareExecuteAsync()){
                                // The whole bundle is sent as text, so the server receives every
                                // field the SDK returned.
                                Submit_after_payment(STATUS,ORDERID,TXNAMOUNT,bundle.toString());
                            }
                        }catch (Exception er_ex){
                            // Any error while reading the bundle or starting AddWallet falls back
                            // to refreshing the balance and showing the failure dialog.
                            Log.e(TAG, "er_ex: "+er_ex );
                            User_details_process_faild();
                        }
                    }

                    // The remaining SDK callbacks only log, so a cancelled or failed payment makes
                    // no server call and leaves the form as it was.
                    @Override
                    public void networkNotAvailable() {
                        Log.e(TAG, "networkNotAvailable: networkNotAvailable" );
                    }

                    @Override
                    public void onErrorProceed(String s) {
                        Log.e(TAG, "onErrorProceed: "+s );
                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {
                        Log.e(TAG, "c Authentication Failed: "+s );
                    }

                    @Override
                    public void someUIErrorOccurred(String s) {
                        Log.e("someUIErrorOccurred", s + "");
                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                        Log.e("onErrorLoadingWebPage", s+" "+s1+" "+i);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Log.e("onBackCancelTransaction", "onBackPressedCancelTransaction");
                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        Log.e("onTransactionCancel", s + "");
                    }

                });

                // Sets the payment page URL that the SDK opens.
                transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
                // With app invocation off, the SDK uses the payment page set above.
                transactionManager.setAppInvokeEnabled(false);
                // Passes this activity and ActivityRequestCode; the transaction result arrives
                // through the callback object above.
                transactionManager.startTransaction(this, ActivityRequestCode);
            }
            else
            {
                Log.e("error", "errorrr");
            }
        }catch (Exception ex){
            Log.e("ex", ""+ex);
        }
    }
    /**
     * Reports the SDK result to AddWallet. On a success status it continues to
     * Submit_Dth_recharge, which submits the recharge for the amount in et_amount.
     */
    public void Submit_after_payment(String patstatus,String orderId, String amt, String res_json) {
        try {
            progressDialog.show();
            String url_str = BASE_URL+"Services/paymentService.asmx/AddWallet";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("orderId", orderId);
            params.put("paytmStatus",patstatus);
            params.put("amount",amt);
            // The same bundle text is sent under both requestPayload and response.
            params.put("requestPayload",res_json);
            params.put("response",res_json);
            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder().url(url_str)
                    .post(body).addHeader("content-type", "application/json; charset=utf-8").build();

            client.setProtocols(Arrays.asList( Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Log.e(TAG, "onFailure: Submit_after_payment");
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response pay: "+jsonData );
                    Log.e(TAG, "response code: "+response.code() );
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                if(prepareExecuteAsync()){
                                                    // The recharge uses the full amount from et_amount,
                                                    // not the paid shortfall. With balance 150 and
                                                    // amount 200, 50 is paid online and the recharge
                                                    // posts 200.
                                                    Submit_Dth_recharge(et_amount.getText().toString(),patstatus);
                                                }
                                            }else {
                                                // A non-success AddWallet answer refreshes the
                                                // balance and shows the failure dialog instead of
                                                // recharging.
                                                User_details_process_faild();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showResponseError();
                                        }

                                    }
                                });
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            showResponseError();
                        }
                    } else {
                        // showResponseError posts to the UI thread itself, so it can be called
                        // directly from this background callback.
                        showResponseError();
                    }
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Posts the recharge to DoRechargeB2C after an online top-up. It reads the subscriber code
     * from its field, and patstatus decides whether the result dialog says Success or Failed.
     */
    public void Submit_Dth_recharge(String payment_amount,String patstatus) {
        try {
            Log.e("operator_id", "" + operator_id);
            progressDialog.show();
            String url_str = BASE_URL+"Services/rechargeService.asmx/DoRechargeB2C";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            // operator_id is the operator's Id as it was when the row was tapped; it is sent under
            // operatorOrProvider.
            params.put("operatorOrProvider", operator_id);
            params.put("CustomerMobileNo", et_mobile.getText().toString());
            params.put("SubscriberCode", et_subscriber_code.getText().toString());
            params.put("amount",payment_amount);
            params.put("pinCode","");
            params.put("serviceId","17");
            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder().url(url_str)
                    .post(body).addHeader("content-type", "application/json; charset=utf-8").build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Log.e(TAG, "onFailure: Submit_Dth_recharge");
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response dth ", "" + jsonData);
                    Log.e("response code", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (CableTV.this !=null &&! CableTV.this.isFinishing()) {
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                                String error = response_obj.getString("Status");

                                            // A success status clears the selection state and the
                                            // form fields; et_subscriber_code keeps its text.
                                            if (error.equalsIgnoreCase("Success")) {
                                                progressDialog.dismiss();
                                                opcode_id = "";
                                                circle_code = "";
                                                view_plan = "";
                                                circle_name="";
                                                operator_name = "";
                                                operator_id = "";
                                                et_mobile.setText("");
                                                et_amount.setText("");
                                                et_select_operator.setText("");
                                                et_select_circle.setText("");
                                                tv_plan.setVisibility(View.GONE);
                                                tv_plan.setText("");

                                                AlertDialog.Builder builder = new AlertDialog.Builder(CableTV.this);
                                                LayoutInflater inflater = CableTV.this.getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder.setView(dialogLayout);
                                                final AlertDialog alertDialog = builder.create();
                                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView  tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
                                                TextView  tv_status = dialogLayout.findViewById(R.id.tv_status);

                                                LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout layout = dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel =  dialogLayout.findViewById(R.id.image_cancel);
                                                // The dialog reflects the payment status, not the
                                                // recharge status. Only the exact text "TXN_SUCCESS"
                                                // (any case) shows the green Success, and anything
                                                // else shows the red Failed.
                                                if (patstatus.equalsIgnoreCase("TXN_SUCCESS")){
                                                    tv_status.setText("Success");
                                                    tv_status.setTextColor(Color.GREEN);
                                                    tv_header_text.setText("Recharge request submitted successfully. payable amount is : \u20B9"+payment_amount);

                                                }else {
                                                    tv_status.setText("Failed");
                                                    tv_status.setTextColor(Color.RED);
                                                    tv_header_text.setText("Recharge request submitted Failed. Amount is : \u20B9"+payment_amount);
                                                }

                                                // All three dialog controls only dismiss the dialog;
                                                // none of them change the form.
                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                alertDialog.show();
                                            } else {
                                               // A non-success recharge refreshes the balance and
                                               // shows the failure dialog; that method also
                                               // dismisses the progress dialog.
                                               User_details_process_faild();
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
                        showResponseError();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Posts a recharge paid fully from the wallet to DoRechargeB2C. On success it clears the form
     * and calls User_details_process2 to refresh the balance and show the result.
     */
    public void Submit_wallet_recharge(String payment_amount,String subscriber_code) {
        try {
            Log.e(TAG, "operator_id: "+operator_id );
            progressDialog.show();
            String url_str = BASE_URL+"Services/rechargeService.asmx/DoRechargeB2C";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("operatorOrProvider", operator_id);
            params.put("CustomerMobileNo", et_mobile.getText().toString());
            params.put("amount",payment_amount);
            params.put("SubscriberCode",subscriber_code);
            params.put("pinCode","");
            params.put("serviceId","17");

            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder().url(url_str)
                    .post(body).addHeader("content-type", "application/json; charset=utf-8").build();

            client.setProtocols(Arrays.asList( Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Log.e(TAG, "onFailure: Submit_wallet_recharge");
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response b2c: "+jsonData );
                    Log.e(TAG, "response code: "+response.code() );
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // The selection fields are reset before the balance
                                            // refresh, so the next submit needs a new operator and
                                            // circle choice.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                opcode_id = "";
                                                circle_code = "";
                                                view_plan = "";
                                                circle_name="";
                                                operator_name = "";
                                                operator_id = "";
                                                et_mobile.setText("");
                                                et_amount.setText("");
                                                et_select_operator.setText("");
                                                et_select_circle.setText("");
                                                tv_plan.setVisibility(View.GONE);
                                                tv_plan.setText("");
                                                // The dialog text comes from the new balance lookup,
                                                // not from the Message passed here.
                                                User_details_process2(response_obj.getString("Message"));
                                            }else {
                                                User_details_process_faild();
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
                        showResponseError();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Retailer route: posts the same fields as Submit_wallet_recharge, but to DoRecharge and
     * without comparing the amount with the wallet balance.
     */
    public void Submit_retailer_recharge(String payment_amount,String subscriber_code) {
        try {
            Log.e(TAG, "operator_id B2B: "+operator_id );
            progressDialog.show();
            String url_str = BASE_URL+"Services/rechargeService.asmx/DoRecharge";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("operatorOrProvider", operator_id);
            params.put("CustomerMobileNo", et_mobile.getText().toString());
            params.put("amount",payment_amount);
            params.put("SubscriberCode",subscriber_code);
            params.put("pinCode","");
            params.put("serviceId","17");
            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder().url(url_str)
                    .post(body).addHeader("content-type", "application/json; charset=utf-8").build();

            client.setProtocols(Arrays.asList( Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Log.e(TAG, "onFailure: Submit_retailer_recharge");
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }

                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response mobileB2B "+jsonData );
                    Log.e(TAG, "response code: "+response.code() );
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                                CableTV.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Success clears the form and selection state, then
                                            // refreshes the balance and shows the success dialog
                                            // through User_details_process2.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                                opcode_id = "";
                                                circle_code = "";
                                                view_plan = "";
                                                circle_name="";
                                                operator_name = "";
                                                operator_id = "";
                                                et_mobile.setText("");
                                                et_amount.setText("");
                                                et_select_operator.setText("");
                                                et_select_circle.setText("");
                                                tv_plan.setVisibility(View.GONE);
                                                tv_plan.setText("");
                                                SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                                Date todayDate1 = new Date();
                                                String thisDate1 = currentDate1.format(todayDate1);
                                                String datt="10/01/2022";
                                                SimpleDateFormat dateFormatprev = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                                try {
                                                    Date d= dateFormatprev.parse(datt);
                                                    SimpleDateFormat currentDate111 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                                    String duedate = currentDate111.format(d);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The refreshed balance also updates wallet_balance,
                                                // which a later User submit compares against.
                                                User_details_process2(response_obj.getString("Message"));
                                            }else {
                                                User_details_process_faild();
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
                        showResponseError();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Balance lookup that runs after a successful recharge. It updates the label and
     * wallet_balance and shows a success dialog with the new balance, or ₹0 when there is no
     * wallet data.
     */
    public Boolean User_details_process2(String str) {
        String url_str = BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
        Log.e("url_str", "" + BASE_URL+"users.aspx?UserName="+user_name);
        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid","")
                    .addFormDataPart("pass","");
            RequestBody requestBody = builder.build();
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
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Log.e(TAG, "onFailure: User_details_process2");
                                Toast toast = Toast.makeText(getApplicationContext(), "You are offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response (User_details_process2): "+jsonData );
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            // Unlike the other callbacks, this one posts to the UI thread without
                            // checking isFinishing.
                            CableTV.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                            JSONObject data = response_obj.getJSONObject("Data");
                                            // Missing wallet data gives a zero balance and a
                                            // success dialog stating a balance of ₹0.
                                            if (data.isNull("Recharge") || data.get("Recharge").equals("")){
                                                tv_wallet_balance.setText("Wallet Balance : \u20B90");
                                                wallet_balance=0;
                                                AlertDialog.Builder builder = new AlertDialog.Builder(CableTV.this);
                                                LayoutInflater inflater = CableTV.this.getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder.setView(dialogLayout);
                                                final AlertDialog alertDialog = builder.create();
                                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView  tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout layout = dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel =  dialogLayout.findViewById(R.id.image_cancel);
                                                tv_header_text.setText("Recharge request submitted successfully. your current balance is : \u20B90");
                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                alertDialog.show();
                                            }else {
                                                JSONObject DMR =data.getJSONObject("Recharge");
                                                tv_wallet_balance.setText("Wallet Balance : \u20B9"+DMR.optString("Balance"));
                                                // wallet_balance is updated from the new balance so
                                                // the next submit compares against it.
                                                wallet_balance = DMR.optInt("Balance");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(CableTV.this);
                                                LayoutInflater inflater = CableTV.this.getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder.setView(dialogLayout);
                                                final AlertDialog alertDialog = builder.create();
                                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView  tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout layout = dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel =  dialogLayout.findViewById(R.id.image_cancel);
                                                // The balance is shown as the raw text from the
                                                // response, without the rupee sign used on the
                                                // label.
                                                tv_header_text.setText("Recharge request submitted successfully. your current balance is : "+DMR.optString("Balance"));
                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                        }else {
                                            Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }catch (JSONException e) {
                            e.printStackTrace();
                            showResponseError();
                        }

                    } else {
                            // A non-2xx answer dismisses the dialog and shows the generic toast.
                            CableTV.this.runOnUiThread(new Runnable() {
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
        } catch (final Exception e) {
            return false;
        }
    }
    /**
     * Balance lookup run after any failed step in the payment or recharge chain. When the lookup
     * succeeds, it clears the selection state and form, refreshes the balance and shows a red
     * Failed dialog.
     */
    public Boolean User_details_process_faild() {
        String url_str = BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
        Log.e("url_str", "" + BASE_URL+"users.aspx?UserName="+user_name);
        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid","")
                    .addFormDataPart("pass","");
            RequestBody requestBody = builder.build();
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
                    if (CableTV.this !=null &&! CableTV.this.isFinishing()){
                        CableTV.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Log.e(TAG, "onFailure: User_details_process_faild");
                                Toast toast = Toast.makeText(getApplicationContext(), "You are offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response", "" + jsonData);
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            CableTV.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        // The form is cleared when the balance lookup succeeds,
                                        // even though the recharge before it failed; a non-success
                                        // lookup leaves the form and only shows the server's
                                        // Message.
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")){
                                            opcode_id = "";
                                            circle_code = "";
                                            view_plan = "";
                                            circle_name="";
                                            operator_name = "";
                                            operator_id = "";
                                            et_mobile.setText("");
                                            et_amount.setText("");
                                            et_select_operator.setText("");
                                            et_select_circle.setText("");
                                            tv_plan.setVisibility(View.GONE);
                                            tv_plan.setText("");
                                            JSONObject data = response_obj.getJSONObject("Data");
                                            // Missing wallet data gives a Failed dialog stating a
                                            // balance of ₹0 and sets wallet_balance to 0.
                                            if (data.isNull("Recharge") || data.get("Recharge").equals("")){
                                                tv_wallet_balance.setText("Wallet Balance : \u20B90");
                                                wallet_balance=0;
                                                AlertDialog.Builder builder = new AlertDialog.Builder(CableTV.this);
                                                LayoutInflater inflater = CableTV.this.getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder.setView(dialogLayout);
                                                final AlertDialog alertDialog = builder.create();
                                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView  tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout layout = dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel =  dialogLayout.findViewById(R.id.image_cancel);
                                                TextView  tv_status = dialogLayout.findViewById(R.id.tv_status);
                                                tv_status.setText("Failed");
                                                tv_status.setTextColor(Color.RED);
                                                tv_header_text.setText("Recharge request submitted failed. your current balance is : \u20B90");
                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                alertDialog.show();
                                            }else {
                                                JSONObject DMR =data.getJSONObject("Recharge");
                                                tv_wallet_balance.setText("Wallet Balance : \u20B9"+DMR.optString("Balance"));
                                                // The balance is refreshed after the failure, so a
                                                // top-up that went through without a recharge shows
                                                // up in the next comparison.
                                                wallet_balance = DMR.optInt("Balance");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(CableTV.this);
                                                LayoutInflater inflater = CableTV.this.getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder.setView(dialogLayout);
                                                final AlertDialog alertDialog = builder.create();
                                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView  tv_header_text = dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes = dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 = dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout layout = dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel =  dialogLayout.findViewById(R.id.image_cancel);
                                                TextView  tv_status = dialogLayout.findViewById(R.id.tv_status);
                                                tv_status.setText("Failed");
                                                tv_status.setTextColor(Color.RED);
                                                tv_header_text.setText("Recharge request submitted failed. your current balance is : "+DMR.optString("Balance"));
                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                        }else {
                                            Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }catch (JSONException e) {
                            e.printStackTrace();
                            showResponseError();
                        }

                    } else {
                        // A non-2xx answer shows the generic toast and dismisses the dialog
                        // without the isFinishing check used elsewhere.
                        CableTV.this.runOnUiThread(new Runnable() {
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
        } catch (final Exception e) {
            return false;
        }
    }
    /**
     * Second launcher, also registered in a field initializer. On RESULT_OK it puts the returned
     * payment_amount into et_amount and runs the same validation and operator check as the submit
     * handler, but it sends no request itself.
     */
    ActivityResultLauncher<Intent> After_paymentActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // A result without a payment_amount extra sets the amount field to empty,
                        // which Login_validration below then reports.
                        String payment_amount = data.getStringExtra("payment_amount");
                        et_amount.setText(payment_amount);
                        if (Login_validration()) {
                            // Only shows the operator toast; passing both checks does not trigger
                            // a recharge from here.
                            if (opcode_id.equalsIgnoreCase("")) {
                                Toast toast = Toast.makeText(CableTV.this, "Select operator", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                    }
                    else
                    {
                        // Any non-OK result only logs and leaves the form unchanged.
                        Log.e(TAG, "back or cancel: ok");
                    }

                }
            });
}
