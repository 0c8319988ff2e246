/*
 * Fetches the user's debit ("dr") history from a server and shows it as a vertical list, or a
 * status message with a refresh button. onCreateView runs init to bind views and attach the
 * adapter to the shared historyBeans list, then onclick to wire the refresh tap and swipe, then
 * starts a fetch if prepareExecuteAsync reports a connection. History_list_process posts the
 * request asynchronously, and its callback hands a parsed JSON object, or null, to show. show
 * moves to the UI thread and either refills historyBeans and notifies the adapter or displays the
 * message. prepareExecuteAsync gates every fetch and switches to the offline view itself when it
 * returns false.
 */
package com.peldalix.in.fragment;

import android.app.Activity;
import android.os.Bundle;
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

import com.peldalix.in.Enum.Url_list;
import com.peldalix.in.R;
import com.peldalix.in.bean.History_bean;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Debit_fragment extends Fragment {

    SwipeRefreshLayout swipeContainer;
    RecyclerView horizontal_recycler_view;
    /**
     * This one list instance is shared with the adapter, and show clears and refills it in place;
     * assigning a new list here later would leave the adapter drawing the old rows.
     */
    ArrayList<History_bean> historyBeans;
    History_adapter_list historyAdapterList;
    ProgressBar native_progress_bar;
    TextView tv_message, tv_refresh;
    LinearLayout ly_no_data_layout;
    ImageView image_profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.debit_fragment, container, false);
        init(v);
        onclick();
        // When offline, prepareExecuteAsync has already shown the offline message, so the fragment
        // opens on that view instead of an empty list.
        if (prepareExecuteAsync()) History_list_process();
        return v;
    }

    public void init(View view) {
        horizontal_recycler_view = view.findViewById(R.id.rv_top_bat);
        tv_message = view.findViewById(R.id.tv_message);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        native_progress_bar = view.findViewById(R.id.native_progress_bar);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        ly_no_data_layout = view.findViewById(R.id.ly_no_data_layout);
        image_profile = view.findViewById(R.id.image_profile);

        horizontal_recycler_view.setNestedScrollingEnabled(false);

        historyBeans = new ArrayList<History_bean>();

        // The screen starts with the list showing and every status view hidden.
        native_progress_bar.setVisibility(View.GONE);
        ly_no_data_layout.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        image_profile.setVisibility(View.GONE);

        // This later call sets the final nested scrolling value, replacing the false set above.
        horizontal_recycler_view.setNestedScrollingEnabled(true);
        // The text is preset, but it stays hidden until a status path makes tv_message visible.
        tv_message.setText("You're offline!");
        horizontal_recycler_view.setVisibility(View.VISIBLE);
        tv_refresh.setVisibility(View.GONE);


        horizontal_recycler_view.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        horizontal_recycler_view.setLayoutManager(layoutManager);
        // The adapter keeps a reference to historyBeans rather than a copy, so
        // notifyDataSetChanged in show is enough to display refilled rows.
        historyAdapterList = new History_adapter_list(getActivity(), historyBeans);
        horizontal_recycler_view.setAdapter(historyAdapterList);


    }

    public void onclick() {
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_refresh.startAnimation(MyApplication.scale);
                // A retry hides every view but the progress bar until show runs; if still offline,
                // the check itself shows the offline view again and no request is sent.
                if (prepareExecuteAsync()) {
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

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is made visible so the old rows stay under the spinner while reloading.
                if (prepareExecuteAsync()) {
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    History_list_process();
                } else {
                    // No request starts here, so no callback will reach show; the spinner must be
                    // stopped now or it would keep turning.
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }

    /** Posts the user id and type "dr" to HISTORY_LIST and lists the answer's Acc_Details. */
    public void History_list_process() {
        // The form carries the stored user id and the fixed type "dr", which marks this screen as
        // the debit list.
        RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("id", MyApplication.sharedPreferences_user_id.getString("user_id", null))
                .addFormDataPart("type", "dr")
                .build();
        // enqueue returns at once and runs the callbacks on a background thread, which is why both
        // paths go through show instead of touching views directly.
        new OkHttpClient().newCall(new Request.Builder().url(Url_list.HISTORY_LIST.getURL()).post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                show("You're offline!", null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String mMessage = response.body().string();
                JSONObject response_obj = null;
                try {
                    // A non-success HTTP status leaves the object null without parsing; a body
                    // that is not valid JSON also leaves it null through the catch.
                    response_obj = response.isSuccessful() ? new JSONObject(mMessage) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null object selects "Something went wrong!"; a parsed object selects "No Data
                // found", which appears only if success is not 1, for example {"success":0}.
                show(response_obj == null ? "Something went wrong!" : "No Data found", response_obj);
            }
        });
    }

    /** On the UI thread: the rows of a success 1 answer, otherwise the message and the refresh button. */
    private void show(final String message, final JSONObject response_obj) {
        // If the fragment is detached or its activity is closing, the result is dropped, since
        // there is no activity to run UI work on.
        if (getActivity() == null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                swipeContainer.setRefreshing(false);
                native_progress_bar.setVisibility(View.GONE);
                try {
                    // getInt throws when "success" is missing or not numeric, and the catch then
                    // leads to the message view below.
                    if (response_obj != null && response_obj.getInt("success") == 1) {
                        // Clearing happens before parsing, so a row missing a field stops the loop
                        // with only the rows parsed before it in the list.
                        historyBeans.clear();
                        JSONArray jsonArray = response_obj.getJSONArray("Acc_Details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            History_bean bean = new History_bean();
                            bean.setAccno(jsonObject.getString("Accno"));
                            bean.setDate(jsonObject.getString("Date"));
                            bean.setParticulars(jsonObject.getString("Particulars"));
                            bean.setAmount(jsonObject.getString("Amount"));
                            bean.setOpening(jsonObject.getString("Opening"));
                            bean.setClosing(jsonObject.getString("Closing"));
                            // The server key for the debit or credit marker contains a slash and
                            // must be matched exactly.
                            bean.setDR_CR(jsonObject.getString("DR/CR"));
                            historyBeans.add(bean);
                        }
                        historyAdapterList.notifyDataSetChanged();
                        ly_no_data_layout.setVisibility(View.GONE);
                        tv_message.setVisibility(View.GONE);
                        horizontal_recycler_view.setVisibility(View.VISIBLE);
                        tv_refresh.setVisibility(View.GONE);
                        // Returning here skips the fallback block, which would otherwise hide the
                        // list just filled.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Notifying keeps the adapter in step with the list after a partial or cleared
                    // parse, though the list is hidden next.
                    if (historyAdapterList != null) historyAdapterList.notifyDataSetChanged();
                }
                // Reached when the response was null, success was not 1, or parsing threw.
                ly_no_data_layout.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(message);
                horizontal_recycler_view.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true only when the connection check passes; any exception returns false without
     * changing views, while the offline branch also switches the screen to the offline state.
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
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Displays each History_bean as one row, reading the fragment's list through the reference
     * passed in.
     */
    public class History_adapter_list extends RecyclerView.Adapter<History_adapter_list.ViewHolder> {
        ArrayList<History_bean> beanList;
        Activity context;

        public History_adapter_list(Activity cnt, ArrayList<History_bean> beans) {
            this.beanList = beans;
            this.context = cnt;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.deposit_single_item, viewGroup, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // position is within 0 to getItemCount minus one, so this read stays inside the shared
            // list as long as it changes only on the UI thread.
            History_bean bean = beanList.get(position);
            viewHolder.tv_accno.setText(bean.getAccno());
            viewHolder.tv_date.setText(bean.getDate());
            viewHolder.tv_particular.setText(bean.getParticulars());
            viewHolder.tv_amount.setText(bean.getAmount());
            viewHolder.tv_opening.setText(bean.getOpening());
            viewHolder.tv_closing.setText(bean.getClosing());
            viewHolder.tv_dr_cr.setText(bean.getDR_CR());
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView recycles a
            // holder only for the same position, and each new position inflates a fresh row.
            return position;
        }

        @Override
        public int getItemCount() {
            return beanList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_date,tv_particular,tv_dr_cr,tv_amount,tv_opening,tv_closing,tv_accno;

            /**
             * Looks up the seven text views once per holder so binding only sets text.
             */
            public ViewHolder(View v) {
                super(v);
                tv_accno = v.findViewById(R.id.tv_accno);
                tv_date = v.findViewById(R.id.tv_date);
                tv_particular = v.findViewById(R.id.tv_particular);
                tv_amount = v.findViewById(R.id.tv_amount);
                tv_opening = v.findViewById(R.id.tv_opening);
                tv_closing = v.findViewById(R.id.tv_closing);
                tv_dr_cr = v.findViewById(R.id.tv_dr_cr);
            }
        }
    }
}
