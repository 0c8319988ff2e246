/*
 * Collects a new beneficiary's name, mobile, address and date of birth, lets the user pick a
 * circle from a list loaded from the server, and posts the whole record as JSON to the onboarding
 * service. On creation the circle list is fetched with a GET into Circle_bean1, which the state
 * field's popup shows and filters. Tapping a row copies its name into the state field and its id
 * into state_id. Submitting runs the field checks, then the connectivity check, then sends the
 * form values, shows the server's Message and closes the screen. Network callbacks arrive off the
 * main thread and use runOnUiThread before touching views, the list or the progress dialog.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.DatePicker;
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
import com.peldalix.in.bean.Circle_bean;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_beneficiary_page extends AppCompatActivity {
    LinearLayout ly_back;
    EditText et_f_name,et_m_name,et_l_name,et_mobile,et_pincode,et_city,et_dob,
             et_state,et_address,et_area,et_District;
    /**
     * mobile_no starts empty and is replaced only when the launching intent carries extras. Of the
     * four values read from preferences in onCreate, only user_id goes into the submitted request.
     */
    String mobile_no = "", user_id, user_name, passwordd, user_type;
    /**
     * Zero-padded two-digit month and day of the picked birth date. They are kept only to build
     * the et_dob text inside the picker callback.
     */
    String month_dob = "";
    String day_dob = "";
    TextView tv_submit;
    /**
     * Seed for the date picker. Each tap on the birth date field resets these to today, so the
     * dialog always opens on the current date, not on the last choice.
     */
    private int mYear, mMonth, mDay;
    /**
     * Shown by Submit_details and dismissed on each response path of both requests. It is
     * cancelable, so back can close it while a request is still running.
     */
    CustomProgressBar progressDialog;
    /**
     * Only one circle popup is tracked. Each tap on the state field builds a new one and
     * overwrites this reference, which the popup's back row and the adapter's row click use to
     * dismiss it.
     */
    private PopupWindow popWindow;
    /**
     * Master circle list. It is filled only by Circle_process on the UI thread and read by the
     * popup and its search filter, and it is emptied at the start of each parsed response.
     */
    ArrayList<Circle_bean> Circle_bean1;
    /**
     * Replaced by a new adapter each time the popup opens or the search text changes.
     */
    Circle_adapter Circle_adapter1;
    /**
     * Id of the circle row the user last tapped. It stays null until a row is picked and is sent
     * as stateId on submit.
     */
    String state_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_beneficiary);
        // Preferences are read before init, so user_id is set before any submit can run. A missing
        // key gives null here.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        user_name = MyApplication.sharedPreferences_user_name.getString("user_name", null);
        passwordd = MyApplication.share_notification.getString("notification", null);
        user_type = MyApplication.sharedPreferences_user_last_name.getString("user_last_name", null);
        init();

    }
    /**
     * Binds the form views, prepares the circle list and progress dialog, applies any prefilled
     * mobile number, wires the listeners and starts the first circle fetch. The view lookups must
     * come first, since every listener and the validation read these fields directly.
     */
    public void init() {
        et_f_name = findViewById(R.id.et_f_name);
        et_m_name = findViewById(R.id.et_m_name);
        et_l_name = findViewById(R.id.et_l_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_pincode = findViewById(R.id.et_pincode);
        et_city = findViewById(R.id.et_city);
        et_state = findViewById(R.id.et_state);
        et_address = findViewById(R.id.et_address);
        et_area = findViewById(R.id.et_area);
        et_District = findViewById(R.id.et_District);
        et_dob = findViewById(R.id.et_dob);
        tv_submit = findViewById(R.id.tv_submit);

        // Created empty here, so the state field's size check works even before any fetch has
        // answered.
        Circle_bean1 = new ArrayList<Circle_bean>();
        Circle_bean1.clear();
        progressDialog = new CustomProgressBar(this);
        progressDialog.setCancelable(true);
        // Extras mean the caller supplied a mobile number, which prefills the field. The
        // connectivity check that follows only shows the offline toast; its result is not used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile_no = bundle.getString("mobile_no");
            et_mobile.setText(mobile_no);
            prepareExecuteAsync();
        }

        // Must be looked up before onclick, which attaches the finish listener to this row.
        ly_back=findViewById(R.id.ly_back);
        onclick();

        // The circle list is first requested here, when online at creation. Tapping the state
        // field while the list is empty requests it again.
        if (prepareExecuteAsync()) {
            Circle_process();
        }
    }
    public void onclick() {

        // Validation runs first because the && short-circuits. An incomplete form therefore shows
        // field errors and never reaches the connectivity check or the request.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(Login_validration() && prepareExecuteAsync()){
                   Submit_details();
               }
            }
        });

        // Opens a date picker whose chosen date is written into et_dob as year-month-day.
        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(New_beneficiary_page.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so one is added before padding. For
                                // example, picking 5 March 2001 gives monthOfYear 2, month "03",
                                // day "05" and the text "2001-03-05".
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
                                et_dob.setText(year + "-" + month_dob + "-"
                                        + day_dob);


                            }

                        }, mYear, mMonth, mDay);
                // Caps the picker at the current moment, so a future birth date can't be chosen.
                // Any exception here is ignored and the dialog is still shown.
                try {
                    datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

                } catch (Exception e) {

                }

                datePickerDialog.show();
            }
        });
        // Opens a bottom popup listing the loaded circles, with a search box that filters them by
        // state name.
        et_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only once circles have loaded; otherwise a toast is shown and the
                // list is requested again.
                if (Circle_bean1.size() > 0) {
                    // Any exception while building or showing the popup is swallowed, and the tap
                    // then has no visible effect.
                    try {
                    LayoutInflater layoutInflater = (LayoutInflater) New_beneficiary_page.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View inflatedView = layoutInflater.inflate(R.layout.city_list, null, false);
                    RecyclerView rv_tag_friend = inflatedView.findViewById(R.id.rv_tag_friend);

                    TextView tv_message = inflatedView.findViewById(R.id.tv_message);
                    TextView tv_refresh = inflatedView.findViewById(R.id.tv_refresh);
                    TextView tv_state_dist = inflatedView.findViewById(R.id.tv_state_dist);
                    LinearLayout ly_back = inflatedView.findViewById(R.id.ly_back);
                    final EditText et_search = inflatedView.findViewById(R.id.et_search);
                    final ProgressBar native_progress_bar = inflatedView.findViewById(R.id.native_progress_bar);

                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // The popup is sized from these pixel dimensions of the screen.
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    // Holds the filtered copies for the current search. It lives as long as this
                    // popup and is cleared before each new search.
                    final ArrayList<Circle_bean> Circle_bean3 = new ArrayList<Circle_bean>();
                    tv_state_dist.setText("Circle List");

                    rv_tag_friend.setHasFixedSize(true);
                    rv_tag_friend.setNestedScrollingEnabled(true);
                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(New_beneficiary_page.this);
                    rv_tag_friend.setLayoutManager(layoutManager_review);
                    // The popup first shows the whole master list.
                    Circle_adapter1 = new Circle_adapter(New_beneficiary_page.this, Circle_bean1);
                    rv_tag_friend.setAdapter(Circle_adapter1);
                    ly_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popWindow.dismiss();
                        }
                    });
                    et_search.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only the finger-lift is handled, so each tap on the drawable acts
                            // once.
                            if (event.getAction() == MotionEvent.ACTION_UP) {


                                // index 2 is the right compound drawable
                                if (event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[2].getBounds().width())) {
                                    // tapping the right drawable deletes the last character
                                    et_search.setSelection(et_search.length());
                                    // Guards against deleting from an empty field, where the range
                                    // would start at -1.
                                    if (et_search.length() > 0) {
                                        et_search.getText().delete(et_search.length() - 1, et_search.length());
                                    }
                                    // Returning true consumes this lift, so the field's own touch
                                    // handling doesn't run for it.
                                    return true;
                                }
                            }
                            // Every other touch goes on to normal editing.
                            return false;
                        }
                    });
                    et_search.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence arg0, int arg1,
                                                      int arg2, int arg3) {

                        }

                        @Override
                        public void afterTextChanged(Editable arg0) {
                            // An empty or whitespace-only query restores the full master list and
                            // hides the message and refresh views.
                            if (TextUtils
                                    .isEmpty(arg0.toString().trim())) {
                                rv_tag_friend.setHasFixedSize(true);
                                LinearLayoutManager layoutManager_review = new LinearLayoutManager(New_beneficiary_page.this);
                                rv_tag_friend.setLayoutManager(layoutManager_review);
                                Circle_adapter1 = new Circle_adapter(
                                        New_beneficiary_page.this, Circle_bean1);
                                rv_tag_friend.setAdapter(Circle_adapter1);
                                Circle_adapter1.notifyDataSetChanged();
                                native_progress_bar.setVisibility(View.GONE);
                                rv_tag_friend.setVisibility(View.VISIBLE);
                                tv_message.setText("Sorry,no District found");
                                tv_refresh.setVisibility(View.GONE);
                                tv_message.setVisibility(View.GONE);
                            } else {
                                // Trimmed queries shorter than two characters leave the list as it
                                // is. Typing "k" changes nothing; typing "ke" filters.
                                if (et_search.getText().toString().trim().length() >= 2) {
                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.GONE);
                                    // With no circles loaded there is nothing to filter, so the
                                    // no-match message is shown at once.
                                    if (Circle_bean1.size() > 0) {
                                        Circle_bean3.clear();
                                        for (int i = 0; i < Circle_bean1
                                                .size(); i++) {
                                            native_progress_bar
                                                    .setVisibility(View.GONE);
                                            rv_tag_friend
                                                    .setVisibility(View.VISIBLE);
                                            tv_message.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.GONE);
                                            // Matching is a case-insensitive substring test. A
                                            // query of "RA" becomes "ra" and matches any state
                                            // name containing "ra" anywhere.
                                            String text = et_search.getText().toString().trim().toLowerCase();
                                            String textTwo = Circle_bean1.get(i).getStateName().toString().toLowerCase();

                                            if (textTwo.contains(text)) {
                                                // The match is copied with id, name and circle code,
                                                // so picking a filtered row still yields the master
                                                // row's id.
                                                Circle_bean match_bean = new Circle_bean();
                                                match_bean.setId(Circle_bean1.get(i).getId());
                                                match_bean.setStateName(Circle_bean1.get(i).getStateName());
                                                match_bean.setCircleCode(Circle_bean1.get(i).getCircleCode());
                                                Circle_bean3.add(match_bean);
                                            }
                                        }
                                        // afterTextChanged already runs on the UI thread, so
                                        // runOnUiThread executes this block at once.
                                        if (New_beneficiary_page.this != null) {
                                            New_beneficiary_page.this
                                                    .runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            // Shows the filtered rows in a fresh adapter, or the
                                                            // no-match message when nothing contained the query.
                                                            if (Circle_bean3.size() > 0) {
                                                                rv_tag_friend
                                                                        .setHasFixedSize(true);
                                                                LinearLayoutManager layoutManager_review = new LinearLayoutManager(
                                                                        New_beneficiary_page.this);
                                                                rv_tag_friend
                                                                        .setLayoutManager(layoutManager_review);
                                                                Circle_adapter1 = new Circle_adapter(
                                                                        New_beneficiary_page.this,
                                                                        Circle_bean3);
                                                                rv_tag_friend
                                                                        .setAdapter(Circle_adapter1);
                                                                Circle_adapter1
                                                                        .notifyDataSetChanged();
                                                            } else {
                                                                rv_tag_friend
                                                                        .setVisibility(View.GONE);
                                                                tv_message
                                                                        .setVisibility(View.VISIBLE);
                                                                tv_message.setText("Sorry, No circle found");
                                                                native_progress_bar
                                                                        .setVisibility(View.GONE);
                                                                tv_refresh
                                                                        .setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                        }

                                    } else {
                                        rv_tag_friend.setVisibility(View.GONE);
                                        tv_message.setVisibility(View.VISIBLE);
                                        tv_message.setText("Sorry, No circle found");
                                        native_progress_bar.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.GONE);
                                    }

                                }

                            }
                        }
                    });

                    // The popup is focusable and asks for the input method, so the search field
                    // can take keyboard input while it is open.
                    popWindow = new PopupWindow(inflatedView, width, height, true);
                    popWindow.setWidth(width);
                    popWindow.setHeight(height);
                    popWindow.setFocusable(true);
                    popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                    popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    // The height set above is replaced with WRAP_CONTENT. The popup ends up full
                    // screen width but only as tall as its content.
                    popWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    popWindow.setAnimationStyle(R.style.PopupAnimation);
                    // Anchored to the bottom of the window and raised 100 pixels.
                    popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);

                }catch (Exception e){}}else
                {
                    // Reached when no circles have loaded yet, for example because the first fetch
                    // failed or is still running.
                    Toast toast = Toast.makeText(New_beneficiary_page.this, "Sorry, No circle found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    // Requests the list again when online. The user must tap the field once more
                    // after it arrives to see the popup.
                    if (prepareExecuteAsync()) {
                        Circle_process();
                    }
                }



            }
        });
        // Leaves the form without submitting; nothing entered is kept.
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             finish();
            }
        });
    }
    /**
     * Returns true only when the connection check reports online. Otherwise it shows an offline
     * toast and returns false, and it also returns false if the check throws.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {

                Toast toast = Toast.makeText(New_beneficiary_page.this, "You're offline!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }catch (Exception e){

        }
        return false;
    }
    /**
     * Checks the fields in a fixed order and stops at the first failure, which gets an error
     * message. "Blank" means empty or exactly one space, so two spaces pass. The middle name is
     * never checked and may be empty.
     */
    private boolean Login_validration()  {
     if (et_f_name.getText().toString().length() == 0 || et_f_name.getText().toString().equalsIgnoreCase(" ")) {
            et_f_name.setError("Please enter first name");
            et_f_name.setFocusable(true);
            return false;
        }else {
     et_f_name.setError(null);}
        if (et_l_name.getText().toString().length() == 0 || et_l_name.getText().toString().equalsIgnoreCase(" ")) {
            et_l_name.setError("Please enter last name");
            et_l_name.setFocusable(true);
            return false;
        }else {
            et_l_name.setError(null);}
        // The mobile number must be exactly ten characters and not ten zeros. For example,
        // 9876543210 passes, while 987654321 fails on length.
        if (et_mobile.getText().toString().length() == 0 || et_mobile.getText().toString().equalsIgnoreCase(" ")) {
            et_mobile.requestFocus();
            et_mobile.setError("Enter Mobile Number");
            return false;
        }

        else {
            if (et_mobile.getText().toString().length() != 10) {
                et_mobile.requestFocus();
                et_mobile.setError("Enter 10 digit mobile number");
                return false;
            }else if (et_mobile.getText().toString().equalsIgnoreCase("0000000000")) {
                et_mobile.requestFocus();
                et_mobile.setError("Mobile no. can't access ");
                return false;
            }
        }



        if (et_pincode.getText().toString().length() == 0 || et_pincode.getText().toString().equalsIgnoreCase(" ")) {
            et_pincode.setError("Please enter pin code");
            et_pincode.setFocusable(true);
            return false;
        }else {
            et_pincode.setError(null);}


        if (et_city.getText().toString().length() == 0 || et_city.getText().toString().equalsIgnoreCase(" ")) {
            et_city.setError("Please enter city");
            et_city.setFocusable(true);
            return false;
        }else {
            et_city.setError(null);}

        // Checks the visible state text, which the popup sets when a row is tapped.
        if (et_state.getText().toString().length() == 0 || et_state.getText().toString().equalsIgnoreCase(" ")) {
            et_state.setError("Please enter state");
            et_state.setFocusable(true);
            return false;
        }else {
            et_state.setError(null);}
        if (et_address.getText().toString().length() == 0 || et_address.getText().toString().equalsIgnoreCase(" ")) {
            et_address.setError("Please enter address");
            et_address.setFocusable(true);
            return false;
        }else {
            et_address.setError(null);}
        if (et_area.getText().toString().length() == 0 || et_area.getText().toString().equalsIgnoreCase(" ")) {
            et_area.setError("Please enter area");
            et_area.setFocusable(true);
            return false;
        }else {
            et_area.setError(null);}
        if (et_District.getText().toString().length() == 0 || et_District.getText().toString().equalsIgnoreCase(" ")) {
            et_District.setError("Please enter distric");
            et_District.setFocusable(true);
            return false;
        }else {
            et_District.setError(null);}

        // The birth date is filled only through the picker, so this catches a form where no date
        // was chosen.
        if (et_dob.getText().toString().length() == 0 || et_dob.getText().toString().equalsIgnoreCase(" ")) {
            et_dob.setError("Please enter date of birth");
            et_dob.setFocusable(true);
            return false;
        }else {
            et_dob.setError(null);}
        return true;
    }

    /**
     * Lists circles by state name inside the popup. A row tap records the choice on the activity
     * and closes the popup. It shows whichever list it was built with, either the master list or a
     * filtered copy.
     */
    public  class Circle_adapter extends RecyclerView.Adapter<Circle_adapter.PersonViewHolder> {
        Activity activity;
        ArrayList<Circle_bean> Wish_list_bean1;
        private LayoutInflater inflater = null;

        Circle_adapter(Activity activity, ArrayList<Circle_bean> Wish_list_bean2) {
            this.activity = activity;
            this.Wish_list_bean1 = Wish_list_bean2;
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Caches the row's text, container and logo views. The logo is hidden for every circle
         * row.
         */
        public  class PersonViewHolder extends RecyclerView.ViewHolder {
            ImageView image_logo;
            TextView tvItem;
            LinearLayout ly_full;
            Locale myLocale;

            PersonViewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);
                ly_full = itemView.findViewById(R.id.ly_full);
                image_logo = itemView.findViewById(R.id.image_logo);

            }
        }
        @Override
        public Circle_adapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.circle_single_item, viewGroup, false);
            Circle_adapter.PersonViewHolder pvh = new Circle_adapter.PersonViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(Circle_adapter.PersonViewHolder personViewHolder, final int position) {
            // Each row shows only the state name; the id and circle code stay in the bean.
            personViewHolder.tvItem.setText(Wish_list_bean1.get(position).getStateName());
            personViewHolder.image_logo.setVisibility(View.GONE);
            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                       // position indexes this adapter's own list, which is the filtered copy
                       // during a search. That copy carries the master row's id, so state_id is
                       // right either way.
                       state_id=Wish_list_bean1.get(position).getId();
                      et_state.setText(Wish_list_bean1.get(position).getStateName());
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
    }
    /**
     * Fetches the circle list with an asynchronous GET and refills Circle_bean1 on the UI thread.
     * It returns true once the call is queued and false only if building it throws. A true result
     * does not mean the circles have loaded.
     */
    public Boolean Circle_process() {

        final String url_str = MyApplication.BASE_URL+"Services/rechargeService.asmx/GetCircles";
        final OkHttpClient client = new OkHttpClient();

        try {
            RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass", "")
                    .build();

            // Limits the client to HTTP/1.1 and gives connect, read and write each 60 seconds
            // before the call fails into onFailure.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            final Request request = new Request.Builder().url(url_str).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    // Views are touched only while the activity is not finishing, so a late
                    // callback after the user left has no effect.
                    if (New_beneficiary_page.this != null && !New_beneficiary_page.this.isFinishing()) {
                        New_beneficiary_page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               progressDialog.dismiss();
                                // The toast shows the exception's own text.
                                Toast toast = Toast.makeText(New_beneficiary_page.this.getApplicationContext(), ""+String.valueOf(e), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                Log.e("e", "" + String.valueOf(e));
                                Log.e("requeste", "" + String.valueOf(request));
                            }
                        });
                    }

                }

                @Override
                public void onResponse(Response response) throws IOException {

                    if (response.isSuccessful()) {
                        // Read on the worker thread; string() consumes the body, so it can be read
                        // only once.
                        String jsonData = response.body().string();

                        final JSONObject response_obj ;
                        try {
                            // Parsed before switching threads. Malformed JSON is only logged,
                            // which leaves the list unchanged and the dialog as it was.
                            response_obj = new JSONObject(jsonData);
                            if (New_beneficiary_page.this != null && !New_beneficiary_page.this.isFinishing()) {
                                New_beneficiary_page.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // Cleared before refilling, so a repeated fetch never
                                            // duplicates rows. A Status other than Success leaves
                                            // the list empty and shows the server's Message.
                                            Circle_bean1.clear();

                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                JSONArray jsonarray1 = new JSONArray();
                                                jsonarray1 = response_obj.getJSONArray("Data");
                                                // Each Data entry must hold Id, CircleCode and
                                                // StateName. A missing key throws and ends the loop,
                                                // and the rows added before it are kept.
                                                for (int j = 0; j < jsonarray1.length(); j++) {
                                                    JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                                    Circle_bean row_bean = new Circle_bean();
                                                    row_bean.setId(jsonobject1.getString("Id"));
                                                    row_bean.setCircleCode(jsonobject1.getString("CircleCode"));
                                                    row_bean.setStateName(jsonobject1.getString("StateName"));
                                                    Circle_bean1.add(row_bean);

                                                }

                                            } else {
                                                Toast toast = Toast.makeText(New_beneficiary_page.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The unread body is closed to release the connection when the status is
                        // not 2xx.
                        response.body().close();
                        if (New_beneficiary_page.this != null && !New_beneficiary_page.this.isFinishing()) {
                            New_beneficiary_page.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(New_beneficiary_page.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        }
                    }
                }
            });

            return true;
        } catch (Exception e1) {
            return false;
        }
    }
    /**
     * Sends the validated form to the onboarding service as a JSON POST. The screen closes after
     * any parsed reply, and error paths end in showSubmitError.
     */
    public void Submit_details() {
        try {
            // Shown before the request. It is dismissed in onFailure and when a response is
            // handled.
            progressDialog.show();
            final String url_str = MyApplication.BASE_URL+"Services/moneyTransferService.asmx/OnboardingCustomer";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The map keys are the field names the service receives; the values come straight from
            // the form, except userId and stateId.
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", user_id);
            params.put("mobile", et_mobile.getText().toString());
            params.put("firstName", et_f_name.getText().toString());
            params.put("middleName", et_m_name.getText().toString());
            params.put("lastName", et_l_name.getText().toString());
            params.put("city", et_city.getText().toString());
            // Set only by tapping a row in the circle popup.
            params.put("stateId",state_id);
            params.put("address", et_address.getText().toString());
            params.put("area", et_area.getText().toString());
            params.put("district", et_District.getText().toString());
            params.put("pinCode", et_pincode.getText().toString());
            params.put("dob", et_dob.getText().toString());


            // Flattens the string map into a JSON object whose text becomes the request body.
            JSONObject paramentreObject = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, paramentreObject.toString());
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
                    if (New_beneficiary_page.this != null && !New_beneficiary_page.this.isFinishing()) {
                        New_beneficiary_page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // Any I/O failure, including a timeout after 60 seconds, is
                                // reported as being offline.
                                Toast toast = Toast.makeText(New_beneficiary_page.this.getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read before the status check, so the log shows it for error
                    // replies too.
                    String jsonData = response.body().string();
                    Log.e("response dth ", "" + jsonData);
                    Log.e("response code", "" + response.code());

                    if (response.isSuccessful()) {
                        final JSONObject response_obj ;
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (New_beneficiary_page.this != null && !New_beneficiary_page.this.isFinishing()) {
                                New_beneficiary_page.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {

                                            // Both branches dismiss the dialog, show the server's
                                            // Message and finish, so the screen closes whatever
                                            // the Status.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(New_beneficiary_page.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                finish();
                                            } else {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(New_beneficiary_page.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                finish();

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Reached when Status or Message is absent from the
                                            // parsed reply.
                                            showSubmitError();
                                        }

                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when the reply body is not valid JSON.
                            showSubmitError();
                        }
                    } else {
                        // Non-2xx replies get the generic error toast; their body has already been
                        // read and logged.
                        showSubmitError();
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Can be called from the network thread or the UI thread, since it always switches to the UI
     * thread. It does nothing once the activity is finishing, so no toast or dismiss runs after
     * the screen has closed.
     */
    private void showSubmitError() {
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

}
