/*
 * Loads DTH plans for the operator and plan type held in static fields of Dth_plan_page, and lists
 * them so the user can pick a price. init binds the views, checks connectivity and starts the
 * first load; the refresh button and swipe-to-refresh start later loads through the same
 * History_list_process call. That call POSTs a JSON body with OkHttp. Its callbacks run off the UI
 * thread and switch to it to turn the RecyclerView into the list state, a no-data state or an
 * error state. The inner adapter draws one row per plan with four duration prices. Tapping a price
 * returns "amount" and "desc" to the host activity's caller as RESULT_OK and finishes that
 * activity.
 */
package com.peldalix.in.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldalix.in.R;
import com.peldalix.in.activity.Dth_plan_page;
import com.peldalix.in.bean.Dth_plan_bean;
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

public class Dth_plan_fragment extends Fragment {

    /**
     * Blocking progress dialog. It is shown only for the first load from init; each callback
     * dismisses it, so dismissing it again after a refresh does no harm.
     */
    CustomProgressBar progressDialog;
    /**
     * Vertical plan list, despite its name; init gives it a LinearLayoutManager with the default
     * orientation.
     */
    RecyclerView horizontal_recycler_view;
    TextView tv_message, tv_refresh;
    /**
     * Inline spinner. Only the refresh-button path shows it; every outcome of a load hides it
     * again.
     */
    ProgressBar native_progress_bar;
    SwipeRefreshLayout swipeContainer;
    /**
     * Backing list for the adapter. Each successful load replaces it with a new list instead of
     * changing the old one.
     */
    ArrayList<Dth_plan_bean> History_bean1;
    /**
     * Rebuilt with a fresh list after each successful load, so it never sees rows from an earlier
     * response.
     */
    History_adapter_list History_adapter_list1;
    /**
     * No-data panel, shown with tv_message for an empty or failed result and for the offline
     * state.
     */
    LinearLayout ly_no_data_layout;
    String TAG = "DthPlanFrag";
    /**
     * Made visible only by the offline check in prepareExecuteAsync, and hidden again when the
     * refresh button starts a reload.
     */
    ImageView image_profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dth_adon_fragment, container, false);
        // init runs before the view is returned, so all the view fields exist before any listener
        // or network callback touches them.
        init(v);
        return v;
    }

    /**
     * Binds every view field, sets up the list, starts the first load if the device is online,
     * then attaches the refresh listeners. The listeners are attached in both cases so the user
     * can retry from the offline state.
     */
    public void init(View view) {

        // Cancelable, so the user can close the dialog while the request is still running; the
        // callbacks still update the views when the request ends.
        progressDialog = new CustomProgressBar(getActivity());
        progressDialog.setCancelable(true);

        horizontal_recycler_view = view.findViewById(R.id.rv_top_bat);
        tv_message = view.findViewById(R.id.tv_message);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        native_progress_bar = view.findViewById(R.id.native_progress_bar);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        ly_no_data_layout = view.findViewById(R.id.ly_no_data_layout);
        image_profile = view.findViewById(R.id.image_profile);


        History_bean1 = new ArrayList<>();

        History_bean1.clear();

        horizontal_recycler_view.setNestedScrollingEnabled(true);
        horizontal_recycler_view.setHasFixedSize(true);
        // The LinearLayoutManager takes the activity as its context, so init must run while the
        // fragment is attached.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        horizontal_recycler_view.setLayoutManager(layoutManager);

        // When offline, prepareExecuteAsync has already shown the offline state, so nothing is
        // loaded and no dialog is shown.
        if (prepareExecuteAsync()) {
            progressDialog.show();
            History_list_process();
        }
        onclick();
    }


    /**
     * Sets up the two ways to reload. Both call prepareExecuteAsync first, so a request is only
     * sent while a connection is reported.
     */
    public void onclick() {
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the shared scale animation from MyApplication as tap feedback, whether or
                // not the device is online.
                tv_refresh.startAnimation(MyApplication.scale);
                if (prepareExecuteAsync()) {
                    // Before reloading it clears every other state and shows only the inline
                    // spinner. The callbacks then show the list, the no-data panel or the error
                    // message.
                    native_progress_bar.setVisibility(View.VISIBLE);
                    ly_no_data_layout.setVisibility(View.GONE);
                    image_profile.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText("You're offline!");
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    History_list_process();
                }
            }
        });
        // Pull-to-refresh keeps whatever is already on screen and only makes the list visible; the
        // swipe spinner shows the progress.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (prepareExecuteAsync()) {
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    History_list_process();
                } else {
                    // No request is sent here, so no callback will stop the swipe spinner; it has
                    // to be stopped at this point or it keeps spinning.
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds and enqueues an asynchronous POST and returns at once. It returns true once the call
     * is queued and false only if building the request throws; the callbacks report the real
     * result later by changing the views.
     */
    public Boolean History_list_process() {
        try {
            // Full endpoint: BASE_URL from MyApplication plus the GetPlans service path.
            String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/GetPlans";
            Log.e(TAG, "url_str: " + url_str);
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<String, String>();
            // type and operatorCode are read from static fields on Dth_plan_page, so that screen
            // must set them before this fragment loads. Null values would go into the map as
            // nulls.
            params.put("type", Dth_plan_page.type);
            params.put("operatorCode", Dth_plan_page.operator_name);
            // The remaining keys are always sent as empty strings; only type and operatorCode
            // carry values on this screen.
            params.put("circle", "");
            params.put("tel", "");
            params.put("code", "");
            params.put("stdCode", "");
            params.put("otp", "");

            // Builds a JSON object body from the map, for example {"type":..., "operatorCode":...,
            // "circle":"", ...}.
            final JSONObject parameter = new JSONObject(params);

            // A new client is created for every load and set up before the call is enqueued. It
            // uses HTTP/1.1 only and 60-second connect, read and write timeouts, so the slowest
            // failure is reported after about a minute per phase.
            final OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS);    // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue runs the request on OkHttp's worker thread. Each callback checks that the
            // fragment still has a live activity before posting view changes to the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    // getActivity is null once the fragment is detached, and a finishing activity
                    // should not be updated; in both cases the failure is dropped without any view
                    // change.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                native_progress_bar.setVisibility(View.GONE);
                                ly_no_data_layout.setVisibility(View.GONE);
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText("You're offline!");
                                horizontal_recycler_view.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is read into a string before the
                    // status check and then used for logging and parsing.
                    final String jsonData = response.body().string();
                    Log.e(TAG, "response: " + jsonData);
                    // A 2xx status is needed before parsing. Any other status goes to the generic
                    // error state further down, without reading Status or Message.
                    if (response.isSuccessful()) {
                        try {

                            // Parsed on the worker thread. A body that is not a JSON object throws
                            // here and is handled by the outer catch, which shows "Something went
                            // wrong!".
                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Stopping both spinners first means they end even if
                                            // the parsing below throws into the inner catch, which
                                            // does not stop them itself.
                                            progressDialog.dismiss();
                                            swipeContainer.setRefreshing(false);
                                            // Status is compared without regard to case, so
                                            // "success" or "SUCCESS" also count. A missing Status
                                            // key throws into the inner catch.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success")) {
                                                // A fresh list is filled on each load, so a refresh
                                                // replaces rows rather than appending to them.
                                                History_bean1 = new ArrayList<>();
                                                native_progress_bar.setVisibility(View.GONE);
                                                ly_no_data_layout.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                tv_message.setText("You're offline!");
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);

                                                // Expects the path Data.records. If either object is
                                                // missing, getJSONObject throws and the inner catch
                                                // shows the error state.
                                                JSONObject records = response_obj.getJSONObject("Data").getJSONObject("records");
                                                // A missing key, a JSON null or an empty string for
                                                // Plan all lead to the no-data branch, which shows
                                                // the server's Message.
                                                if (!records.isNull("Plan") && !records.get("Plan").equals("")) {

                                                    // This loop expects "Plan" to be an array. If it
                                                    // holds some other non-empty value, optJSONArray
                                                    // gives null and the loop throws; the catch below
                                                    // then shows the error state with a refresh control.
                                                    JSONArray jsonArray = records.optJSONArray("Plan");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        Dth_plan_bean Category_bean = new Dth_plan_bean();

                                                        // When rs is missing, null or "", all four prices
                                                        // are set to "". The adapter then shows a bare "₹",
                                                        // and a tap returns an empty amount, because "" does
                                                        // not match the "null" check.
                                                        if (!jsonObject.isNull("rs") && !jsonObject.get("rs").equals("")) {
                                                            // rs must be an object holding all four duration
                                                            // keys. If any key is absent, getString throws and
                                                            // the whole load goes to the inner catch; no partial
                                                            // list is shown.
                                                            JSONObject rs = jsonObject.getJSONObject("rs");
                                                            Category_bean.set_1YEAR(rs.getString("1 YEAR"));
                                                            Category_bean.set_6MONTHS(rs.getString("6 MONTHS"));
                                                            Category_bean.set_1MONTHS(rs.getString("1 MONTHS"));
                                                            Category_bean.set_3MONTHS(rs.getString("3 MONTHS"));
                                                        } else {
                                                            Category_bean.set_1YEAR("");
                                                            Category_bean.set_6MONTHS("");
                                                            Category_bean.set_1MONTHS("");
                                                            Category_bean.set_3MONTHS("");
                                                        }
                                                        // desc, plan_name and last_update are required on
                                                        // every plan. If one is missing, the load fails as a
                                                        // whole.
                                                        Category_bean.setDesc(jsonObject.getString("desc"));
                                                        Category_bean.setPlan_name(jsonObject.getString("plan_name"));
                                                        Category_bean.setLast_update(jsonObject.getString("last_update"));

                                                        History_bean1.add(Category_bean);
                                                    }
                                                    // A new adapter is set only after every row has
                                                    // parsed, so a failure halfway leaves the previous
                                                    // adapter and list in place.
                                                    History_adapter_list1 = new History_adapter_list(getActivity(), History_bean1);
                                                    horizontal_recycler_view.setAdapter(History_adapter_list1);
                                                } else {
                                                    swipeContainer.setRefreshing(false);
                                                    native_progress_bar.setVisibility(View.GONE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    // A missing Message key throws here into the inner
                                                    // catch, which replaces this text with the generic
                                                    // error.
                                                    tv_message.setText(response_obj.getString("Message"));
                                                    horizontal_recycler_view.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    progressDialog.dismiss();
                                                }
                                            } else {
                                                swipeContainer.setRefreshing(false);
                                                native_progress_bar.setVisibility(View.GONE);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText(response_obj.getString("Message"));
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            // Catches parsing and lookup failures on the UI
                                            // thread. The progress dialog and swipe spinner were
                                            // already stopped above, so this only switches the
                                            // views to the error state.
                                            e.printStackTrace();
                                            native_progress_bar.setVisibility(View.GONE);
                                            ly_no_data_layout.setVisibility(View.VISIBLE);
                                            tv_message.setVisibility(View.VISIBLE);
                                            tv_message.setText("Something went wrong!");
                                            horizontal_recycler_view.setVisibility(View.GONE);
                                            tv_refresh.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeContainer.setRefreshing(false);
                                        native_progress_bar.setVisibility(View.GONE);
                                        ly_no_data_layout.setVisibility(View.VISIBLE);
                                        tv_message.setVisibility(View.VISIBLE);
                                        tv_message.setText("Something went wrong!");
                                        horizontal_recycler_view.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.VISIBLE);
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        }

                    } else {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeContainer.setRefreshing(false);
                                    native_progress_bar.setVisibility(View.GONE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText("Something went wrong!");
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    progressDialog.dismiss();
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
     * Returns true when MyApplication reports a connection. Otherwise it shows the offline state,
     * with the profile image, and returns false. An exception during the check is swallowed and
     * also gives false, but skips the state change.
     */
    private boolean prepareExecuteAsync() {
        try {
            if (MyApplication.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                native_progress_bar.setVisibility(View.GONE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.VISIBLE);
                image_profile.setVisibility(View.VISIBLE);
                tv_message.setText("You're offline!");
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Shows one card per plan with four tappable durations. It keeps the list reference it was
     * given, and each load builds a new adapter instead of updating this one.
     */
    public class History_adapter_list extends RecyclerView.Adapter<History_adapter_list.ViewHolder> {
        Activity context;
        ArrayList<Dth_plan_bean> Wish_list_bean1;

        public History_adapter_list(Activity cnt, ArrayList<Dth_plan_bean> Wish_list_bean) {
            Wish_list_bean1 = Wish_list_bean;
            context = cnt;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dth_plan_single_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Fills the price labels and attaches the four tap handlers. Any exception during binding
         * is swallowed, so that row stays only partly filled.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {

                // The text "null" in any letter case counts as no price and is shown as ₹0; this
                // is what Android's getString gives for a JSON null. For example, "null" shows
                // "₹0" and "299" shows "₹299".
                if (Wish_list_bean1.get(position).get_1YEAR().equalsIgnoreCase("null")) {
                    holder.tv_1YEAR.setText("1 Year");
                    holder.tv_price_1YEAR.setText("₹0");
                } else {
                    holder.tv_1YEAR.setText("1 Year");
                    holder.tv_price_1YEAR.setText("₹" + Wish_list_bean1.get(position).get_1YEAR());
                }
                if (Wish_list_bean1.get(position).get_6MONTHS().equalsIgnoreCase("null")) {
                    holder.tv_validity_6MONTHS.setText("6 Months");
                    holder.tv_price_6MONTHS.setText("₹0");
                } else {
                    holder.tv_validity_6MONTHS.setText("6 Months");
                    holder.tv_price_6MONTHS.setText("₹" + Wish_list_bean1.get(position).get_6MONTHS());
                }
                if (Wish_list_bean1.get(position).get_3MONTHS().equalsIgnoreCase("null")) {
                    holder.tv_validity_3MONTHS.setText("3 Months");
                    holder.tv_price_3MONTHS.setText("₹0");
                } else {
                    holder.tv_validity_3MONTHS.setText("3 Months");
                    holder.tv_price_3MONTHS.setText("₹" + Wish_list_bean1.get(position).get_3MONTHS());
                }
                if (Wish_list_bean1.get(position).get_1MONTHS().equalsIgnoreCase("null")) {
                    holder.tv_validity_1MONTHS.setText("1 Month");
                    holder.tv_price_1MONTHS.setText("₹0");
                } else {
                    holder.tv_validity_1MONTHS.setText("1 Month");
                    holder.tv_price_1MONTHS.setText("₹" + Wish_list_bean1.get(position).get_1MONTHS());
                }

                // Both labels add a fixed prefix to the raw server text, for example "Plan Name :
                // " followed by plan_name.
                holder.tv_description.setText("Plan Description : " + Wish_list_bean1.get(position).getDesc());
                holder.tv_description_plan.setText("Plan Name : " + Wish_list_bean1.get(position).getPlan_name());
                // Each handler reads the list again at tap time using the position captured at
                // bind time. A "null" price returns amount "0"; any other value is returned as it
                // is, next to the plan description.
                holder.ly_1YEAR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Wish_list_bean1.get(position).get_1YEAR().equalsIgnoreCase("null")) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "0");
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            // The result is set on the host activity, which then finishes, so the
                            // chosen amount and desc go back to whatever started that activity.
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_1YEAR());
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        }
                    }
                });

                holder.ly_6MONTHS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Wish_list_bean1.get(position).get_6MONTHS().equalsIgnoreCase("null")) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "0");
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_6MONTHS());
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        }
                    }
                });

                holder.ly_3MONTHS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Wish_list_bean1.get(position).get_3MONTHS().equalsIgnoreCase("null")) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "0");
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_3MONTHS());
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        }
                    }
                });

                holder.ly_1MONTHS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Wish_list_bean1.get(position).get_1MONTHS().equalsIgnoreCase("null")) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "0");
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_1MONTHS());
                            returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        }
                    }
                });

            } catch (Exception e) {

            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so a holder is reused only
            // for the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor; an empty list shows no rows.
            return Wish_list_bean1.size();
        }

        /**
         * Looks up each row's views once when the holder is created, so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_1YEAR, tv_price_1YEAR, tv_validity_6MONTHS, tv_price_6MONTHS, tv_validity_3MONTHS, tv_price_3MONTHS, tv_validity_1MONTHS, tv_price_1MONTHS, tv_description, tv_description_plan;
            /**
             * ly_full is looked up but gets no listener; only the four duration layouts respond to
             * taps.
             */
            LinearLayout ly_full, ly_1YEAR, ly_6MONTHS, ly_3MONTHS, ly_1MONTHS;

            public ViewHolder(View view) {
                super(view);
                tv_price_1YEAR = view.findViewById(R.id.tv_price_1YEAR);
                tv_1YEAR = view.findViewById(R.id.tv_1YEAR);
                tv_validity_6MONTHS = view.findViewById(R.id.tv_validity_6MONTHS);
                tv_price_6MONTHS = view.findViewById(R.id.tv_price_6MONTHS);
                tv_validity_1MONTHS = view.findViewById(R.id.tv_validity_1MONTHS);
                tv_price_1MONTHS = view.findViewById(R.id.tv_price_1MONTHS);
                tv_validity_3MONTHS = view.findViewById(R.id.tv_validity_3MONTHS);
                tv_price_3MONTHS = view.findViewById(R.id.tv_price_3MONTHS);
                tv_description = view.findViewById(R.id.tv_description);
                tv_description_plan = view.findViewById(R.id.tv_description_plan);

                ly_1YEAR = view.findViewById(R.id.ly_1YEAR);
                ly_6MONTHS = view.findViewById(R.id.ly_6MONTHS);
                ly_1MONTHS = view.findViewById(R.id.ly_1MONTHS);
                ly_3MONTHS = view.findViewById(R.id.ly_3MONTHS);
                ly_full = view.findViewById(R.id.ly_full);
            }
        }
    }
}
