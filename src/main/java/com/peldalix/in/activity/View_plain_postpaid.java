/*
 * Shows mobile recharge plans for one operator and circle as swipeable tabs, one tab per plan
 * category, each holding a fragment with a scrolling list of plans. On launch the pager is built
 * from the category list already held in Postpaid_page.Plan_outer_bean1, and each page fragment
 * looks up its own plans in that same list by tab position. Category_process and View_plan_process
 * fetch the same GetPlans endpoint with OkHttp, parse the JSON on a background thread, then
 * rebuild the pager or one page's list on the UI thread. The intent extras read in initializeGUI
 * must be stored first, because both fetch methods build their URLs from the static operator and
 * circle fields. Tapping a plan sends its amount, validity and description back to the calling
 * screen and closes this one.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drametia.xeraedge.utility.MyProgressDialog_white;
import com.google.android.material.tabs.TabLayout;
import com.peldalix.in.R;
import com.peldalix.in.bean.Plan_inner_bean;
import com.peldalix.in.bean.Plan_outer_bean;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Outer activity: owns the tab strip, the pager and its adapter, and keeps in static fields the
 * request parameters that the nested static fragment also reads.
 */
public class View_plain_postpaid extends AppCompatActivity {

    /**
     * Static list of categories filled by both fetch methods; it is static so the nested static
     * fragment can clear and refill it, and it outlives any single activity instance.
     */
    public static ArrayList<Plan_outer_bean> Plan_outer_bean11;
    public static String category_image;
    /**
     * Read from shared preferences in onCreate; it is null when no "user_id" key is stored.
     */
    public static String user_id;
    /**
     * Only ever reset to false, in the fragment's onResume.
     */
    public static boolean crat_modified = false;
    public static int carttotal = 0;
    public static int cartcount = 0;
    public static String sub_category_id = "";
    public static String category_name = "";
    public static String change_address_id = "";
    /**
     * Filled from intent extras in initializeGUI; operator_name and circle_code are appended
     * directly into the GetPlans query string.
     */
    public static String opcode_id = "";
    public static String operator_name = "";
    public static String circle_code;
    public static TabLayout tabLayout;
    LinearLayout ly_back;
    LinearLayout ly_skip;
    TextView tv_name;
    MyProgressDialog_white progressDialog;
    RelativeLayout ry_cart;
    ViewPager pager;
    /**
     * Replaced by a new instance each time the pager is rebound, never updated in place.
     */
    Add_on_category_adpater Add_on_category_adpater1;
    /**
     * Reassigned once per category while parsing, so after a full parse it refers to the last
     * category's plans.
     */
    ArrayList<Plan_inner_bean> Plan_inner_bean1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_plan);
        // Read before initializeGUI so the value is ready before any request is built.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        // Any exception while wiring the screen is caught and ignored, so a failed lookup leaves
        // the screen partly set up instead of crashing.
        try {
            initializeGUI();
        } catch (Exception ignored) {

        }
    }

    /**
     * Finds the views, hooks up the back button, reads the operator and circle from the intent,
     * and fills the pager from the category list that Postpaid_page already holds.
     */
    private void initializeGUI() {
        // Static field, so it is reset here to stop a value from an earlier instance carrying
        // over.
        change_address_id = "";
        pager = findViewById(R.id.view_pager_package);
        tabLayout = findViewById(R.id.tabs);
        ly_back = findViewById(R.id.ly_back);
        ly_skip = findViewById(R.id.ly_skip);
        tv_name = findViewById(R.id.tv_name);
        progressDialog = new MyProgressDialog_white(View_plain_postpaid.this);
        progressDialog.setCancelable(true);
        // Keeps one page on each side of the visible page alive, so the next tab's fragment is
        // built before the user swipes to it.
        pager.setOffscreenPageLimit(1);
        // A fresh static list, so categories from a previous visit to this screen do not show.
        Plan_outer_bean11 = new ArrayList<>();
        Plan_outer_bean11.clear();
        // Must come after the findViewById calls, because it attaches a listener to ly_back.
        onclick();

        // With no extras, none of the fields are set and no adapter is attached, so the pager
        // stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            opcode_id = bundle.getString("opcode_id");
            circle_code = bundle.getString("circle_code");
            operator_name = bundle.getString("operator_name");
            // For example, operator "ABC" and circle "12" give the title "Plan(ABC-12)".
            tv_name.setText("Plan(" + operator_name + "-" + circle_code + ")");
            // Links the tab strip to the pager; the tabs are then rebuilt from the page titles
            // whenever an adapter is set on the pager.
            tabLayout.setupWithViewPager(pager);
            tabLayout.setTabsFromPagerAdapter(Add_on_category_adpater1);
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#006699"));

            // Uses the same list that each page fragment indexes by position, so tab i and the
            // plans on page i come from the same category.
            Add_on_category_adpater1 = new Add_on_category_adpater(getSupportFragmentManager(), Postpaid_page.Plan_outer_bean1);
            pager.setAdapter(Add_on_category_adpater1);
        }
    }


    /**
     * The back button closes the screen without calling setResult, so the caller receives
     * RESULT_CANCELED.
     */
    public void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View_plain_postpaid.this.finish();
            }
        });
    }

    /**
     * Starts an asynchronous fetch of every plan category and rebuilds the pager from the reply.
     * Returns true as soon as the call is queued, not when data arrives, and returns false only if
     * building or queueing the call throws.
     */
    public Boolean Category_process() {

        // The empty parameters are still sent, as empty query values such as "&tel=&code=".
        String stdCode = "", otp = "";
        String type = "plans", tel = "", code = "";
        // With operator "ABC" and circle "12" the URL is BASE_URL +
        // "Services/rechargeService.asmx/GetPlans?type=plans&operatorCode=ABC&circle=12&tel=&code=&stdCode=&otp=".
        String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/GetPlans?type=" + type + "&operatorCode=" + operator_name + "&circle=" + circle_code + "&tel=" + tel + "&code=" + code + "&stdCode=" + stdCode + "&otp=" + otp;
        Log.e("url_str", "" + url_str);
        OkHttpClient client = new OkHttpClient();
        try {
            new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("salesagent_id", "" + user_id)
                    .addFormDataPart("category_id", "")
                    .build();
            // A plain GET; every parameter travels in the URL.
            Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();

            // Restricts the client to HTTP/1.1 and allows up to 60 seconds each for connecting,
            // reading and writing.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);

            // enqueue runs the call on OkHttp's worker threads, so both callbacks run off the UI
            // thread and must post any view change through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Skips the UI work when the activity is already closing, so no toast or
                    // dialog call is made on a finishing screen.
                    if (View_plain_postpaid.this != null && !View_plain_postpaid.this.isFinishing()) {
                        View_plain_postpaid.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(View_plain_postpaid.this.getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read once as text before the status check; a response without a
                    // success code falls through with no change to the screen.
                    final String jsonData = response.body().string();

                    if (response.isSuccessful()) {
                        try {
                            // Parsed on the worker thread; malformed JSON is caught by the outer
                            // catch and only printed.
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (View_plain_postpaid.this != null && !View_plain_postpaid.this.isFinishing()) {
                                View_plain_postpaid.this.runOnUiThread(new Runnable() {
                                    public void run() {

                                        try {
                                            // The status is compared ignoring case, so "success"
                                            // and "SUCCESS" both pass; a missing "Status" key
                                            // throws and lands in the catch below.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                progressDialog.dismiss();
                                                // Emptied before refilling, so calling this again
                                                // replaces the categories instead of appending
                                                // duplicates.
                                                Plan_outer_bean11.clear();
                                                JSONArray categories_sub_data = response_obj.optJSONArray("Data");
                                                // JSONArray.isNull(0) is true for an empty array as
                                                // well as for a null first element, so an empty
                                                // "Data" array shows the server's message instead of
                                                // building tabs.
                                                if (!categories_sub_data.isNull(0)) {
                                                    for (int ii = 0; ii < categories_sub_data.length(); ii++) {

                                                        JSONObject courses = categories_sub_data.getJSONObject(ii);
                                                        Plan_outer_bean plan_category_bean = new Plan_outer_bean();
                                                        // The category's PlanType becomes that tab's title
                                                        // through getPageTitle.
                                                        plan_category_bean.setName(courses.getString("PlanType"));
                                                        // A new list for each category, so categories never
                                                        // share a plan list.
                                                        Plan_inner_bean1 = new ArrayList<Plan_inner_bean>();
                                                        Plan_inner_bean1.clear();

                                                        // A PlanDetails that is missing, JSON null or the
                                                        // empty string "" leaves this category with an empty
                                                        // plan list; for example
                                                        // {"PlanType":"Topup","PlanDetails":""} yields a tab
                                                        // with zero plans.
                                                        if (!courses.isNull("PlanDetails") && !courses.get("PlanDetails").equals("")) {
                                                            JSONArray child_category = courses.optJSONArray("PlanDetails");
                                                            if (!child_category.isNull(0)) {
                                                                for (int iii = 0; iii < child_category.length(); iii++) {

                                                                    JSONObject plan_json = child_category.getJSONObject(iii);
                                                                    Plan_inner_bean plan_bean = new Plan_inner_bean();
                                                                    // getString throws when a key is missing, which
                                                                    // stops the whole parse at that plan and leaves the
                                                                    // categories added so far in the list; numeric
                                                                    // values are returned as their text.
                                                                    plan_bean.setRs(plan_json.getString("rs"));
                                                                    plan_bean.setDesc(plan_json.getString("desc"));
                                                                    plan_bean.setValidity(plan_json.getString("validity"));
                                                                    plan_bean.setLast_update(plan_json.getString("last_update"));
                                                                    Plan_inner_bean1.add(plan_bean);
                                                                }
                                                            }
                                                        }


                                                        plan_category_bean.set_Children(Plan_inner_bean1);
                                                        Plan_outer_bean11.add(plan_category_bean);

                                                    }

                                                    // Rebinding after the loop: a new adapter over the
                                                    // refreshed list makes the linked tab strip rebuild
                                                    // its tabs from the new titles.
                                                    tabLayout.setupWithViewPager(pager);
                                                    tabLayout.setTabsFromPagerAdapter(Add_on_category_adpater1);
                                                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#006699"));
                                                    Add_on_category_adpater1 = new Add_on_category_adpater(getSupportFragmentManager(), Plan_outer_bean11);
                                                    pager.setAdapter(Add_on_category_adpater1);


                                                } else {

                                                    // Reached when "Data" is empty; shows the server's
                                                    // "Message" text.
                                                    progressDialog.dismiss();
                                                    Toast toast = Toast.makeText(View_plain_postpaid.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }

                                            } else {
                                                // Reached when Status is anything but success; a
                                                // missing "Message" key throws here and is caught
                                                // below.
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(View_plain_postpaid.this.getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }

                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            // Because the adapter reports every page as
                                            // POSITION_NONE, this forces all current pages to be
                                            // rebuilt from whatever the list holds after the
                                            // failed parse.
                                            if (Add_on_category_adpater1 != null) Add_on_category_adpater1.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // True only means the request was queued.
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Returns true when MyApplication.mNetworkConnection reports a connection. Otherwise it
     * dismisses the dialog, shows the offline string resource as a centered toast and returns
     * false; any exception also gives false.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {

                return true;
            } else {
                progressDialog.dismiss();
                Toast toast = Toast.makeText(this, getString(R.string.offline), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Supplies one page per category; FragmentStatePagerAdapter keeps only the state of pages that
     * go off screen, so their fragments can be destroyed and built again later.
     */
    public class Add_on_category_adpater extends FragmentStatePagerAdapter {

        /**
         * The constructor replaces this list with the caller's list itself, not a copy, so
         * clearing or refilling that list elsewhere changes getCount.
         */
        ArrayList<Plan_outer_bean> Main_category_list_bean1 = new ArrayList<>();

        public Add_on_category_adpater(FragmentManager fm, ArrayList<Plan_outer_bean> Main_category_list_bean11) {
            super(fm);
            Main_category_list_bean1 = Main_category_list_bean11;
        }

        @Override
        public Fragment getItem(int position) {

            // A temporary fragment is created only to call getInstance, which returns the real
            // page with its position stored in the arguments.
            Main_category_fragment mm = new Main_category_fragment();
            return mm.getInstance(position);
        }


        @Override
        public int getCount() {
            // An empty category list gives a pager with no pages and no tabs.
            return Main_category_list_bean1.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the category name, taken from PlanType during parsing.
            return (CharSequence) Main_category_list_bean1.get(position).getName();
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Passes only non-null observers on to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as POSITION_NONE makes the pager drop and rebuild all pages on
            // each notifyDataSetChanged, instead of keeping the old fragments.
            return POSITION_NONE;
        }


    }

    /**
     * One tab's page: it reads its position from its arguments and lists that category's plans.
     * View_plan_process can instead fetch plans and show only the category that matches a given
     * type.
     */
    public static class Main_category_fragment extends Fragment {
        /**
         * Static, so every page instance shares this field; each newly inflated page overwrites it
         * with its own list view.
         */
        public static RecyclerView horizontal_recycler_view;
        public Message_adapter Message_adapter1;
        int position;
        MyProgressDialog_white progressDialog;
        View view;
        TextView tv_refresh;
        ProgressBar native_progress_bar;
        LinearLayout ly_no_data_layout;
        ProgressBar progress_bar_end;
        LinearLayoutManager layoutManager_review;
        TextView tv_message;
        ArrayList<Plan_inner_bean> Plan_inner_bean1;


        /**
         * Only clears the activity's crat_modified flag when it is set.
         */
        @Override
        public void onResume() {

            super.onResume();
            if (crat_modified) {
                crat_modified = false;
            }
        }

        /**
         * Stores the position in the arguments bundle, which the framework restores when it
         * recreates the fragment, so the page can find its category again.
         */
        public Fragment getInstance(int position) {
            Main_category_fragment f = new Main_category_fragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            try {
                // Reuse the already inflated view, detaching it from its old parent
                if (view != null) {
                    if (view.getParent() != null)
                        ((ViewGroup) view.getParent()).removeView(view);
                    // Returning early also skips reading the arguments and binding the adapter, so
                    // a reused page keeps the list it first showed.
                    return view;
                }

                // attachToRoot is false because the pager adds the page view itself.
                view = inflater.inflate(R.layout.add_on_list_page, container, false);
                progressDialog = new MyProgressDialog_white(getActivity());
                progressDialog.setCancelable(true);

                tv_refresh = view.findViewById(R.id.tv_refresh);
                native_progress_bar = view.findViewById(R.id.native_progress_bar);
                progress_bar_end = view.findViewById(R.id.progress_bar_end);
                tv_message = view.findViewById(R.id.tv_message);
                horizontal_recycler_view = view.findViewById(R.id.rv_grocery);
                ly_no_data_layout = view.findViewById(R.id.ly_no_data_layout);
                // Defaults to 0 when the key is absent; if there are no arguments at all, the
                // exception is caught below and the inflated but unbound view is returned.
                position = getArguments().getInt("position", 0);

                horizontal_recycler_view.setHasFixedSize(true);
                layoutManager_review = new LinearLayoutManager(getContext());
                horizontal_recycler_view.setLayoutManager(layoutManager_review);
                horizontal_recycler_view.setNestedScrollingEnabled(true);
                // For example, a category at this position with 3 plans gets a 3-row list, while
                // one with 0 plans gets the "No plan found" layout; a position past the end of the
                // list throws and is caught below.
                if (Postpaid_page.Plan_outer_bean1.get(position).get_Children().size() > 0) {
                    Message_adapter1 = new Message_adapter(getActivity(), Postpaid_page.Plan_outer_bean1.get(position).get_Children());
                    horizontal_recycler_view.setAdapter(Message_adapter1);
                } else {
                    // Empty state: hides the spinner and the list, and shows the message, the
                    // refresh text and the no-data container.
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setText("No plan found");
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.VISIBLE);
                    ly_no_data_layout.setVisibility(View.VISIBLE);
                }

            } catch (Exception ignore) {
                // Any failure while building the view is only logged, and whatever view exists is
                // still returned.
                Log.e("crash", "" + ignore);
            }
            return view;
        }

        /**
         * Sends the same GetPlans request as Category_process, but keeps only the categories whose
         * PlanType matches planType ignoring case, and shows their plans in this page's list.
         * Returns true once the call is queued.
         */
        public Boolean View_plan_process(final String planType) {

            String stdCode = "", otp = "";
            String type = "plans", tel = "", code = "";
            String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/GetPlans?type=" + type + "&operatorCode=" + operator_name + "&circle=" + circle_code + "&tel=" + tel + "&code=" + code + "&stdCode=" + stdCode + "&otp=" + otp;
            Log.e("url_str", "" + url_str);
            OkHttpClient client = new OkHttpClient();
            try {
                new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("salesagent_id", "" + user_id)
                        .addFormDataPart("category_id", "")
                        .build();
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
                    public void onFailure(Request request, IOException e) {
                        // getActivity() is null once the fragment is detached, so the check avoids
                        // touching a missing or closing activity.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast toast = Toast.makeText(getActivity(), "You're offline!", Toast.LENGTH_LONG);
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
                                final JSONObject response_obj = new JSONObject(jsonData);

                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {

                                            try {
                                                if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                    progressDialog.dismiss();
                                                    // Clears the activity's shared static list; after
                                                    // parsing it holds only the categories that matched.
                                                    Plan_outer_bean11.clear();
                                                    JSONArray categories_sub_data = response_obj.optJSONArray("Data");
                                                    if (!categories_sub_data.isNull(0)) {
                                                        // Tracks whether any category matched, to choose
                                                        // between the plan list and the empty state.
                                                        boolean plan_found = false;
                                                        for (int ii = 0; ii < categories_sub_data.length(); ii++) {

                                                            JSONObject courses = categories_sub_data.getJSONObject(ii);
                                                            Plan_outer_bean plan_category_bean = new Plan_outer_bean();
                                                            plan_category_bean.setName(courses.getString("PlanType"));
                                                            // The comparison ignores case, so planType "topup"
                                                            // matches "TopUp"; a bean is built for every
                                                            // category, but only matching ones are kept.
                                                            if (courses.getString("PlanType").equalsIgnoreCase(planType)) {
                                                                plan_found = true;
                                                                Plan_inner_bean1 = new ArrayList<Plan_inner_bean>();
                                                                Plan_inner_bean1.clear();

                                                                if (!courses.isNull("PlanDetails") && !courses.get("PlanDetails").equals("")) {
                                                                    JSONArray child_category = courses.optJSONArray("PlanDetails");
                                                                    if (!child_category.isNull(0)) {
                                                                        for (int iii = 0; iii < child_category.length(); iii++) {

                                                                            JSONObject plan_json = child_category.getJSONObject(iii);
                                                                            Plan_inner_bean plan_bean = new Plan_inner_bean();
                                                                            plan_bean.setRs(plan_json.getString("rs"));
                                                                            plan_bean.setDesc(plan_json.getString("desc"));
                                                                            plan_bean.setValidity(plan_json.getString("validity"));
                                                                            plan_bean.setLast_update(plan_json.getString("last_update"));
                                                                            Plan_inner_bean1.add(plan_bean);
                                                                        }
                                                                    }
                                                                }


                                                                plan_category_bean.set_Children(Plan_inner_bean1);
                                                                Plan_outer_bean11.add(plan_category_bean);

                                                                // Rebinds the list for each match, so if several
                                                                // categories match, the last one's plans are the
                                                                // ones shown.
                                                                Message_adapter1 = new Message_adapter(getActivity(), Plan_inner_bean1);
                                                                horizontal_recycler_view.setAdapter(Message_adapter1);

                                                            }

                                                        }

                                                        // With no match, the same empty layout is shown as
                                                        // for an empty category, with the text "No view plan
                                                        // found".
                                                        if (!plan_found) {
                                                            native_progress_bar.setVisibility(View.GONE);
                                                            tv_message.setVisibility(View.VISIBLE);
                                                            tv_message.setText("No view plan found");
                                                            horizontal_recycler_view.setVisibility(View.GONE);
                                                            tv_refresh.setVisibility(View.VISIBLE);
                                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                                        }

                                                    } else {

                                                        progressDialog.dismiss();
                                                        Toast toast = Toast.makeText(getActivity(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.show();
                                                    }

                                                } else {
                                                    progressDialog.dismiss();
                                                    Toast toast = Toast.makeText(getActivity(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }

                                            } catch (Exception e1) {
                                                // Parse errors here are only printed; the page is
                                                // left as it was.
                                                e1.printStackTrace();
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                return true;
            } catch (Exception ignore) {
                return false;
            }
        }

        /**
         * Shows a list of plans as rows; tapping a row returns that plan to the screen that opened
         * the activity.
         */
        public class Message_adapter extends RecyclerView.Adapter<Message_adapter.ViewHolder> {

            ArrayList<Plan_inner_bean> Wish_list_bean1;
            Activity context;

            public Message_adapter(Activity cnt, ArrayList<Plan_inner_bean> Wish_list_bean2) {

                // Keeps a reference to the caller's list, so the row count follows that list's
                // current size.
                Wish_list_bean1 = Wish_list_bean2;
                context = cnt;
            }

            public class ViewHolder extends RecyclerView.ViewHolder {

                ImageView image_logo;
                TextView tv_amount, tv_validity, tv_description;
                LinearLayout ly_full;


                public ViewHolder(View itemView) {
                    super(itemView);
                    tv_amount = itemView.findViewById(R.id.tv_price);
                    tv_validity = itemView.findViewById(R.id.tv_validity);
                    tv_description = itemView.findViewById(R.id.tv_description);
                    ly_full = itemView.findViewById(R.id.ry_full);


                }


            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View v;
                // attachToRoot is false because RecyclerView attaches the row itself.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_plan_single_item, viewGroup, false);
                return new ViewHolder(v);
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position makes every row its own view type, so a view holder is
                // only reused for the same position.
                return position;
            }

            @Override
            public void onBindViewHolder(final ViewHolder personViewHolder, final int position) {

                // Prefixes the amount with a currency symbol; an amount of "199" is shown with the
                // symbol directly before it.
                personViewHolder.tv_amount.setText("\u20B9" + Wish_list_bean1.get(position).getRs());
                personViewHolder.tv_validity.setText(Wish_list_bean1.get(position).getValidity());
                personViewHolder.tv_description.setText(Wish_list_bean1.get(position).getDesc());
                // Return the chosen plan to the calling activity
                personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result carries the keys "amount", "validity" and "desc"; the "" +
                        // concatenation turns a null field into the text "null".
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).getRs());
                        returnIntent.putExtra("validity", "" + Wish_list_bean1.get(position).getValidity());
                        returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                        // Marks the hosting activity's result as OK with the chosen plan and
                        // closes it, so a caller that started this screen for a result receives
                        // these extras.
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                });


            }

            @Override
            public int getItemCount() {
                // The number of rows is the size of the plan list passed to the constructor.
                return Wish_list_bean1.size();
            }
        }

    }


}
