/*
 * Provides a screen that adds a bank beneficiary: the user types an account number and IFSC code
 * and picks a bank and a circle from searchable popup lists. Both lists are fetched from the
 * server in parallel when the screen opens, and each response is parsed on the OkHttp thread and
 * then stored into the shared lists `Bank_bean1` and `Circle_bean1` on the UI thread. Tapping a
 * row in a popup writes the chosen id into a field on the activity and dismisses the shared
 * `popWindow`. The send button runs validation and a connectivity check, then posts a JSON
 * request; the screen closes only when the server answers with Status "Success". Views must be
 * bound in `init` before `onclick` attaches listeners, and the pickers show only a toast until the
 * matching list response has arrived.
 */
package com.peldalix.in.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields are the state shared by the network callbacks, the two picker popups and
 * the two inner adapters, all of which read or write them on the UI thread.
 */
public class Aeps_add_beneficiary extends AppCompatActivity {
    /**
     * Filled from shared preferences in onCreate, with null when the key is absent; user_id is the
     * value later sent as userId in the add request.
     */
    String user_id,user_name,passwordd,user_type;
    CustomProgressBar progressDialog;
    EditText et_account,et_bank_name,et_ifsc_code,et_state;
    LinearLayout ly_send;
    ImageView  image_cancel;
    /**
     * Selection results start empty and are written only by the adapters' row click handlers;
     * bank_id is what the add request sends as bankId.
     */
    String bank_code="",bank_id="",state_id="";
    /**
     * Complete bank list, refilled by the Bank_list_process callback; search results go into a
     * separate list so this one always keeps every fetched row.
     */
    ArrayList<Bank_bean>Bank_bean1;
    /**
     * Complete circle list, refilled by the Circle_process callback and read by the state picker
     * and its search filter.
     */
    ArrayList<Circle_bean>Circle_bean1;
    Bank_adapter Bank_adapter1;
    Circle_adapter Circle_adapter1;
    /**
     * One popup field is shared by both pickers and reassigned each time one opens, so the back
     * button and adapter clicks dismiss whichever popup was shown last.
     */
    PopupWindow popWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view by id in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_add_deneficiary);
        user_id= MyApplication.sharedPreferences_user_id.getString("user_id",null);
        user_name= MyApplication.sharedPreferences_user_name.getString("user_name",null);
        passwordd= MyApplication.share_notification.getString("notification",null);
        user_type=MyApplication.sharedPreferences_user_last_name.getString("user_last_name",null);
        // Preferences are read first so user_id is ready before the add request can be built.
        init();
    }

    /**
     * Binds views, resets the selection state, wires listeners and, when online, starts both list
     * downloads together; both callbacks dismiss the same progress dialog, so it hides when the
     * first response arrives, not when both have arrived.
     */
    public void init(){
        Circle_bean1=new ArrayList<>();
        // Clearing the new list and resetting the ids gives an empty selection each time init
        // runs.
        Circle_bean1.clear();
        state_id="";
        bank_id="";

        et_account=findViewById(R.id.et_account);
        et_bank_name=findViewById(R.id.et_bank_name);




        et_ifsc_code=findViewById(R.id.et_ifsc_code);
        et_state=findViewById(R.id.et_state);
        ly_send=findViewById(R.id.ly_send);
        bank_code="";


        progressDialog=new CustomProgressBar(this);
        // A cancelable dialog lets the user back out of the wait while the lists load.
        progressDialog.setCancelable(true);

        image_cancel=findViewById(R.id.image_cancel);

        Bank_bean1=new ArrayList<>();
        Bank_bean1.clear();

        // Must come after the findViewById calls above, since the listeners are attached to those
        // views.
        onclick();
        // When offline, prepareExecuteAsync shows a toast and the lists are never fetched, so both
        // pickers only answer with their "Sorry, No ... found" toast.
        if(prepareExecuteAsync()){
            progressDialog.show();
            Bank_list_process();
            Circle_process();
        }

    }
    /**
     * Attaches the click behaviour for the state picker, the send button, the cancel image and the
     * bank picker.
     */
    public void onclick(){

        et_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup opens only after the circle response has filled the list; before that,
                // or after an empty or failed response, a toast is shown instead.
                if (Circle_bean1.size() > 0) {
                    try {

                        // Inflated with a null parent because the view becomes a popup's content,
                        // not a child of the activity layout.
                        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams")
                        final View inflatedView = inflater1.inflate(R.layout.city_list, null, false);

                        final RecyclerView rv_tag_friend = inflatedView.findViewById(R.id.rv_tag_friend);
                        final TextView tv_message = inflatedView.findViewById(R.id.tv_message);
                        final TextView tv_refresh = inflatedView.findViewById(R.id.tv_refresh);
                        final TextView tv_state_dist = inflatedView.findViewById(R.id.tv_state_dist);
                        final LinearLayout ly_back = inflatedView.findViewById(R.id.ly_back);
                        final EditText et_search = inflatedView.findViewById(R.id.et_search);
                        final ProgressBar native_progress_bar = inflatedView.findViewById(R.id.native_progress_bar);


                        Display display = getWindowManager().getDefaultDisplay(); //Activity#getWindowManager()
                        Point size = new Point();
                        display.getSize(size);

                        // The screen size in pixels becomes the popup size; on a 1080x2340 screen
                        // the popup is created 1080 wide and 2340 tall, and its height is later
                        // replaced by WRAP_CONTENT.
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        final int width = displayMetrics.widthPixels;
                        final int height = displayMetrics.heightPixels;

                        // Holds the search matches; created once per popup and cleared at the
                        // start of each filtering pass, so results never pile up across
                        // keystrokes.
                        final ArrayList<Circle_bean> Circle_bean3;

                        Circle_bean3 = new ArrayList<>();
                        // The popup layout is shared with the bank picker, so its title is set
                        // here.
                        tv_state_dist.setText("Circle List");

                        rv_tag_friend.setHasFixedSize(true);


                        rv_tag_friend.setNestedScrollingEnabled(true);
                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_add_beneficiary.this);
                        rv_tag_friend.setLayoutManager(layoutManager_review);
                        // The popup first shows the full circle list; the activity-level adapter
                        // field is replaced again whenever the search changes.
                        Circle_adapter1 = new Circle_adapter(Aeps_add_beneficiary.this, Circle_bean1);
                        rv_tag_friend.setAdapter(Circle_adapter1);

                        // Closing through the back row leaves state_id and the state field as they
                        // were.
                        ly_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popWindow.dismiss();

                            }
                        });

                        // Tapping the right-hand drawable removes the last typed character
                        et_search.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Only the finger-up event is handled, so a single tap deletes one
                                // character instead of one for each touch event.
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    // getRawX is a screen coordinate compared with the field's
                                    // right edge minus the width of the right-hand drawable; with
                                    // right 1000 and a 48px drawable, taps at x 952 or more count.
                                    // It needs the layout to give the field a right-hand drawable.
                                    if (event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[2].getBounds().width())) {
                                        // The cursor is moved to the end so the deletion below
                                        // removes the final character and not one at the cursor.
                                        et_search.setSelection(et_search.length());
                                        if (et_search.length() > 0) {
                                            et_search.getText().delete(et_search.length() - 1, et_search.length());

                                        }

                                        // Returning true consumes the tap so the EditText doesn't
                                        // also handle it as a cursor move.
                                        return true;
                                    }}
                                // All other touches fall through to the normal EditText handling.
                                return false;
                            }
                        });



                      // Filters the circle list as the user types; only afterTextChanged does any
                      // work.
                      et_search.addTextChangedListener(new TextWatcher() {
                          @Override
                          public void onTextChanged(CharSequence s, int start, int before, int count) {

                          }

                          @Override
                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                          }

                          @Override
                          public void afterTextChanged(Editable s) {


                              // A blank or whitespace-only query brings back the full list and
                              // hides the message view.
                              if (TextUtils.isEmpty(s.toString().trim())) {
                                  rv_tag_friend.setHasFixedSize(true);
                                  LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_add_beneficiary.this);
                                  rv_tag_friend.setLayoutManager(layoutManager_review);
                                  Circle_adapter1 = new Circle_adapter(Aeps_add_beneficiary.this,Circle_bean1);
                                  rv_tag_friend.setAdapter(Circle_adapter1);
                                  Circle_adapter1.notifyDataSetChanged();

                                  native_progress_bar.setVisibility(View.GONE);
                                  rv_tag_friend.setVisibility(View.VISIBLE);
                                  tv_message.setText("Sorry,no District found");
                                  tv_refresh.setVisibility(View.GONE);
                                  tv_message.setVisibility(View.GONE);


                              } else {
                                  // Filtering starts at two trimmed characters; typing a single
                                  // "k" leaves the current rows shown, while "ka" runs the filter.
                                  if (et_search.getText().toString().trim().length() >= 2) {

                                      native_progress_bar.setVisibility(View.GONE);
                                      rv_tag_friend.setVisibility(View.GONE);
                                      tv_message.setVisibility(View.GONE);
                                      tv_refresh.setVisibility(View.GONE);
                                      // The filter can only run against rows already downloaded
                                      // into the full list.
                                      if (Circle_bean1.size() > 0) {
                                          Circle_bean3.clear();
                                          // Each state name is lowercased and checked for the
                                          // lowercased query as a substring, so "kar" matches a
                                          // name such as "Karnataka"; each match is copied into a
                                          // new bean with its id, name and circle code.
                                          for (int i = 0; i < Circle_bean1.size(); i++) {


                                              native_progress_bar.setVisibility(View.GONE);
                                              rv_tag_friend.setVisibility(View.VISIBLE);
                                              tv_message.setVisibility(View.GONE);
                                              tv_refresh.setVisibility(View.GONE);
                                              // Lowercasing uses the default locale, on both the
                                              // query and each name.
                                              final String str = et_search.getText().toString().trim().toLowerCase();
                                              String input = Circle_bean1.get(i).getStateName().toString().toLowerCase();

                                              if (input.contains(str)) {
                                                  Circle_bean match_bean = new Circle_bean();
                                                  match_bean.setId(Circle_bean1.get(i).getId());
                                                  match_bean.setStateName(Circle_bean1.get(i).getStateName());
                                                  match_bean.setCircleCode(Circle_bean1.get(i).getCircleCode());


                                                  Circle_bean3.add(match_bean);
                                              }

                                          }
                                          // afterTextChanged already runs on the UI thread, so
                                          // runOnUiThread executes this block immediately.
                                          if (Aeps_add_beneficiary.this != null) {
                                              runOnUiThread(new Runnable() {
                                                  public void run() {
                                                      // A new adapter bound to the matches makes row
                                                      // positions index the filtered list, so a tap
                                                      // selects the row the user sees.
                                                      if (Circle_bean3.size() > 0) {
                                                          rv_tag_friend.setHasFixedSize(true);
                                                          LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_add_beneficiary.this);
                                                          rv_tag_friend.setLayoutManager(layoutManager_review);
                                                          Circle_adapter1 = new Circle_adapter(Aeps_add_beneficiary.this,Circle_bean3);
                                                          rv_tag_friend.setAdapter(Circle_adapter1);
                                                          Circle_adapter1.notifyDataSetChanged();


                                                      } else {
                                                          // No match: the list is hidden and the "No circle
                                                          // found" message is shown in its place.
                                                          rv_tag_friend.setVisibility(View.GONE);
                                                          tv_message.setVisibility(View.VISIBLE);
                                                          tv_message.setText("Sorry, No circle found");
                                                          native_progress_bar.setVisibility(View.GONE);
                                                          tv_refresh.setVisibility(View.GONE);

                                                      }
                                                  }
                                              });

                                          }


                                      } else {
                                          // Runs when the full list is empty at search time, for
                                          // example after a later response cleared it.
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
                        // Focusable so the search field can take keyboard input; the first height
                        // is the full screen height before it is changed below.
                        popWindow = new PopupWindow(inflatedView, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                        // INPUT_METHOD_NEEDED lets the soft keyboard open over the popup for the
                        // search field.
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        // WRAP_CONTENT replaces the full-screen height set above, so the popup is
                        // only as tall as its content.
                        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        // Anchored at the bottom of the window and raised 100 pixels above the
                        // bottom edge.
                        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);


                    }
                    catch (Exception ex)
                    {

                    }
                } else {


                    // Shown when the circle list has not been filled, whether the fetch is still
                    // running, failed or returned no rows.
                    Toast toast = Toast.makeText(Aeps_add_beneficiary.this, "Sorry, No circle found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }

            }
        });




        // Validation runs first, so no connectivity check or request happens while a required
        // field is empty.
        ly_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(beneficiary_validation()){


                    if(prepareExecuteAsync()){
                        Add_beneficiary_recharge();
                    }
                }
            }
        });
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing discards whatever was typed; nothing is sent.
                finish();
            }
        });



        // Bank picker built like the state picker, but it lists and filters by bank name and
        // selection goes through Bank_adapter.
        et_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The popup opens only once the bank list has been filled by Bank_list_process.
                if (Bank_bean1.size() > 0) {
                    try {

                        LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams")
                        final View inflatedView = inflater1.inflate(R.layout.city_list, null, false);

                        final RecyclerView rv_tag_friend = inflatedView.findViewById(R.id.rv_tag_friend);
                        final TextView tv_message = inflatedView.findViewById(R.id.tv_message);
                        final TextView tv_refresh = inflatedView.findViewById(R.id.tv_refresh);
                        final TextView tv_state_dist = inflatedView.findViewById(R.id.tv_state_dist);
                        final LinearLayout ly_back = inflatedView.findViewById(R.id.ly_back);
                        final EditText et_search = inflatedView.findViewById(R.id.et_search);
                        final ProgressBar native_progress_bar = inflatedView.findViewById(R.id.native_progress_bar);


                        Display display = getWindowManager().getDefaultDisplay(); //Activity#getWindowManager()
                        Point size = new Point();
                        display.getSize(size);

                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        final int width = displayMetrics.widthPixels;
                        final int height = displayMetrics.heightPixels;

                        // Filtered bank matches, reused and cleared for each search inside this
                        // popup.
                        final ArrayList<Bank_bean> Operator_list_bean3;

                        Operator_list_bean3 = new ArrayList<>();
                        tv_state_dist.setText("Bank List");

                        rv_tag_friend.setHasFixedSize(true);


                        rv_tag_friend.setNestedScrollingEnabled(true);
                        LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_add_beneficiary.this);
                        rv_tag_friend.setLayoutManager(layoutManager_review);
                        // The popup first shows every downloaded bank.
                        Bank_adapter1 = new Bank_adapter(Aeps_add_beneficiary.this, Bank_bean1);
                        rv_tag_friend.setAdapter(Bank_adapter1);

                        ly_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popWindow.dismiss();

                            }
                        });

                        // Tapping the right-hand drawable removes the last typed character
                        et_search.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    // Same right-drawable hit test as in the state picker: a tap
                                    // within the drawable's width from the right edge deletes the
                                    // last character.
                                    if (event.getRawX() >= (et_search.getRight() - et_search.getCompoundDrawables()[2].getBounds().width())) {
                                        et_search.setSelection(et_search.length());
                                        if (et_search.length() > 0) {
                                            et_search.getText().delete(et_search.length() - 1, et_search.length());

                                        }

                                        return true;
                                    }}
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


                                // Blank query restores the complete bank list.
                                if (TextUtils.isEmpty(s.toString().trim())) {
                                    rv_tag_friend.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_add_beneficiary.this);
                                    rv_tag_friend.setLayoutManager(layoutManager_review);
                                    Bank_adapter1 = new Bank_adapter(Aeps_add_beneficiary.this, Bank_bean1);
                                    rv_tag_friend.setAdapter(Bank_adapter1);
                                    Bank_adapter1.notifyDataSetChanged();

                                    native_progress_bar.setVisibility(View.GONE);
                                    rv_tag_friend.setVisibility(View.VISIBLE);
                                    tv_message.setText("Sorry,no bank found");
                                    tv_refresh.setVisibility(View.GONE);
                                    tv_message.setVisibility(View.GONE);


                                } else {
                                    // Bank filtering also waits for at least two trimmed
                                    // characters.
                                    if (et_search.getText().toString().trim().length() >= 2) {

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
                                                final String str = et_search.getText().toString().trim().toLowerCase();
                                                // Case-insensitive substring match on the bank name;
                                                // for example, "sta" matches any bank whose name
                                                // contains "Sta" in any case.
                                                String input = Bank_bean1.get(i).getBankName().toString().toLowerCase();

                                                if (input.contains(str)) {
                                                    // Copying id, code and name keeps the master list
                                                    // untouched while the adapter works on the copies.
                                                    Bank_bean match_bean = new Bank_bean();
                                                    match_bean.setId(Bank_bean1.get(i).getId());
                                                    match_bean.setBankCode(Bank_bean1.get(i).getBankCode());
                                                    match_bean.setBankName(Bank_bean1.get(i).getBankName());


                                                    Operator_list_bean3.add(match_bean);
                                                }

                                            }
                                            if (Aeps_add_beneficiary.this != null) {
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        if (Operator_list_bean3.size() > 0) {
                                                            rv_tag_friend.setHasFixedSize(true);
                                                            LinearLayoutManager layoutManager_review = new LinearLayoutManager(Aeps_add_beneficiary.this);
                                                            rv_tag_friend.setLayoutManager(layoutManager_review);
                                                            // Binding the adapter to the filtered list keeps tap
                                                            // positions aligned with the visible rows.
                                                            Bank_adapter1 = new Bank_adapter(Aeps_add_beneficiary.this, Operator_list_bean3);
                                                            rv_tag_friend.setAdapter(Bank_adapter1);
                                                            Bank_adapter1.notifyDataSetChanged();


                                                        } else {
                                                            // No bank matched the query, so the message replaces
                                                            // the list.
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
                        // Same popup setup as the state picker; the shared popWindow field now
                        // points at this bank popup.
                        popWindow = new PopupWindow(inflatedView, width, height, true);
                        popWindow.setWidth(width);
                        popWindow.setHeight(height);
                        popWindow.setFocusable(true);
                        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_comment));
                        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popWindow.setAnimationStyle(R.style.PopupAnimation);
                        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 100);


                    }
                    catch (Exception ex)
                    {
                    }
                } else {

                    // Shown when no bank rows are loaded yet or the response returned none.
                    Toast toast = Toast.makeText(Aeps_add_beneficiary.this, "Sorry, No bank found", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                }




            }
        });
    }
    /**
     * Sends a GET to the GetCircles service and, on a successful reply, refills Circle_bean1 on
     * the UI thread; true means only that the call was queued, not that the circles arrived.
     */
    public Boolean Circle_process()
    {
        // The endpoint is appended to the base URL held by MyApplication.
        String url_str =MyApplication.BASE_URL+"Services/rechargeService.asmx/GetCircles";
        OkHttpClient client = new OkHttpClient();
        try {

            final RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid","")
                    .addFormDataPart("pass", "")
                    .build();



            // Restricted to HTTP/1.1, with 60-second connect, read and write timeouts.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            final Request request;

            request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();



            // enqueue returns at once; the callbacks run on an OkHttp background thread, so every
            // view and list change is posted to the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    // Skips UI work once the activity is finishing, so no toast or dialog call
                    // targets a closing screen.
                    if(Aeps_add_beneficiary.this!=null && !isFinishing()) {
                        Aeps_add_beneficiary.this.runOnUiThread(new Runnable(){


                            public void run() {

                                progressDialog.dismiss();
                                // The toast shows the exception's text, and the request and
                                // exception are logged.
                                Toast toast = Toast.makeText(getApplicationContext(), e+"", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                Log.e("e", e+"");
                                Log.e("requeste", request+"");

                            }
                        });

                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {

                        // The body is read on the background thread, before anything is posted to
                        // the UI thread.
                        final String jsonData = response.body().string();
                        try {
                            // A reply that is not a JSON object ends up in showResponseError,
                            // which dismisses the dialog and shows a generic toast.
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if(Aeps_add_beneficiary.this!=null && !isFinishing()) {
                            Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {

                                        progressDialog.dismiss();
                                        // Clearing before the refill keeps a repeated response
                                        // from duplicating rows; a non-Success status therefore
                                        // leaves the list empty.
                                        Circle_bean1.clear();
                                        // Status is compared to "Success" ignoring case; any other
                                        // value shows the server's Message text instead.
                                        if (response_obj.getString("Status").equalsIgnoreCase("Success")) {

                                            JSONArray jsonarray1 = response_obj.getJSONArray("Data");




                                            // Each Data element must carry Id, CircleCode and
                                            // StateName; a missing key throws here, and rows added
                                            // before that point stay in the list.
                                            for (int j = 0; j < jsonarray1.length(); j++) {
                                                JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                                Circle_bean row_bean = new Circle_bean();
                                               row_bean.setId(jsonobject1.getString("Id"));
                                                row_bean.setCircleCode(jsonobject1.getString("CircleCode"));
                                                row_bean.setStateName(jsonobject1.getString("StateName"));

                                                Circle_bean1.add(row_bean);
                                            }

                                        }
                                        else {
                                            Toast toast = Toast.makeText(getApplicationContext(),response_obj.getString("Message"), Toast.LENGTH_LONG);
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
                           showResponseError();
                        }
                    }
                    else {
                        // The body of a non-2xx response is closed without being read, and a
                        // generic error toast follows.
                        response.body().close();
                        if(Aeps_add_beneficiary.this!=null && !isFinishing()) {

                            Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {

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
            });
            // Reached as soon as the call is enqueued; a network or server failure is reported
            // later through the callbacks.
            return true;

        } catch (Exception ex) {
            return false;
        }



    }
    /**
     * Shows bank names; a tap stores the row's id and code in the activity, fills the bank field
     * and dismisses the shared popup.
     */
    public class Bank_adapter extends RecyclerView.Adapter<Bank_adapter.PersonViewHolder> {

        private LayoutInflater inflater = null;
        Activity activity;
        ArrayList<Bank_bean>Wish_list_bean1 ;

        /**
         * Keeps a reference to the given list rather than a copy, so the adapter shows the full
         * list or the filtered matches, whichever it was built with.
         */
        Bank_adapter(Activity context, ArrayList<Bank_bean> bean)
        {
            this.activity = context;
            Wish_list_bean1=bean;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public PersonViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            // Inflated against the RecyclerView without attaching, so the RecyclerView adds the
            // row itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.circle_single_item, viewGroup, false);
            PersonViewHolder pvh = new PersonViewHolder(v);

            return pvh;
        }

        @Override
        public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {

            personViewHolder.tvItem.setText(Wish_list_bean1.get(position).getBankName());


            // The listener reads its row by the position captured at bind time, from the list this
            // adapter was built with.
            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // These activity fields are what the add request reads; bank_id becomes bankId.
                bank_id=Wish_list_bean1.get(position).getId();
                    bank_code=Wish_list_bean1.get(position).getBankCode();


                // Filling the field is what lets validation pass its bank check.
                et_bank_name.setText(Wish_list_bean1.get(position).getBankName());
               popWindow.dismiss();
                }
            });

        }
        @Override
        public int getItemViewType(int position) {
            // Every position reports its own view type, so a holder is only reused for the same
            // position.
            return position;
        }




        @Override
        public int getItemCount() {

            // The row count follows whichever list, full or filtered, this adapter was built with.
            return Wish_list_bean1.size();
        }




        /**
         * Holds the row text and the clickable container used by onBindViewHolder.
         */
        public class PersonViewHolder extends RecyclerView.ViewHolder {

            Locale myLocale;

            TextView tvItem;
            LinearLayout ly_full;
            ImageView image_logo;
            PersonViewHolder(View itemView) {

                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);
                ly_full=itemView.findViewById(R.id.ly_full);

            }

        }

    }

    /**
     * Shows circle state names; a tap stores the circle id in state_id, fills the state field and
     * dismisses the shared popup.
     */
    public class Circle_adapter extends RecyclerView.Adapter<Circle_adapter.PersonViewHolder> {

        private LayoutInflater inflater = null;
        Activity activity;
        ArrayList<Circle_bean>Wish_list_bean1;

        Circle_adapter(Activity context, ArrayList<Circle_bean>bean)
        {
            this.activity = context;
            Wish_list_bean1=bean;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public PersonViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            // Uses the same row layout as the bank list.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.circle_single_item, viewGroup, false);
            PersonViewHolder pvh = new PersonViewHolder(v);

            return pvh;
        }

        @Override
        public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {

            personViewHolder.tvItem.setText(Wish_list_bean1.get(position).getStateName());

            // The row layout's logo image is hidden for circle rows.
            personViewHolder.image_logo.setVisibility(View.GONE);

            personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // state_id is written by the activity-level handler, and the state field shows
                    // the chosen name.
                    state_id=Wish_list_bean1.get(position).getId();
                    et_state.setText(Wish_list_bean1.get(position).getStateName());

                    // Dismisses whichever popup popWindow holds, which is this circle popup while
                    // it is open.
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

            Locale myLocale;

            TextView tvItem;
            LinearLayout ly_full;
            ImageView image_logo;
            /**
             * Unlike the bank holder, this one also looks up image_logo, because onBindViewHolder
             * hides it.
             */
            PersonViewHolder(View itemView) {

                super(itemView);
                tvItem = itemView.findViewById(R.id.tvItem);
                ly_full=itemView.findViewById(R.id.ly_full);
                image_logo=itemView.findViewById(R.id.image_logo);

            }

        }

    }
    /**
     * Posts the beneficiary details as JSON to AddBeneficiary; the server's Message is shown
     * either way, and the screen closes only on Status "Success".
     */
    public void Add_beneficiary_recharge(){

        try {
            // The dialog is shown before the request is built, and every callback path below
            // dismisses it.
            progressDialog.show();
            String url_str = MyApplication.BASE_URL + "Services/aepsService.asmx/AddBeneficiary";

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // The key names are the ones the service reads; bank_id stays empty unless a bank row
            // was tapped.
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", user_id);
            params.put("bankId", bank_id);
            // The account number and IFSC code are sent as typed, without trimming.
            params.put("accountNo", et_account.getText().toString());
            params.put("ifcsCode", et_ifsc_code.getText().toString());


            // The map becomes a JSON object; JSON key order does not matter to the receiver.
            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());

            final Request request = new Request.Builder()
                    .url(url_str).post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();
            // Same HTTP/1.1 and 60-second timeout setup as the list requests.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {

                    if (Aeps_add_beneficiary.this != null && !isFinishing()) {
                        Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {


                            public void run() {

                                progressDialog.dismiss();
                                // Every transport failure is reported as offline, whatever the
                                // cause.
                                Toast toast = Toast.makeText(Aeps_add_beneficiary.this, "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read before the status check, so it is logged for both success
                    // and error replies; string() consumes the body, so it is read only once.
                    final String jsonData = response.body().string();
                    Log.e("response add aeps ", jsonData + "");
                    if (response.isSuccessful()) {
                        try {
                            // A reply that is not JSON goes to the catch below and shows the
                            // generic error.
                            final JSONObject response_obj = new JSONObject(jsonData);


                            if (Aeps_add_beneficiary.this != null && !isFinishing()) {
                                Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {

                                            // Only a Success status reaches finish(); any other
                                            // status leaves the form filled so the user can
                                            // correct it and send again.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {



                                                progressDialog.dismiss();
                                                Toast toast2 = Toast.makeText(Aeps_add_beneficiary.this, response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast2.setGravity(Gravity.CENTER, 0, 0);
                                                toast2.show();
                                                // Closes the screen after the success message has
                                                // been shown.
                                                finish();

                                            } else {

                                                progressDialog.dismiss();
                                                Toast toast2 = Toast.makeText(Aeps_add_beneficiary.this, response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast2.setGravity(Gravity.CENTER, 0, 0);
                                                toast2.show();

                                            }
                                        } catch (Exception e) {
                                            // Covers a reply that lacks Status or Message.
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
                        // A non-2xx status shows a generic toast; its body was already read and
                        // logged above.
                        if (Aeps_add_beneficiary.this != null && !isFinishing()) {
                            Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {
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
            });
        } catch (Exception ex) {

        }
    }
    /**
     * Returns true only when the connectivity helper reports a connection; otherwise it shows an
     * offline toast and returns false, and an exception from the helper also yields false.
     */
    private boolean prepareExecuteAsync() {
        try {
            if ( MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return  true;
            }
            else {

                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        } catch (Exception ex) {



        }
        // Reached both after the offline toast and after a caught exception.
        return false;

    }
    /**
     * Dismisses the shared progress dialog and shows a generic error toast on the UI thread.
     */
    private void showResponseError() {
        // Posting the work lets the OkHttp callback threads call this method, and the isFinishing
        // check skips it once the screen is closing.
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
     * Sends a GET to the GetBankList service and refills Bank_bean1 on the UI thread when the
     * reply is successful; true means only that the call was queued.
     */
    public Boolean Bank_list_process()
    {
        String url_str =MyApplication.BASE_URL+"Services/moneyTransferService.asmx/GetBankList";
        OkHttpClient client = new OkHttpClient();
        try {

            final RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid","")
                    .addFormDataPart("pass", "")
                    .build();



            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            final Request request;

            request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();



            // Callbacks arrive on an OkHttp thread; list changes and toasts are posted to the UI
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e) {


                        if (Aeps_add_beneficiary.this != null && !isFinishing()) {
                            Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {


                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    // Any transport failure shows the offline message and
                                    // dismisses the shared dialog.
                                    Toast toast = Toast.makeText(Aeps_add_beneficiary.this, "You're offline!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();


                                }
                            });
                        }

                }
                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {

                        // Read off the main thread; a parse failure goes to showResponseError.
                        final String jsonData = response.body().string();
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);

                                if (Aeps_add_beneficiary.this != null && !isFinishing()) {
                                    Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {
                                        public void run() {

                                            // Dismissed before parsing, so it hides even when a
                                            // row fails to parse.
                                            progressDialog.dismiss();
                                            try {
                                                // Cleared first, so a non-Success reply leaves the
                                                // bank picker with no rows.
                                                Bank_bean1.clear();
                                                if (response_obj.getString("Status").equalsIgnoreCase("Success")) {

                                                    JSONArray jsonarray1 = response_obj.getJSONArray("Data");



                                                    // Each Data element maps Id, BankCode and BankName;
                                                    // a missing key stops the loop and keeps the rows
                                                    // added so far.
                                                    for (int j = 0; j < jsonarray1.length(); j++) {
                                                        JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                                        Bank_bean row_bean = new Bank_bean();
                                                        row_bean.setId(jsonobject1.getString("Id"));
                                                        row_bean.setBankCode(jsonobject1.getString("BankCode"));
                                                        row_bean.setBankName(jsonobject1.getString("BankName"));


                                                        Bank_bean1.add(row_bean);
                                                    }

                                                } else {
                                                    // The server's Message explains a non-Success
                                                    // status.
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



                            }

                        catch (JSONException e) {

                            e.printStackTrace();
                            showResponseError();
                        }
                    }
                    else {
                            // The body of a non-2xx reply is closed unread before the error toast.
                            response.body().close();

                            if (Aeps_add_beneficiary.this != null && !isFinishing()) {
                                Aeps_add_beneficiary.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast toast = Toast.makeText(Aeps_add_beneficiary.this, "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();


                                    }
                                });
                            }

                    }
                }
            });
            // True once the call is enqueued, before any reply has arrived.
            return true;

        } catch (Exception ex) {


            return false;
        }

    }
    /**
     * Checks account number, then IFSC code, then bank; the first empty field gets focus and an
     * error and stops the check, and each field that passes has its error cleared.
     */
    private boolean beneficiary_validation() {
        // Rejects an empty field or one holding exactly one space; two spaces have length 2 and
        // are not " ", so they pass.
        if (et_account.getText().toString().length() == 0 || et_account.getText().toString().equalsIgnoreCase(" "))

        {
            et_account.requestFocus();
            et_account.setError("Enter account number");

            return false;

        } else et_account.setError(null);

        // The IFSC field uses the same rule: empty or exactly one space fails.
        if (et_ifsc_code.getText().toString().length() == 0 || et_ifsc_code.getText().toString().equalsIgnoreCase(" "))

        {
            et_ifsc_code.requestFocus();
            et_ifsc_code.setError("Enter IFSC Code");

            return false;

        } else et_ifsc_code.setError(null);

        // The bank field is filled only by tapping a bank row, so this check fails until a bank
        // has been picked.
        if (et_bank_name.getText().toString().length() == 0 || et_bank_name.getText().toString().equalsIgnoreCase(" "))

        {
            et_bank_name.setError("Please select bank");
            et_bank_name.requestFocus();

            return false;

        } else et_bank_name.setError(null);

        // All three checks passed; the caller goes on to the connectivity check and the request.
        return true;
    }

}
