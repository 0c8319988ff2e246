/*
 * Shows the recharge plans for one operator and circle, grouped by plan type into ViewPager tabs,
 * and hands the tapped plan back to the calling activity as its result. onCreate reads the user id
 * and builds the screen, copying the intent extras into static fields. If no list of plan types
 * was handed over, Category_process fetches one from the GetPlans service and, when the response
 * arrives, installs a fresh pager adapter over it. Each page is a static nested fragment that
 * reads the shared static list by its position argument and binds that type's plans to a
 * RecyclerView. Network callbacks run off the main thread and post every view, dialog and toast
 * change back through runOnUiThread.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_plan extends AppCompatActivity {
    /**
     * Holds one Main_category_fragment page per entry of Plan_outer_bean11; its adapter is
     * replaced, not updated, whenever Category_process succeeds.
     */
    ViewPager pager;

    /**
     * Set in initializeGUI and replaced by a new instance on each successful Category_process
     * response; the error path of that response calls notifyDataSetChanged on whichever instance
     * is current.
     */
    Add_on_category_adpater rchr_detail_page_pager_adapter1;
    String TAG = "View_planAct";
    /**
     * Shown when Category_process starts a request and dismissed on the UI thread in each callback
     * branch, except when the activity is already finishing.
     */
    MyProgressDialog_white progressDialog;
    /**
     * The plan types the calling screen filled and handed over just before starting this one; the
     * tabs and pages are built from it. Static so that the nested static fragment can read it.
     */
    public static ArrayList<Plan_outer_bean> Plan_outer_bean11;
    /**
     * Refilled per plan type inside Category_process; every type gets a new list, so after parsing
     * this field refers only to the last type's plans.
     */
    ArrayList<Plan_inner_bean> Plan_inner_bean1;
    /**
     * ly_tab is hidden for the "roffer" type; ly_back finishes the activity.
     */
    LinearLayout ly_skip, ly_tab, ly_back;
    public static TabLayout tabLayout;
    /**
     * Cleared by the fragment's onResume whenever it is found set.
     */
    public static boolean crat_modified = false;
    public static int carttotal = 0, cartcount = 0;
    TextView tv_name;
    public static String category_image;
    /**
     * type is overwritten from the intent's "type" extra when extras exist. Only "plans" (any
     * case) selects the plan row layout, so the default "plan" and "roffer" both get the r-offer
     * layout.
     */
    public static String type = "plan", sub_category_id = "", category_name = "", change_address_id = "";
    /**
     * operator_name is sent as the operatorCode query value and shown in the title.
     */
    public static String opcode_id = "", operator_name = "";
    /**
     * circle_code is sent as the circle query value; user_id comes from the shared preferences in
     * onCreate.
     */
    public static String circle_code, user_id;
    RelativeLayout ry_cart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_plan);
        // Read before the UI is built so that the static user_id is already set when any request
        // is prepared.
        user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
        // Any exception from initializeGUI is caught and ignored, so the activity stays open with
        // whatever was set up before the throw.
        try {
            initializeGUI();
        } catch (Exception r) {

        }
    }

    private void initializeGUI() {

        // Static fields outlive the activity instance, so this one is reset each time the screen
        // is built.
        change_address_id = "";
        pager = findViewById(R.id.view_pager_package);
        tabLayout = findViewById(R.id.tabs);
        ly_tab = findViewById(R.id.ly_tab);
        ly_back = findViewById(R.id.ly_back);
        ly_skip =  findViewById(R.id.ly_skip);
        tv_name =  findViewById(R.id.tv_name);
        progressDialog = new MyProgressDialog_white(View_plan.this);
        progressDialog.setCancelable(true);
        // Keeps one page on each side of the current one alive; the state adapter destroys
        // fragments further away and recreates them through getItem when they come back.
        pager.setOffscreenPageLimit(1);

        onclick();
        // Without extras nothing past this point runs: no title, no tabs, no adapter and no fetch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
             // getString gives null for a missing key; a null type makes the equals call below
             // throw, and onCreate's catch swallows it before any adapter is set.
             type = bundle.getString("type");
             opcode_id = bundle.getString("opcode_id");
             circle_code = bundle.getString("circle_code");
             operator_name = bundle.getString("operator_name");
            // For example operator_name "X" and circle_code "12" give the title "Plan(X-12)".
            tv_name.setText("Plan("+operator_name+"-"+circle_code+")");

            // An r-offer list hides the tab strip; the pager and its pages are still built.
            if (type.equals("roffer")){
                ly_tab.setVisibility(View.GONE);
            }
            // Links the tabs to the pager, so the tabs are repopulated from whatever adapter the
            // pager holds, including ones set later.
            tabLayout.setupWithViewPager(pager);
            tabLayout.setTabsFromPagerAdapter(rchr_detail_page_pager_adapter1);
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#006699"));
            // Tab count and titles come from Plan_outer_bean11. The pages index that same list by
            // position, so both must be the same list.
            if (Plan_outer_bean11 == null) {
                // Category_process only queues the request, so the adapter built just below starts
                // over this empty list; tabs and pages appear once the response callback installs
                // a new adapter over the refilled list.
                Plan_outer_bean11 = new ArrayList<Plan_outer_bean>();
                Category_process();
            }
            // The adapter keeps a reference to Plan_outer_bean11 rather than a copy, so its page
            // count follows that list.
            rchr_detail_page_pager_adapter1 = new Add_on_category_adpater(getSupportFragmentManager(), Plan_outer_bean11);
            pager.setAdapter(rchr_detail_page_pager_adapter1);

            // The return value is ignored here; when offline this only dismisses the dialog and
            // shows the offline toast, while any queued request still runs.
            prepareExecuteAsync();

        }
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED and no extras.
     */
    public void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * One pager page. Static so the framework can recreate it from its arguments; it reaches the
     * activity only through the outer class's static fields and getActivity().
     */
    public static class Main_category_fragment extends Fragment {

        /**
         * Cached so that a second onCreateView on the same instance returns the already built view
         * instead of inflating again.
         */
        View view;
        String TAG = "View_planAct";
        /**
         * Read from the "position" argument in onCreateView.
         */
        int position;
        private boolean isFragmentLoaded = false;
        MyProgressDialog_white progressDialog;
        ArrayList<Plan_inner_bean> Plan_inner_bean1;
        /**
         * Static, so every page instance shares it; each fresh onCreateView replaces it with that
         * page's list, and View_plan_process sets its adapter on whichever list was created last.
         */
        public static RecyclerView horizontal_recycler_view;
        public Message_adapter Message_adapter1;
        ProgressBar native_progress_bar, progress_bar_end;
        TextView tv_refresh, tv_message;
        private boolean loading = true;
        LinearLayoutManager layoutManager_review;

        LinearLayout ly_no_data_layout;

        /**
         * Used as a factory by the pager adapter: it returns a new fragment rather than this one.
         * Passing the position as an argument lets the framework restore it when it recreates the
         * fragment.
         */
        public Fragment getInstance(int position) {
            Main_category_fragment fragment = new Main_category_fragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        String sub_sub_product_id = "";


        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            try {
                // A view can have only one parent; returning the cached view while it is still
                // attached to its old container would make the pager's addView throw, so it is
                // detached first.
                if (view != null) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    return view;
                }

                // attachToRoot is false because the pager adds the returned view itself.
                view = inflater.inflate(R.layout.add_on_list_page, container, false);
                progressDialog = new MyProgressDialog_white(getActivity());
                progressDialog.setCancelable(true);
                tv_refresh = view.findViewById(R.id.tv_refresh);
                native_progress_bar = view.findViewById(R.id.native_progress_bar);
                progress_bar_end = view.findViewById(R.id.progress_bar_end);
                tv_message = view.findViewById(R.id.tv_message);
                horizontal_recycler_view = view.findViewById(R.id.rv_grocery);
                ly_no_data_layout = view.findViewById(R.id.ly_no_data_layout);


                // Indexes Plan_outer_bean11. The position must be below that list's
                // size.
                position = getArguments().getInt("position", 0);

                // Lets the RecyclerView skip relayout of itself when items change, since its size
                // does not depend on its contents.
                horizontal_recycler_view.setHasFixedSize(true);
                layoutManager_review = new LinearLayoutManager(getContext());
                horizontal_recycler_view.setLayoutManager(layoutManager_review);
                horizontal_recycler_view.setNestedScrollingEnabled(true);


                // A plan type with at least one plan gets a list; a type with none gets the
                // no-data state below.
                if (Plan_outer_bean11.get(position).get_Children().size() > 0) {
                    Log.e(TAG, "child size: " + Plan_outer_bean11.get(position).get_Children().size());


                    SimpleDateFormat currentDate11 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Date todayDate12 = new Date();
                    String thisDate12 = currentDate11.format(todayDate12);



                    String datt = "10/01/2022";
                    SimpleDateFormat dateFormatprev = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Date d = null;
                    try {
                        d = dateFormatprev.parse(datt);
                        SimpleDateFormat currentDate1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        String itemPriceValidaty = currentDate1.format(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);


                    try {
                        // The adapter shares the bean's own child list, not a copy. Exceptions
                        // here are only logged, leaving the page with its layout but no adapter.
                        Message_adapter1 = new Message_adapter(getActivity(), Plan_outer_bean11.get(position).get_Children());
                        horizontal_recycler_view.setAdapter(Message_adapter1);
                        Log.e(TAG, "3: " + Plan_outer_bean11.get(position).get_Children().size());

                    } catch (Exception ew) {
                        ew.printStackTrace();
                        Log.e(TAG, "err ch: " + ew);


                    }

                } else {
                    // Empty-type state: the spinner and the list are hidden, and the message,
                    // refresh text and no-data container are shown.
                    native_progress_bar.setVisibility(View.GONE);
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setText("No plan found");
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.VISIBLE);
                    ly_no_data_layout.setVisibility(View.VISIBLE);
                }


            } catch (Exception r) {
                Log.e(TAG, "crash: " + r);
            }

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Clears the shared flag each time any page resumes.
            if (crat_modified == true) {
                crat_modified = false;
            }
        }

        /**
         * Binds one plan per row. The layout depends on View_plan.type: "plans" gets the plan
         * layout, and any other value gets the r-offer layout.
         */
        public class Message_adapter extends RecyclerView.Adapter<Message_adapter.ViewHolder> {

            /**
             * The list being shown, kept by reference; getItemCount and onBindViewHolder both read
             * it directly.
             */
            ArrayList<Plan_inner_bean> Wish_list_bean1;
            Activity context;

            public Message_adapter(Activity cnt, ArrayList<Plan_inner_bean> Wish_list_bean2) {
                Wish_list_bean1 = Wish_list_bean2;
                context = cnt;
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                TextView tv_amount, tv_validity, tv_description;
                LinearLayout ly_full;
                ImageView image_logo;

                public ViewHolder(View itemView) {
                    super(itemView);
                    this.tv_amount = itemView.findViewById(R.id.tv_price);
                    this.tv_validity = itemView.findViewById(R.id.tv_validity);
                    this.tv_description = itemView.findViewById(R.id.tv_description);
                    this.ly_full = itemView.findViewById(R.id.ry_full);

                }
            }

            /**
             * Returning the position gives every row its own view type, so RecyclerView never
             * reuses a holder from one position for another; onCreateViewHolder ignores the value.
             */
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getItemCount() {
                return Wish_list_bean1.size();
            }

            @Override
            public Message_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = null;
                // This is View_plan's static type from the intent ("plans" or "roffer").
                if (type.equalsIgnoreCase("plans")) {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_plan_single_item, parent, false);
                } else {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_plan_single_item_r_offer, parent, false);

                }

                // The holder looks up tv_price, tv_validity, tv_description and ry_full, so both
                // row layouts must define those ids.
                ViewHolder pvh = new ViewHolder(v);
                return pvh;
            }

            @Override
            public void onBindViewHolder(ViewHolder personViewHolder, final int i) {
                Log.e(TAG, "onBindViewHolder: " + Wish_list_bean1.get(i).getRs());

                // A plan whose rs is "199" shows as "₹199".
                personViewHolder.tv_amount.setText("₹"+Wish_list_bean1.get(i).getRs());
                personViewHolder.tv_validity.setText((Wish_list_bean1.get(i).getValidity()));
                personViewHolder.tv_description.setText((Wish_list_bean1.get(i).getDesc()));

                // The listener captures this row's index i, so a click reads the list as it is at
                // click time for that index.
                personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Prefixing with "" turns each value into a string, so a null field
                        // arrives in the caller as "null".
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("amount", ""+ Wish_list_bean1.get(i).getRs());
                        returnIntent.putExtra("validity", ""+ Wish_list_bean1.get(i).getValidity());
                        returnIntent.putExtra("desc", ""+ Wish_list_bean1.get(i).getDesc());
                        // setResult must run before finish for the result to reach the activity
                        // that started this screen for a result.
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();



                    }
                });


            }
        }

        // Loads the plans and shows only the plan type named by str
        public Boolean View_plan_process(final String str) {

            String stdCode = "";
            String otp = "";
            // This local shadows View_plan.type, so the request always asks for "plans" whatever
            // type the intent gave.
            String type = "plans";
            String tel = "";
            String code = "";

            // operator_name and circle_code go into the query as they are, with no encoding, so
            // they must not contain characters such as '&' or spaces.
            String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/GetPlans?type=" + type + "&operatorCode=" + operator_name + "&circle=" + circle_code + "&tel=" + tel + "&code=" + code + "&stdCode=" + stdCode + "&otp=" + otp;
            Log.e(TAG, "url_str: " + url_str);
            // Shown before the request is queued; every callback branch below dismisses it on the
            // UI thread, except when the fragment has no activity or it is finishing.
            progressDialog.show();
            // A new client per call, configured below before the request is queued.
            final OkHttpClient client = new OkHttpClient();
            try {
                new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("salesagent_id", "" + user_id)
                        .addFormDataPart("category_id", "")
                        .build();


                final Request request = new Request.Builder()
                        .url(url_str)
                        .get()
                        .build();
                // Restricts the connection to HTTP/1.1.
                client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
                // Connect, read and write each time out after 60 seconds; a timeout arrives as
                // onFailure.
                client.setConnectTimeout(60 * 1, TimeUnit.SECONDS); // connect timeout
                client.setReadTimeout(60 * 1, TimeUnit.SECONDS);
                client.setWriteTimeout(60 * 1, TimeUnit.SECONDS);

                // enqueue runs the call on OkHttp's worker thread, and both callbacks run there
                // too, so every view, dialog and toast change is posted with runOnUiThread.
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Request request, final IOException e) {
                        Log.e(TAG, "onFailure: onFailure");
                        // By the time the callback runs the fragment may be detached and
                        // getActivity() null; it then returns without touching the dialog.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getActivity(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The body can be read only once, so it is read into a string before the
                        // status check. Non-2xx responses are logged and shown as an error.
                        final String jsonData = response.body().string();
                        Log.e(TAG, "response: " + jsonData);
                        if (response.isSuccessful()) {
                            try {
                                // Parsed on the worker thread; malformed JSON throws into the
                                // catch below, which posts the generic error toast.
                                final JSONObject response_obj = new JSONObject(jsonData);
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // getString throws if "Status" is missing, which lands
                                            // in this runnable's catch. Any value other than
                                            // "Success" (ignoring case) shows the server's
                                            // "Message".
                                            String error = response_obj.getString("Status");
                                            if (error.equalsIgnoreCase("Success")) {
                                                progressDialog.dismiss();
                                                // Clears the activity's shared list, the same object
                                                // the pager adapter reads, before refilling it with
                                                // the matching types.
                                                Plan_outer_bean11.clear();
                                                // A missing "Data" field gives null here. The next
                                                // line then throws, which the catch below reports;
                                                // the dialog has already been dismissed at that
                                                // point.
                                                JSONArray categories_sub_data = response_obj.optJSONArray("Data");
                                                // JSONArray.isNull is also true for an index past
                                                // the end, so an empty "Data" array takes the else
                                                // branch and shows the server's "Message".
                                                if (!categories_sub_data.isNull(0)) {
                                                    for (int ii = 0; ii < categories_sub_data.length(); ii++) {
                                                        JSONObject courses = categories_sub_data.getJSONObject(ii);

                                                        Plan_outer_bean plan_category_bean = new Plan_outer_bean();
                                                        // The name is set for every entry, but only a
                                                        // matching entry's bean is added to the list.
                                                        plan_category_bean.setName(courses.getString("PlanType"));

                                                        if (courses.getString("PlanType").equalsIgnoreCase(str)){
                                                            // A fresh list per matching type, so each bean keeps
                                                            // its own plans.
                                                            Plan_inner_bean1 = new ArrayList<>();
                                                            Plan_inner_bean1.clear();
                                                            // A PlanDetails that is absent, JSON null or an
                                                            // empty string leaves the type with no plans; any
                                                            // other value must be an array, since optJSONArray
                                                            // gives null otherwise and the isNull call then
                                                            // throws.
                                                            if (!courses.isNull("PlanDetails") && !courses.get("PlanDetails").equals("")) {
                                                                JSONArray child_category = courses.optJSONArray("PlanDetails");
                                                                if (!child_category.isNull(0)) {
                                                                    for (int iii = 0; iii < child_category.length(); iii++) {
                                                                        JSONObject plan_json = child_category.getJSONObject(iii);
                                                                        Plan_inner_bean plan_bean = new Plan_inner_bean();
                                                                        // rs, desc, validity and last_update must each be
                                                                        // present; a missing one throws, stops parsing, and
                                                                        // leaves the types added so far in the shared list.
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

                                                            // Binds to the static list view, which belongs to
                                                            // the most recently created page.
                                                            Message_adapter1 = new Message_adapter(getActivity(), Plan_inner_bean1);
                                                            horizontal_recycler_view.setAdapter(Message_adapter1);
                                                        }else {
                                                            // A non-matching entry sets the no-data state;
                                                            // entries are handled in order, so this runs once
                                                            // per non-matching type.
                                                            native_progress_bar.setVisibility(View.GONE);
                                                            tv_message.setVisibility(View.VISIBLE);
                                                            tv_message.setText("No view plan found");
                                                            horizontal_recycler_view.setVisibility(View.GONE);
                                                            tv_refresh.setVisibility(View.VISIBLE);
                                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } else {
                                                    // Reached when "Data" is empty or its first element
                                                    // is null.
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
                                        } catch (Exception e) {
                                            // Covers missing fields and bad structure inside the
                                            // body; the dialog is dismissed again, which is
                                            // harmless if the success branch already did so.
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                            Toast toast = Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Reached when the body is not valid JSON; the activity is checked
                                // before posting because the callback may outlive it.
                                e.printStackTrace();
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressDialog.dismiss();
                                            Toast toast = Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    });
                                }
                            }

                        } else {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast toast = Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        }
                    }

                });
                // True means only that the call was queued; its outcome reaches the user through
                // the callbacks.
                return true;
            } catch (Exception s) {
                Log.e(TAG, "Exception: " + "Exception");
                return false;
            }
        }
    }

    /**
     * Inner class, so it is tied to a View_plan instance. Page count and titles come from the list
     * passed in, and each page is built fresh by getItem.
     */
    public class Add_on_category_adpater extends FragmentStatePagerAdapter {

        /**
         * The initial empty list is replaced by the constructor argument, which is kept by
         * reference.
         */
        ArrayList<Plan_outer_bean> Main_category_list_bean1 = new ArrayList<Plan_outer_bean>();

        public Add_on_category_adpater(FragmentManager fm, ArrayList<Plan_outer_bean> Main_category_list_bean1) {
            super(fm);
            this.Main_category_list_bean1 = Main_category_list_bean1;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so pages are rebuilt from the list as it stands.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Main_category_fragment fragment = new Main_category_fragment();
            // The fragment created just above only serves as a factory; the page is the new
            // instance getInstance returns.
            Fragment test = fragment.getInstance(position);
            return test;
        }

        @Override
        public int getCount() {
            // Follows the shared list, so clearing or refilling it changes this count; the pager
            // expects a notifyDataSetChanged after such changes.
            return Main_category_list_bean1.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return Main_category_list_bean1.get(position).getName();
        }


        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Null observers are ignored, and all others are passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Returns true when the network check reports a connection. Otherwise it dismisses the dialog,
     * shows the offline toast and returns false; it also returns false if the check itself throws.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                progressDialog.dismiss();
                Toast toast = Toast.makeText(View_plan.this, getString(R.string.offline), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Fetches every plan type for the current operator and circle. On success it rebuilds
     * Plan_outer_bean11 with one bean per entry and installs a new pager adapter over it. Returns
     * true once the call is queued and false if building it throws.
     */
    public Boolean Category_process() {

        String stdCode = "";
        String otp = "";
        // This local shadows View_plan.type, so this request also always asks for "plans".
        String type = "plans";
        String tel = "";
        String code = "";

        // Built from the static operator_name and circle_code set from the intent, which therefore
        // must already be set when this runs.
        String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/GetPlans?type=" + type + "&operatorCode=" + operator_name + "&circle=" + circle_code + "&tel=" + tel + "&code=" + code + "&stdCode=" + stdCode + "&otp=" + otp;
        Log.e(TAG, "url_str: " + url_str);
        // Shown before queuing; each callback branch below dismisses it on the UI thread, except
        // when the activity is already finishing.
        progressDialog.show();
        final OkHttpClient client = new OkHttpClient();
        try {
            new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("salesagent_id", "" + user_id)
                    .addFormDataPart("category_id", "")
                    .build();


            final Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60 * 1, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60 * 1, TimeUnit.SECONDS);
            client.setWriteTimeout(60 * 1, TimeUnit.SECONDS);

            // Callbacks run on OkHttp's worker thread, so all UI work is posted with
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Request request, final IOException e) {
                    Log.e(TAG, "onFailure: onFailure");
                    // The response can arrive after the user has left; a finishing activity
                    // returns without touching the dialog.
                    if (View_plan.this == null || View_plan.this.isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            // The application context keeps the toast independent of this
                            // activity's window.
                            Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is read into a string before the
                    // status check.
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response: " + jsonData);
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            // Checked after parsing so that no UI work is posted to an activity
                            // that is going away.
                            if (isFinishing()) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        // getString throws if "Status" is missing, which lands in
                                        // the runnable's catch below.
                                        String error = response_obj.getString("Status");
                                        Log.e(TAG, "Status: " + error);
                                        if (error.equalsIgnoreCase("Success")) {
                                            progressDialog.dismiss();
                                            // Clears the list that the current pager adapter also
                                            // holds, then refills it from the response.
                                            Plan_outer_bean11.clear();
                                            JSONArray categories_sub_data = response_obj.optJSONArray("Data");
                                            // An empty "Data" array also counts as null here, so
                                            // it shows the server's "Message" instead of building
                                            // tabs.
                                            if (!categories_sub_data.isNull(0)) {
                                                for (int ii = 0; ii < categories_sub_data.length(); ii++) {
                                                    JSONObject courses = categories_sub_data.getJSONObject(ii);

                                                    Plan_outer_bean plan_category_bean = new Plan_outer_bean();
                                                    plan_category_bean.setName(courses.getString("PlanType"));
                                                    // A new list per type is needed because each bean
                                                    // keeps its list by reference; reusing one list
                                                    // would give every tab the same plans.
                                                    Plan_inner_bean1 = new ArrayList<>();
                                                    Plan_inner_bean1.clear();
                                                    // A PlanDetails that is absent, JSON null or an
                                                    // empty string leaves this type with an empty list,
                                                    // which its page shows as "No plan found".
                                                    if (!courses.isNull("PlanDetails") && !courses.get("PlanDetails").equals("")) {
                                                        JSONArray child_category = courses.optJSONArray("PlanDetails");
                                                        if (!child_category.isNull(0)) {
                                                            for (int iii = 0; iii < child_category.length(); iii++) {
                                                                JSONObject plan_json = child_category.getJSONObject(iii);
                                                                Plan_inner_bean plan_bean = new Plan_inner_bean();
                                                                // All four fields must be present; a missing one
                                                                // throws, leaving the list partly refilled, and the
                                                                // catch below redraws the pages from it.
                                                                plan_bean.setRs(plan_json.getString("rs"));
                                                                plan_bean.setDesc(plan_json.getString("desc"));
                                                                plan_bean.setValidity(plan_json.getString("validity"));
                                                                plan_bean.setLast_update(plan_json.getString("last_update"));

                                                                Plan_inner_bean1.add(plan_bean);
                                                            }
                                                        }
                                                    }
                                                    plan_category_bean.set_Children(Plan_inner_bean1);

                                                    // Every entry is added, whether or not it has plans,
                                                    // so the tab order matches the response order.
                                                    Plan_outer_bean11.add(plan_category_bean);

                                                }
                                                // The tabs were linked to the pager in
                                                // initializeGUI, and setting the adapter below
                                                // repopulates them from the new adapter's titles.
                                                tabLayout.setupWithViewPager(pager);
                                                tabLayout.setTabsFromPagerAdapter(rchr_detail_page_pager_adapter1);
                                                tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#006699"));
                                                // The tab count and titles and each page's plans
                                                // all come from Plan_outer_bean11.
                                                rchr_detail_page_pager_adapter1 = new Add_on_category_adpater(getSupportFragmentManager(), Plan_outer_bean11);
                                                // The pager now creates the current page and its
                                                // offscreen neighbour, each reading
                                                // Plan_outer_bean11 by position.
                                                pager.setAdapter(rchr_detail_page_pager_adapter1);
                                            } else {
                                                progressDialog.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } else {
                                            progressDialog.dismiss();
                                            Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // After a failure the shared list may be empty or partly
                                        // refilled; notifying the current adapter makes the pager
                                        // rebuild its pages against that list so no page indexes
                                        // past its end.
                                        if (rchr_detail_page_pager_adapter1 != null) rchr_detail_page_pager_adapter1.notifyDataSetChanged();
                                        progressDialog.dismiss();
                                        Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Reached when the body is not valid JSON; only the dialog and a
                            // generic toast are updated.
                            e.printStackTrace();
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

                    } else {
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
                }

            });
            // True means only that the call was queued, not that plans were loaded.
            return true;
        } catch (Exception s) {
            Log.e(TAG, "exception: " + "onFailure");
            return false;
        }
    }

}
