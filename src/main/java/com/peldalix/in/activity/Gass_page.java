/*
 * Runs a single recharge form for service id 6: the user picks an operator from a searchable popup
 * and enters a customer id, an amount and a pin code. On creation it loads the operator list and
 * the user's wallet balance from the backend; the row click in Operator_adapter writes the chosen
 * operator into shared fields that the submit handler reads. On submit, the stored user type picks
 * the path. "Retailer" posts the recharge directly. "User" either pays from the wallet when the
 * balance covers the amount, or goes through a chain for the shortfall: a token request, then a
 * Paytm SDK transaction, then an AddWallet report, then the recharge post. Every network call is
 * enqueued on OkHttp's background threads and hops back with runOnUiThread before touching views,
 * and one shared progress dialog stays up across each chain until its last step dismisses it.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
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
import com.peldalix.in.bean.Circle_bean;
import com.peldalix.in.bean.Operator_list_bean;
import com.peldalix.in.bean.Plan_inner_bean;
import com.peldalix.in.bean.Plan_outer_bean;
import com.peldalix.in.utility.CustomProgressBar;
import com.peldalix.in.utility.MyApplication;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity holding all form state in fields. Network callbacks from OkHttp threads and
 * picker clicks from the nested adapter both write into these fields, so their values depend on
 * which callback ran last.
 */
public class Gass_page extends AppCompatActivity {
    /**
     * Full operator list. Operator_process replaces its contents, the picker shows it, and search
     * builds filtered copies from it. While it is empty the picker refuses to open and shows a
     * toast instead.
     */
    ArrayList<Operator_list_bean> Operator_list_bean1;
    ArrayList<Circle_bean> Circle_bean1;
    ArrayList<Plan_inner_bean>Plan_inner_bean1;
    /**
     * Static, so it outlives any one instance of the screen. init assigns a fresh empty list to it
     * on every creation.
     */
    public static ArrayList<Plan_outer_bean>Plan_outer_bean1;
    ImageView image_prepaid,image_postpaid;
    CustomProgressBar progressDialog;
    TextView et_select_operator,tv_wallet_balance;
    LinearLayout ly_view_plain;
    EditText et_customer_id,et_amount,et_pincode;
    /**
     * Reassigned every time the picker opens and on each search pass, so it always refers to
     * whichever adapter is currently attached to the popup's RecyclerView.
     */
    Operator_adapter Operator_adapter1;
    /**
     * The operator picker popup. It is created anew on each tap of the operator field, and both
     * its back row and any adapter row click dismiss it.
     */
    private PopupWindow popWindow;
    LinearLayout ly_postpaid,ly_prepaid;
    LinearLayout ly_view_plan_textview;
    TextView tv_mobile_recharge,tv_plan,tv_select_plan;
    LinearLayout ly_back,ly_Dispute;
    TextView tv_header;
    String user_id,user_name;
    /**
     * Selection state. operator_id and operator_code are written by the adapter's row click,
     * operator_id goes into every recharge request as operatorOrProvider, and all of these are
     * reset to "" after a successful recharge so the next submit needs a fresh pick.
     */
    String circle_code="",view_plan="",operator_id="",operator_code="";
    int recharge_type=0;
    String rechagre_type_text="";
    String circle_name="";
    /**
     * Static and reset to "" in init, because a static value would otherwise carry an old
     * selection into a newly created screen; the plan row checks it to tell whether an operator
     * has been picked.
     */
    public static String operator_name="";
    /**
     * Whole-number balance parsed from the user details response. It stays 0 until that response
     * arrives, so a "User" submit made before then treats the whole amount as shortfall and goes
     * to payment.
     */
    int wallet_balance=0;
    /**
     * Set by Submit_start_paymet just before the token request and read later by
     * go_paytm_paymeny_gateway, so the token and the gateway transaction share the same order id.
     */
    String order_id="";
    /**
     * Merchant id handed to PaytmOrder. go_paytm_paymeny_gateway refuses to start a transaction
     * when it is empty.
     */
    String mid="YOUR_PAYTM_MID";
    /**
     * Request code passed to TransactionManager.startTransaction when the SDK is started from this
     * activity.
     */
    Integer ActivityRequestCode = 2;
    /**
     * Reads the stored user values before init runs, because init may immediately start
     * User_details_process, which builds its URL from user_name and passwordd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gass_page);
        user_id= MyApplication.sharedPreferences_user_id.getString("user_id",null);
        user_name= MyApplication.sharedPreferences_user_name.getString("user_name",null);
        // Sent, Uri-encoded, as the Password query parameter of the users.aspx requests; it is
        // read from the preference store under the "notification" key.
        passwordd= MyApplication.share_notification.getString("notification",null);
        // User type, compared case-insensitively against "User" and "Retailer" in the submit
        // handler to choose between the wallet/payment path and the direct retailer recharge.
        type= MyApplication.sharedPreferences_user_last_name.getString("user_last_name",null);
        init();
    }
    String passwordd,type;
    /**
     * Resets the selection fields, binds views, creates empty lists, starts the two startup
     * requests when online, then wires listeners. The listeners come last so they reference views
     * that are already found.
     */
    private void init() {
        operator_code="";
        circle_code="";
        view_plan="";
        circle_name="";
        operator_name="";
        operator_id="";
        // A cancelable dialog lets the user dismiss it by back press while a request is still in
        // flight; the callbacks later call dismiss on it anyway.
        progressDialog= new CustomProgressBar(this);
        progressDialog.setCancelable(true);

        ly_Dispute=findViewById(R.id.ly_Dispute);
        ly_view_plain=findViewById(R.id.ly_view_plain);
        et_customer_id=findViewById(R.id.et_customer_id);
        et_select_operator=findViewById(R.id.et_select_operator);
        et_amount=findViewById(R.id.et_amount);
        et_pincode=findViewById(R.id.et_pincode);
        tv_wallet_balance=findViewById(R.id.tv_wallet_balance);
        tv_plan=findViewById(R.id.tv_plan);


        tv_header=findViewById(R.id.tv_header);
        // Fixed header text for this service. The same service is identified to the backend by
        // serviceId 6.
        tv_header.setText("Gas");

        Operator_list_bean1 = new ArrayList<>();
        Operator_list_bean1.clear();
        Circle_bean1 = new ArrayList<>();
        Circle_bean1.clear();
        Plan_outer_bean1 = new ArrayList<>();
        Plan_outer_bean1.clear();

        ly_back=findViewById(R.id.ly_back);
        image_prepaid=findViewById(R.id.image_prepaid);
        image_postpaid=findViewById(R.id.image_postpaid);
        tv_mobile_recharge=findViewById(R.id.tv_mobile_recharge);
        tv_select_plan=findViewById(R.id.tv_select_plan);


        // Both requests run only when connected. Offline, the connectivity check shows its toast,
        // the operator list stays empty, and wallet_balance stays 0 for the rest of this screen's
        // life.
        if(prepareExecuteAsync()){
            Operator_process();
            User_details_process();
        }





        onclick();
    }

    /**
     * Installs every click and text listener on the form. The picker and submit handlers read the
     * fields that the network callbacks fill, so their behaviour depends on those responses having
     * arrived.
     */
    private void onclick() {
       ly_Dispute.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

           }
       });


        // The plan row only checks that an operator is chosen and clears any plan description. The
        // plan text itself is filled by someActivityResultLauncher's callback.
        ly_view_plain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(operator_name.equalsIgnoreCase("")){
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select operator", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else {
                    tv_plan.setVisibility(View.GONE);
                    tv_plan.setText("");
                }
            }
        });



        // Opens the operator picker as a popup over the screen. Each tap builds a fresh view,
        // adapter and search listener, so filter state does not carry over between openings.
        et_select_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires Operator_process to have filled the list. Before that response, or
                // after a failed or non-Success one, the else branch only toasts.
                if(Operator_list_bean1.size()>0) {

                    try {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View inflatedView = inflater.inflate(R.layout.city_list, null, false);
                        RecyclerView rv_tag_friend = inflatedView.findViewById(R.id.rv_tag_friend);
                        final TextView tv_message = inflatedView.findViewById(R.id.tv_message);
                        final TextView tv_refresh = inflatedView.findViewById(R.id.tv_refresh);
                        TextView tv_state_dist = inflatedView.findViewById(R.id.tv_state_dist);
                        LinearLayout ly_back = inflatedView.findViewById(R.id.ly_back);
                        EditText et_search = inflatedView.findViewById(R.id.et_search);
                        ProgressBar native_progress_bar = inflatedView.findViewById(R.id.native_progress_bar);


                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);

                        // The popup uses the full display width in pixels. Its height starts as
                        // the full display height but is replaced by WRAP_CONTENT further down
                        // before it is shown.
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels;
                        int height = displayMetrics.heightPixels;

                        // Holds filtered copies for the current query. It is cleared at the start
                        // of each filter pass, so results never accumulate across keystrokes.
                        final ArrayList<Operator_list_bean> Operator_list_bean3 = new ArrayList<>();


                        tv_state_dist.setText("Operator List");

                        rv_tag_friend.setHasFixedSize(true);
                        rv_tag_friend.setNestedScrollingEnabled(true);
                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Gass_page.this);
                        rv_tag_friend.setLayoutManager(layoutManager_review);
                        // Starts with the unfiltered list; the search listener swaps in a filtered
                        // adapter as the user types.
                        Operator_adapter1 = new Gass_page.Operator_adapter(Gass_page.this, Operator_list_bean1);
                        rv_tag_friend.setAdapter(Operator_adapter1);

                        ly_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popWindow.dismiss();
                            }
                        });

                        // Tapping the right-hand drawable deletes the last character
                        et_search.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Index 2 in getCompoundDrawables is the right-hand drawable,
                                // since the array is ordered left, top, right, bottom.
                                final int DRAWABLE_RIGHT = 2;

                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    // Counts a finger lift as a tap on the icon when its screen x
                                    // lies within the drawable's width of the field's right edge.
                                    // Returning true consumes the event so the field does not also
                                    // move its cursor there.
                                    if (event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                        et_search.setSelection(et_search.length());

                                        // Moving the selection to the end first makes the deletion
                                        // act on the last character. The edit fires
                                        // afterTextChanged, which refilters the list.
                                        if (et_search.length() > 0)
                                            et_search.getText().delete(et_search.length() - 1, et_search.length());
                                        return true;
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
                                // An empty or all-blank query restores a fresh adapter over the
                                // full list and hides the message row, undoing any "No operator
                                // found" state left by an earlier query.
                                if (TextUtils.isEmpty(s.toString().trim())) {
                                    rv_tag_friend.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(Gass_page.this);
                                    rv_tag_friend.setLayoutManager(layoutManager_review);
                                    Operator_adapter1 = new Gass_page.Operator_adapter(Gass_page.this, Operator_list_bean1);
                                    rv_tag_friend.setAdapter(Operator_adapter1);
                                    Operator_adapter1.notifyDataSetChanged();
                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.VISIBLE);
                                    tv_message.setText("Sorry,no District found");
                                    tv_refresh.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);
                                } else {
                                    // Filtering starts at two non-blank characters. A single
                                    // character, for example "c", leaves whatever list or message
                                    // the previous query produced on screen.
                                    if (et_search.getText().toString().trim().length() >= 2) {
                                        native_progress_bar.setVisibility(View.GONE);
                                        rv_tag_friend.setVisibility(View.GONE);
                                        tv_message.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.GONE);

                                        if (Operator_list_bean1.size() > 0) {
                                            Operator_list_bean3.clear();
                                            // Case-insensitive substring match of the trimmed
                                            // query against each operator name. For example,
                                            // typing "GA " trims and lowercases to "ga", which
                                            // matches "City Gas" but not "Metro Fuel".
                                            for (int i = 0; i < Operator_list_bean1.size(); i++) {

                                                native_progress_bar.setVisibility(View.GONE);
                                                rv_tag_friend.setVisibility(View.VISIBLE);
                                                tv_message.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.GONE);

                                                String searchQuery = et_search.getText().toString().trim().toLowerCase();
                                                String firstName = Operator_list_bean1.get(i).getOperatorName().toString().toLowerCase();
                                                if (firstName.contains(searchQuery)) {
                                                    // Copies id, code, name and image fields into a new
                                                    // bean rather than reusing the source object; the
                                                    // Status field is not copied.
                                                    Operator_list_bean match_bean = new Operator_list_bean();
                                                    match_bean.setId(Operator_list_bean1.get(i).getId());
                                                    match_bean.setOperatorCode(Operator_list_bean1.get(i).getOperatorCode());
                                                    match_bean.setOperatorName(Operator_list_bean1.get(i).getOperatorName());
                                                    match_bean.setImgName(Operator_list_bean1.get(i).getImgName());
                                                    match_bean.setImgUrl(Operator_list_bean1.get(i).getImgUrl());
                                                    Operator_list_bean3.add(match_bean);
                                                }
                                            }

                                            if (Gass_page.this != null) {
                                                // afterTextChanged already runs on the UI thread, so
                                                // runOnUiThread executes this block immediately
                                                // rather than queuing it.
                                                Gass_page.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The new adapter's positions index into
                                                        // Operator_list_bean3, so a row click in a filtered
                                                        // view selects the matching filtered bean, not the
                                                        // entry at that position in the full list.
                                                        if (Operator_list_bean3.size() > 0) {
                                                            rv_tag_friend.setHasFixedSize(true);
                                                            LinearLayoutManager layoutManager_review = new LinearLayoutManager(Gass_page.this);
                                                            rv_tag_friend.setLayoutManager(layoutManager_review);
                                                            Operator_adapter1 = new Gass_page.Operator_adapter(Gass_page.this, Operator_list_bean3);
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
                                        } else {
                                            rv_tag_friend.setVisibility(View.GONE);
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText("Sorry, No operator found");
                                            native_progress_bar.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });


                        // The popup must be focusable for the search field inside it to receive
                        // focus and keyboard input. INPUT_METHOD_NEEDED lets the soft keyboard
                        // show while it is open.
                        popWindow = new PopupWindow(inflatedView, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        // Overrides the full-screen height set above, so the popup is only as tall
                        // as its content.
                        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        // Anchored to the window bottom and raised by 100 pixels, using the tapped
                        // field only as the window token source.
                        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);
                    } catch (Exception e) {
                    }

                }
                else {
                    // Shown when the picker is tapped while the operator list is still empty.
                    Toast toast = Toast.makeText(Gass_page.this, "Sorry, No operator found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });


        // Finishing the activity is the only back handling; any requests in flight keep running,
        // and their callbacks check isFinishing before touching the UI.
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Submit handler. It checks connectivity and the form, then the operator, then parses the
        // amount and routes by user type.
        tv_mobile_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Login_validration runs only when online, so offline taps show the offline
                    // toast without marking any field errors.
                    if(prepareExecuteAsync() && Login_validration()) {
                        if (operator_id.equalsIgnoreCase("")) {
                            Toast toast = Toast.makeText(Gass_page.this, "Select operator", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            String amt=et_amount.getText().toString();
                            // Only whole numbers parse. For example, "12.5" or "₹50" throws
                            // NumberFormatException, which sets the amount field error below; the
                            // amount is still sent to the backend as the original text.
                            int amt2=Integer.parseInt(amt);
                            Log.e("wallet_balance",""+wallet_balance);
                            Log.e("amt2",""+amt2);
                            if(prepareExecuteAsync()){
                                // A user type other than "User" or "Retailer" matches neither
                                // branch, so the tap does nothing visible.
                                if(type.equalsIgnoreCase("User")){


                                    // For example, with a balance of 500 and an amount of 300, the
                                    // wallet covers it and the full "300" is sent. With a balance
                                    // of 150 and an amount of 500, the shortfall is 500 − 150 =
                                    // 350, and only 350 goes to the payment gateway.
                                    if(wallet_balance>=amt2){
                                        Log.e("wallet","big");
                                        Submit_wallet_recharge(amt);
                                    }
                                    else {
                                        Log.e("wallet","less");
                                        int amt_less=amt2-wallet_balance;
                                        Log.e("amt_less",""+amt_less);
                                          Submit_start_paymet(amt_less);
                                    }

                                } else if (type.equalsIgnoreCase("Retailer")) {
                                    // Retailers skip the balance comparison and the payment
                                    // gateway entirely; the backend call decides whether the
                                    // recharge goes through.
                                    Submit_retailer_recharge(amt);

                                }
                            }
                        }
                    }
                }
                catch (NumberFormatException e){
                    // A non-numeric amount surfaces as a field error rather than a toast.
                    et_amount.setError("Please enter a valid amount");
                }
                catch (Exception e){}
            }
        });

    }

    /**
     * Registered at field initialisation, before onCreate, as a result launcher requires. On
     * RESULT_OK it takes the returned "amount" and "desc" extras, shows desc as the plan text, and
     * fills the amount field with amount.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String amount = data.getStringExtra("amount");
                        String desc = data.getStringExtra("desc");
                        tv_plan.setVisibility(View.VISIBLE);
                        tv_plan.setText(""+desc);
                        view_plan=amount;
                        et_amount.setText(""+amount);
                    }
                }
            });

    /**
     * Checks customer id, then amount, then pin code, stopping at the first empty one. Only an
     * empty value or exactly one space counts as missing, so two spaces pass. Passing fields have
     * their earlier error cleared on the way down.
     */
    private boolean Login_validration() {
        if (et_customer_id.getText().toString().length() == 0 || et_customer_id.getText().toString().equalsIgnoreCase(" ")) {
            et_customer_id.setError("Please customer id");
            et_customer_id.setFocusable(true);
            return false;
        } else {
            et_customer_id.setError(null);
            if (et_amount.getText().toString().length() == 0 || et_amount.getText().toString().equalsIgnoreCase(" ")) {
                et_amount.setError("Please enter amount");
                et_amount.setFocusable(true);
                return false;
            } else {
                et_amount.setError(null);
                if (et_pincode.getText().toString().length() == 0 || et_pincode.getText().toString().equalsIgnoreCase(" ")) {
                    et_pincode.setError("Please enter pin code");
                    et_pincode.setFocusable(true);
                    return false;
                } else {
                    et_pincode.setError(null);

                }
            }
        }
        return true;
    }

    /**
     * Returns true only when the connectivity helper reports a connection. Offline, it shows a
     * toast and returns false. If the check itself throws, it returns false without any message.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (!MyApplication.mNetworkConnection.isConnectingToInternet()) {
                Toast toast = Toast.makeText(this, "You're offline!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Common handler for unparseable or non-2xx responses. It is skipped once the activity is
     * finishing, so no toast appears after the user has left.
     */
    private void showResponseError() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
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

    /**
     * Fetches the operator list for serviceId 6. The result is true as soon as the call is
     * enqueued, not when data arrives; the list is filled later by the response callback.
     */
    public Boolean Operator_process() {
        // The serviceId query value must match the "serviceId" field sent in the recharge posts,
        // since both identify the same service.
        String url_str = MyApplication.BASE_URL+"Services/rechargeservice.asmx/GetOperators?serviceId=6";
        progressDialog.show();
        final OkHttpClient client = new OkHttpClient();
        try {
            // form data
            RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass","").build();

            // request
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            // 30-second limits on each phase. A stalled connection therefore surfaces through
            // onFailure, with the exception text shown as a toast.
            client.setConnectTimeout(30, TimeUnit.SECONDS);
            client.setReadTimeout(30, TimeUnit.SECONDS);
            client.setWriteTimeout(30, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(url_str).get()
                    .build();
            // enqueue runs the request on OkHttp's own thread. Neither callback may touch views
            // directly, hence the runOnUiThread wrappers.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e)
                {
                    // The raw exception text is shown to the user as the failure message.
                    if(!isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), ""+String.valueOf(e), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                Log.e("e",""+String.valueOf(e));
                                Log.e("requeste",""+String.valueOf(request));
                            }
                        });
                }
                @Override
                public void onResponse(final Response response) throws IOException {
                    if (response.isSuccessful())
                    {
                        // string() reads the whole body and closes it. This happens on the
                        // background thread so the UI thread never blocks on network I/O.
                        final String jsonData = response.body().string();
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                        // Clearing and refilling happen inside one UI-thread task,
                                        // so the picker can never observe a half-built list. A
                                        // non-Success Status leaves the list empty.
                                        Operator_list_bean1.clear();
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            JSONArray jsonarray1 = response_obj.getJSONArray("Data");
                                            for (int j = 0; j < jsonarray1.length(); j++) {
                                                JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                                Operator_list_bean row_bean = new Operator_list_bean();
                                                row_bean.setId(jsonobject1.getString("Id"));
                                                row_bean.setOperatorCode(jsonobject1.getString("OperatorCode"));
                                                row_bean.setOperatorName(jsonobject1.getString("OperatorName"));
                                                row_bean.setImgName(jsonobject1.getString("ImgName"));
                                                row_bean.setImgUrl(jsonobject1.getString("ImgUrl"));
                                                row_bean.setStatus(jsonobject1.getString("Status"));
                                                Operator_list_bean1.add(row_bean);
                                            }

                                        }
                                        else {
                                            Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (JSONException e) {
                                        // A missing key in any row stops the loop there, keeping
                                        // the rows already added. The dialog was dismissed before
                                        // parsing began.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the body is not valid JSON. showResponseError dismisses
                            // the dialog and toasts.
                            showResponseError();
                        }
                    }
                    else {
                        // On a non-2xx status the body is never read, so it is closed explicitly
                        // to release the connection.
                        response.body().close();
                        runOnUiThread(new Runnable() {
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
        }
        return false;
    }



    /**
     * Loads the user's wallet balance into the label and wallet_balance. It shows no progress
     * dialog, and a network failure is only logged, so an unreachable server leaves the balance at
     * its previous value.
     */
    public Boolean User_details_process() {
        // user_name is inserted as-is while the password is Uri-encoded. For example, a password
        // "a&b" becomes "a%26b", so it cannot be split into a second query parameter.
        String url_str = MyApplication.BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
        // The logged URL includes only the user name.
        Log.e("url_str",""+MyApplication.BASE_URL+"users.aspx?UserName="+user_name);
        final OkHttpClient client = new OkHttpClient();
        try {
            // form data
            RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass","").build();

            // request
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            // 25-second limits for each phase of this request.
            client.setConnectTimeout(25, TimeUnit.SECONDS);
            client.setReadTimeout(25, TimeUnit.SECONDS);
            client.setWriteTimeout(25, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(url_str).get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e)
                {
                    if(!isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Log.e("e",""+String.valueOf(e));
                                Log.e("requeste",""+String.valueOf(request));
                            }
                        });
                }
                @Override
                public void onResponse(final Response response) throws IOException {
                    // The body is read before checking the status, so it is consumed and closed on
                    // both the success and error paths.
                    final String jsonData = response.body().string();
                    if (response.isSuccessful())
                    {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            JSONObject data=response_obj.getJSONObject("Data");
                                            // A null or empty-string "Recharge" is treated as no
                                            // wallet, giving a balance of 0. Anything else must be
                                            // an object holding "Balance".
                                            if(data.isNull("Recharge") || data.get("Recharge").equals("")){
                                                tv_wallet_balance.setText("Wallet Balance : ₹0");
                                                wallet_balance=0;

                                            }
                                            else {
                                                JSONObject DMR = data.getJSONObject("Recharge");
                                                tv_wallet_balance.setText("Wallet Balance : ₹" + DMR.optString("Balance"));
                                                // The label shows Balance as text, while the stored
                                                // value comes from optInt, which yields 0 when
                                                // Balance is missing or not numeric.
                                                wallet_balance=DMR.optInt("Balance");
                                            }
                                        }
                                        else {
                                            Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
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
                        }
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
        }
        return false;
    }


    /**
     * Same users.aspx request as User_details_process, used after a successful recharge. It
     * dismisses the progress dialog that the recharge call left showing, updates the balance, and
     * reports the outcome in a dialog that includes the new balance.
     */
    public Boolean User_details_process2(String str) {
        String url_str = MyApplication.BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
        Log.e("url_str",""+MyApplication.BASE_URL+"users.aspx?UserName="+user_name);
        final OkHttpClient client = new OkHttpClient();
        try {
            // form data
            RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass","").build();

            // request
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            // 60-second limits, longer than the startup balance fetch.
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(url_str).get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e)
                {
                    if(!isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast toast = Toast.makeText(getApplicationContext(), ""+String.valueOf(e), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                }
                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response",jsonData);
                    if (response.isSuccessful())
                    {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        // Dismissed here, before the Status check, so both Success
                                        // and non-Success responses end the wait state begun by
                                        // the recharge call.
                                        progressDialog.dismiss();
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                            JSONObject data=response_obj.getJSONObject("Data");
                                            if(data.isNull("Recharge") || data.get("Recharge").equals("")){
                                                tv_wallet_balance.setText("Wallet Balance : ₹0");
                                                wallet_balance=0;
                                                // With no wallet object, the confirmation dialog
                                                // reports a zero balance.
                                                final AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(Gass_page.this);
                                                LayoutInflater inflater = getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                alertDialog3.setView(dialogLayout);
                                                final  AlertDialog alertDialog_final=alertDialog3.create();
                                                // A transparent window background lets the custom
                                                // layout's own shape show instead of the default
                                                // dialog frame.
                                                alertDialog_final.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                                                TextView tv_header_text=dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes=dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2=dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);

                                                tv_header_text.setText("Recharge request submitted successfully. your current balance is : ₹0");


                                                // The yes row, the second cancel row and the close
                                                // image all just dismiss the dialog.
                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });


                                                alertDialog_final.show();
                                            }
                                            else {
                                                // With a wallet object present, the same dialog is
                                                // built, but the message carries the Balance text
                                                // exactly as the server sent it.
                                                JSONObject DMR = data.getJSONObject("Recharge");
                                                tv_wallet_balance.setText("Wallet Balance : ₹" + DMR.optString("Balance"));
                                                wallet_balance=DMR.optInt("Balance");

                                                final AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(Gass_page.this);
                                                LayoutInflater inflater = getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                alertDialog3.setView(dialogLayout);
                                                final  AlertDialog alertDialog_final=alertDialog3.create();
                                                alertDialog_final.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                                                TextView tv_header_text=dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes=dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2=dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);

                                                tv_header_text.setText("Recharge request submitted successfully. your current balance is : "+DMR.optString("Balance") );


                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });


                                                alertDialog_final.show();
                                            }
                                        }
                                        else {
                                            Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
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
                            // Unparseable JSON dismisses the dialog through showResponseError.
                            showResponseError();
                        }
                    }
                    else {
                        runOnUiThread(new Runnable() {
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
        }
        return false;
    }


    /**
     * Posts the form as JSON to DoRecharge for retailers. On Success it clears the form and hands
     * off to User_details_process2, which dismisses the still-showing dialog and reports the new
     * balance; any other Status dismisses and toasts the server message.
     */
    public void Submit_retailer_recharge(final String payment_amount){
        try {
            Log.e("operator_id",""+operator_id);
            progressDialog.show();
            String url_str = MyApplication.BASE_URL+"Services/rechargeService.asmx/DoRecharge";
            // The same media type is declared on the body and repeated in the explicit header.
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("operatorOrProvider", operator_id);
            params.put("customerId", et_customer_id.getText().toString());
            params.put("amount",payment_amount);
            params.put("pinCode",et_pincode.getText().toString());
            params.put("serviceId","6");
            // Every value is a string, and amount is the raw text from the form.
            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();
            // The client is configured after the request is built but before enqueue, which is the
            // point at which these settings take effect.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e)
                {
                    // Any IOException, a timeout included, is reported as "You're offline!".
                    if(Gass_page.this!=null && !Gass_page.this.isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run()
                            {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                }
                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response dth ", "" + jsonData);
                    Log.e("response code",""+response.code());
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            // Skips UI work once the screen is finishing, so nothing is shown
                            // after the user has left.
                            if (Gass_page.this != null && !Gass_page.this.isFinishing()) {
                                Gass_page.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                // Resets selection fields and inputs so a repeated
                                                // tap cannot resend the same recharge without a
                                                // fresh operator pick and fresh input.
                                                circle_code="";
                                                view_plan="";
                                                circle_name="";
                                                operator_name="";
                                                operator_id="";
                                                et_customer_id.setText("");
                                                et_amount.setText("");
                                                et_select_operator.setText("");
                                                et_pincode.setText("");
                                                tv_plan.setVisibility(View.GONE);
                                                tv_plan.setText("");

                                                // The progress dialog stays up through this
                                                // follow-up request, which dismisses it when the
                                                // balance response arrives.
                                                User_details_process2(response_obj.getString("Message"));

                                            }
                                            else {
                                                // A non-Success Status ends the wait and shows the
                                                // server's Message verbatim.
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(Gass_page.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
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
                            showResponseError(); }
                    }
                    else {
                        // A non-2xx status is shown only as the generic error.
                        showResponseError();
                    }

                }
            });
        }
        catch (Exception e){
        }
    }


    /**
     * Wallet-paid recharge used when the balance covers the full amount. It posts the same fields
     * as the retailer call to DoRechargeB2C, then clears the form and defers to
     * User_details_process2 for the balance update and the confirmation dialog.
     */
    public void Submit_wallet_recharge(final String payment_amount){
        try {
            Log.e("operator_id",""+operator_id);
            progressDialog.show();
            String url_str = MyApplication.BASE_URL+"Services/rechargeService.asmx/DoRechargeB2C";
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("operatorOrProvider", operator_id);
            params.put("customerId", et_customer_id.getText().toString());
            params.put("amount",payment_amount);
            params.put("pinCode",et_pincode.getText().toString());
            params.put("serviceId","6");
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
                public void onFailure(final Request request, final IOException e)
                {
                    if(Gass_page.this!=null && !Gass_page.this.isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run()
                            {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                }
                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response dth ", "" + jsonData);
                    Log.e("response code",""+response.code());
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Gass_page.this != null && !Gass_page.this.isFinishing()) {
                                Gass_page.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                operator_id="";
                                                circle_code="";
                                                view_plan="";
                                                circle_name="";
                                                operator_name="";
                                                // operator_id is cleared along with the other
                                                // selection fields.
                                                operator_id="";
                                                et_pincode.setText("");
                                                et_amount.setText("");
                                                et_select_operator.setText("");
                                                et_customer_id.setText("");
                                                tv_plan.setVisibility(View.GONE);
                                                tv_plan.setText("");

                                                // As in the retailer path, the progress dialog is
                                                // left for User_details_process2 to dismiss.
                                                User_details_process2(response_obj.getString("Message"));

                                            }
                                            else {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(Gass_page.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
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
                            showResponseError(); }
                    }
                    else {
                        showResponseError();
                    }

                }
            });
        }
        catch (Exception e){
        }
    }

    /**
     * Adapter for the picker rows. It keeps a reference to the list it was given, so the full list
     * and a filtered list each get their own adapter instance.
     */
    public class Operator_adapter extends RecyclerView.Adapter<Operator_adapter.PersonViewHolder> {
        private LayoutInflater inflater = null;
        Activity activity;
        ArrayList<Operator_list_bean> Wish_list_bean1;

        /**
         * Stores the passed list reference directly; later changes to that list appear after
         * notifyDataSetChanged.
         */
        Operator_adapter(Activity a, ArrayList<Operator_list_bean> Wish_list_bean2) {
            activity = a;
            Wish_list_bean1 = Wish_list_bean2;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        @Override
        public Operator_adapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent without attaching, so the row takes its layout params
            // from the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
            Operator_adapter.PersonViewHolder pvh = new Operator_adapter.PersonViewHolder(v);
            return pvh;
        }
        @Override
        public void onBindViewHolder(Operator_adapter.PersonViewHolder personViewHolder, final int i) {
            try {
                personViewHolder.tvItem.setText(Wish_list_bean1.get(i).getOperatorName());

                // Glide loads the operator's image URL, centre-cropped, showing the placeholder
                // until it arrives or if loading fails.
                Glide.with(Gass_page.this).load(Wish_list_bean1.get(i).getImgUrl()).centerCrop().placeholder(R.drawable.placeholder).into(personViewHolder.image_logo);

                // The listener is replaced on each bind, so the captured position i always matches
                // the row currently showing.
                personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operator_code="";
                        // Stores the picked operator's code, id and name in the activity's fields.
                        // operator_id is what the submit handler checks and sends.
                        operator_code=Wish_list_bean1.get(i).getOperatorCode();
                        operator_id=Wish_list_bean1.get(i).getId();
                        operator_name=Wish_list_bean1.get(i).getOperatorName();
                        et_select_operator.setText(Wish_list_bean1.get(i).getOperatorName());
                        // The adapter is only ever attached inside the popup, so popWindow is set
                        // whenever a row can be clicked.
                        popWindow.dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }
        /**
         * Using the position as the view type means RecyclerView only reuses a holder for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public int getItemCount() {
            // Row count follows whichever list this adapter was built with, full or filtered.
            return Wish_list_bean1.size();
        }

        /**
         * Holds the row's name text, clickable container and logo image.
         */
        public class PersonViewHolder extends RecyclerView.ViewHolder {
            TextView tvItem;
            Locale myLocale;
            LinearLayout ly_full;
            ImageView image_logo;

            PersonViewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);
                ly_full = itemView.findViewById(R.id.ly_full);
                image_logo=itemView.findViewById(R.id.image_logo);
            }
        }
    }



    /**
     * Starts a payment for the wallet shortfall. It builds an order id, asks the backend for a
     * transaction token for that amount, and on success passes the token on to
     * go_paytm_paymeny_gateway; otherwise it dismisses the dialog and toasts.
     */
    public void Submit_start_paymet(int amt) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
        String date = df.format(c.getTime());
        Random rand = new Random();
        int min = 1000, max = 9999;
        // nextInt(9999 − 1000 + 1) is nextInt(9000), giving 0 to 8999, and adding 1000 yields a
        // four-digit number from 1000 to 9999.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        // The order id joins the eight-digit ddMMyyyy day, the four random digits, and the
        // epoch-millisecond count.
        order_id = date + String.valueOf(randomNum) + System.currentTimeMillis();
        Log.e("order_id", "" + order_id);
        try {
            progressDialog.show();
            String url_str = MyApplication.BASE_URL + "Services/paymentService.asmx/GenerateTransactionToken";
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("orderId", order_id);
            // The amount sent is the shortfall computed in the submit handler, not the recharge
            // amount typed in the form.
            params.put("amount", "" + amt);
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
                public void onFailure(final Request request, final IOException e) {
                    if (Gass_page.this != null && !Gass_page.this.isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response pay ", "" + jsonData);
                    Log.e("response code", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Gass_page.this != null && !Gass_page.this.isFinishing()) {
                                Gass_page.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // The token sits at Data.body.txnToken, and any
                                            // missing level throws, ending in the generic error.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {

                                                JSONObject data = response_obj.getJSONObject("Data");
                                                JSONObject data1 = data.getJSONObject("body");

                                                String tnx_token = data1.getString("txnToken");
                                                // getString on a JSON null gives the text "null", so
                                                // both that text and an empty string count as no
                                                // token.
                                                if (tnx_token.equalsIgnoreCase("null") || tnx_token.equalsIgnoreCase("")) {
                                                    progressDialog.dismiss();
                                                    Toast toast = Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                } else {
                                                    // The progress dialog is still showing here;
                                                    // go_paytm_paymeny_gateway dismisses it before
                                                    // opening the payment UI.
                                                    go_paytm_paymeny_gateway(tnx_token, "" + amt);
                                                }
                                            } else {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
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
                    }
                    else {
                        showResponseError();
                    }

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Checks that the merchant id, order id, token and amount are non-empty, then builds a
     * PaytmOrder with a callback URL tied to the order id and starts the SDK transaction. Only a
     * completed transaction response continues the chain, into Submit_after_payment.
     */
    public void go_paytm_paymeny_gateway(String tnx_token,String amt) {
        try {

            progressDialog.show();
            String host = "https://securegw.paytm.in/";
            String errors = "";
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
            // The error text is only logged. When validation fails the user sees no message, but
            // the dialog is already dismissed.
            Log.e("errors", errors + "null");
            progressDialog.dismiss();
            // Each failed check appends a line, so an empty errors string means all four inputs
            // were present.
            if (errors.equalsIgnoreCase("")) {
                String orderDetails = "MID: " + mid + ", OrderId: " + order_id + ", TxnToken: " + tnx_token
                        + ", Amount: " + amt;

                Log.e("orderDetails", "" + orderDetails);
                String orderId = order_id;
                // The callback URL carries the same order id used for the token, so the gateway
                // can match the two.
                String callBackUrl = host + "theia/paytmCallback?ORDER_ID=" + orderId;
                PaytmOrder paytmOrder = new PaytmOrder(orderId, mid, tnx_token, amt, callBackUrl);
                TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                        try {
                            Log.e("response on", "" + bundle.toString());
                            String STATUS = bundle.getString("STATUS");
                            String TXNID = bundle.getString("TXNID");
                            String ORDERID = bundle.getString("ORDERID");
                            String TXNAMOUNT = bundle.getString("TXNAMOUNT");
                            if (prepareExecuteAsync())
                                Submit_after_payment(STATUS,ORDERID,TXNAMOUNT,bundle.toString());
                        }
                        catch (Exception e){
                            Log.e("er_ex",""+e);
                        }
                    }

                    // This and the remaining SDK callbacks only log. A cancelled, unauthenticated
                    // or failed-to-load transaction leaves the form as it was, with no message
                    // shown.
                    @Override
                    public void networkNotAvailable() {
                        Log.e("networkNotAvailable", "networkNotAvailable");
                    }

                    @Override
                    public void onErrorProceed(String s) {
                        Log.e("onErrorProceed", "" + s);
                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {
                        Log.e("c Authentication Failed", "" + s);
                    }

                    @Override
                    public void someUIErrorOccurred(String s) {
                        Log.e("someUIErrorOccurred", "" + s);
                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                        Log.e("onErrorLoadingWebPage", "" + s + " " + s1 + " " + i);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Log.e("onBackCancelTransaction", "onBackPressedCancelTransaction");
                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        Log.e("onTransactionCancel", "" + s);
                    }
                });
                transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
                // With app invoke turned off, the SDK uses the payment page URL set above rather
                // than handing off to another app.
                transactionManager.setAppInvokeEnabled(false);
                // Launches the SDK's payment flow from this activity using request code 2.
                transactionManager.startTransaction(Gass_page.this, ActivityRequestCode);
            } else {
                Log.e("error", "errorrr");
            }
        } catch (Exception e) {
            Log.e("ex",""+e);
        }
    }




    /**
     * Reports the gateway result to AddWallet. On Success it takes the amount still in the form
     * and runs the recharge through Submit_Dth_recharge. On any other Status it dismisses the
     * dialog and shows a result dialog marked Success or Failed according to the gateway status.
     */
    public void Submit_after_payment(String patstatus,String orderId,String amt,String res_json) {
        try {
            progressDialog.show();
            String url_str = MyApplication.BASE_URL + "Services/paymentService.asmx/AddWallet";
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("orderId", orderId);
            params.put("paytmStatus", patstatus);
            params.put("amount", amt);
            // The same bundle text is sent under both requestPayload and response.
            params.put("requestPayload", res_json);
            params.put("response", res_json);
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
                public void onFailure(final Request request, final IOException e) {
                    if (Gass_page.this != null && !Gass_page.this.isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response pay ", "" + jsonData);
                    Log.e("response code", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Gass_page.this != null && !Gass_page.this.isFinishing()) {
                                Gass_page.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            String error=response_obj.getString("Status");
                                            if (error.equalsIgnoreCase("Success")) {

                                                // The form amount is read before the field is
                                                // cleared; this is the full recharge amount, not the
                                                // shortfall paid. For example, with a 500 entry and
                                                // a 150 balance, 350 was paid but "500" is
                                                // recharged.
                                                String entered = et_amount.getText().toString();
                                                et_amount.setText("");
                                                if(prepareExecuteAsync()){
                                                    // The progress dialog from this call stays up, and
                                                    // Submit_Dth_recharge dismisses it when its response
                                                    // arrives.
                                                    Submit_Dth_recharge(entered,patstatus);
                                                }

                                            } else {
                                                progressDialog.dismiss();


                                                final AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(Gass_page.this);
                                                View dialogLayout =  getLayoutInflater().inflate(R.layout.custome_alert2, null);
                                                alertDialog3.setView(dialogLayout);
                                                final  AlertDialog alertDialog_final=alertDialog3.create();
                                                alertDialog_final.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                                                TextView tv_header_text=dialogLayout.findViewById(R.id.tv_header_text);
                                                TextView tv_status=dialogLayout.findViewById(R.id.tv_status);
                                                LinearLayout ly_yes=dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2=dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);

                                                // The colour and label reflect the gateway's status
                                                // string. Only "TXN_SUCCESS", compared
                                                // case-insensitively, counts as success.
                                                if(patstatus.equalsIgnoreCase("TXN_SUCCESS")) {
                                                    tv_status.setText("Success");
                                                    tv_status.setTextColor(Color.GREEN);
                                                }
                                                else {
                                                    tv_status.setText("Failed");
                                                    tv_status.setTextColor(Color.RED);
                                                }
                                                // The message quotes the gateway-reported amount.
                                                tv_header_text.setText("Recharge request submitted failed. payable amount is : ₹"+amt);


                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });


                                                alertDialog_final.show();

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
                    }
                    else {
                        showResponseError();
                    }

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Final step of the payment chain. It posts the recharge to DoRechargeB2C with the form's
     * operator, customer id and pin code. On Success it clears the form and shows a dialog
     * combining the gateway status with the amount recharged; otherwise it toasts the server
     * message.
     */
    public void Submit_Dth_recharge(final String payment_amount,String patstatus){
        try {
            Log.e("operator_id",""+operator_id);
            progressDialog.show();
            String url_str = MyApplication.BASE_URL+"Services/rechargeService.asmx/DoRechargeB2C";
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("userId", user_id);
            params.put("operatorOrProvider", operator_id);
            params.put("customerId", et_customer_id.getText().toString());
            // payment_amount is the amount captured from the form in Submit_after_payment, which
            // has already cleared the field.
            params.put("amount",payment_amount);
            params.put("pinCode",et_pincode.getText().toString());
            params.put("serviceId","6");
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
                public void onFailure(final Request request, final IOException e)
                {
                    if(Gass_page.this!=null && !Gass_page.this.isFinishing())
                        runOnUiThread(new Runnable() {
                            public void run()
                            {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                }
                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response dth ", "" + jsonData);
                    Log.e("response code",""+response.code());
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Gass_page.this != null && !Gass_page.this.isFinishing()) {
                                Gass_page.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            String error=response_obj.getString("Status");
                                            if (error.equalsIgnoreCase("Success")) {
                                                // Unlike the wallet path, this path does not refresh
                                                // the balance afterwards; it reports directly in its
                                                // own dialog.
                                                progressDialog.dismiss();

                                                operator_id="";
                                                circle_code="";
                                                view_plan="";
                                                circle_name="";
                                                operator_name="";
                                                operator_id="";
                                                et_customer_id.setText("");
                                                et_amount.setText("");
                                                et_select_operator.setText("");
                                                et_pincode.setText("");

                                                tv_plan.setVisibility(View.GONE);
                                                tv_plan.setText("");


                                                final AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(Gass_page.this);
                                                View dialogLayout =  getLayoutInflater().inflate(R.layout.custome_alert2, null);
                                                alertDialog3.setView(dialogLayout);
                                                final  AlertDialog alertDialog_final=alertDialog3.create();
                                                alertDialog_final.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                                                TextView tv_header_text=dialogLayout.findViewById(R.id.tv_header_text);
                                                TextView tv_status=dialogLayout.findViewById(R.id.tv_status);
                                                LinearLayout ly_yes=dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2=dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);

                                                // The status shown comes from the earlier gateway
                                                // result, not from this recharge response, which
                                                // already reported Success.
                                                if(patstatus.equalsIgnoreCase("TXN_SUCCESS")) {
                                                    tv_status.setText("Success");
                                                    tv_status.setTextColor(Color.GREEN);
                                                }
                                                else {
                                                    tv_status.setText("Failed");
                                                    tv_status.setTextColor(Color.RED);
                                                }
                                                tv_header_text.setText("Recharge request submitted successfully. payable amount is : ₹"+payment_amount);


                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog_final.dismiss();
                                                    }
                                                });


                                                alertDialog_final.show();
                                            }
                                            else {
                                                // A non-Success recharge Status after a paid top-up
                                                // is shown only as the server's message in a toast.
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(Gass_page.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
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
                            showResponseError(); }
                    }
                    else {
                        showResponseError();
                    }

                }
            });
        }
        catch (Exception e){
        }
    }
}
