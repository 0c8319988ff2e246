/*
 * Loads the signed-in user's history entries from the server and lists them, using a layout it
 * shares with other report screens. onCreateView calls init, which binds the views and attaches an
 * adapter over the empty History_bean1 list, then onclick, which wires the retry button and
 * swipe-to-refresh, then starts a load if prepareExecuteAsync reports a connection.
 * History_list_process posts a form through OkHttp and gets its reply on a background thread.
 * Every view change made from that reply is posted with runOnUiThread, and only while the activity
 * is attached and not finishing. Each outcome sets the progress bar, no-data layout, message, list
 * and retry button to one of a few fixed states.
 */
package com.peldalix.in.fragment;

import android.app.Activity;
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

public class Dth_report_fragment extends Fragment {
    RecyclerView horizontal_recycler_view;
    /**
     * Row data shared by reference with the adapter; a successful reply clears it and refills it.
     */
    ArrayList<History_bean> History_bean1;
    History_adapter_list History_adapter_list1;
    /**
     * tv_message shows the offline, no-data or error text; tv_refresh appears in those states so
     * the user can retry.
     */
    TextView tv_message, tv_refresh;
    ProgressBar native_progress_bar;
    SwipeRefreshLayout swipeContainer;
    LinearLayout ly_no_data_layout;
    ImageView image_profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.debit_fragment, container, false);
        init(v);
        onclick();
        // The boolean returned by History_list_process is ignored here. If there is no connection,
        // prepareExecuteAsync has already drawn the offline state.
        if (prepareExecuteAsync()) History_list_process();
        return v;

    }

    /**
     * Must run before prepareExecuteAsync or History_list_process, since both write to the views
     * bound here.
     */
    public void init(View view) {
        horizontal_recycler_view = view.findViewById(R.id.rv_top_bat);
        tv_message = view.findViewById(R.id.tv_message);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        native_progress_bar = view.findViewById(R.id.native_progress_bar);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        ly_no_data_layout = view.findViewById(R.id.ly_no_data_layout);
        image_profile = view.findViewById(R.id.image_profile);

        horizontal_recycler_view.setNestedScrollingEnabled(false);

        History_bean1 = new ArrayList<>();

        History_bean1.clear();
        // Starting state: only the list is visible. The message text is set in advance but stays
        // hidden.
        native_progress_bar.setVisibility(View.GONE);
        ly_no_data_layout.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        image_profile.setVisibility(View.GONE);
        tv_message.setText("You're offline!");
        horizontal_recycler_view.setVisibility(View.VISIBLE);
        horizontal_recycler_view.setNestedScrollingEnabled(true);
        tv_refresh.setVisibility(View.GONE);

        horizontal_recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        horizontal_recycler_view.setLayoutManager(mLayoutManager);

        // The adapter keeps the same list object, so later changes to History_bean1 show once the
        // adapter is notified or replaced.
        History_adapter_list1 = new History_adapter_list(getActivity(), History_bean1);
        horizontal_recycler_view.setAdapter(History_adapter_list1);
    }

    public void onclick() {
        // When online, a tap shows the progress bar and loads again. When offline,
        // prepareExecuteAsync has already drawn the offline state.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_refresh.startAnimation(MyApplication.scale);
                if (prepareExecuteAsync()) {
                    // The progress bar replaces the list and retry button until a callback sets
                    // the final state.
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
        // The swipe spinner is turned off by setRefreshing(false) in the request callbacks, or at
        // once when offline.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (prepareExecuteAsync()) {
                    // A swipe keeps the current rows visible and skips the progress bar, because
                    // the swipe spinner marks the load.
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                    History_list_process();
                } else {
                    swipeContainer.setRefreshing(false);
                }

            }
        });

    }

    /**
     * Returns true once the call is queued, before any reply arrives. If an exception is thrown
     * while building the request, it is swallowed, the method returns false and nothing on screen
     * changes. Every caller shown here ignores the result.
     */
    public Boolean History_list_process() {
        // Each load creates its own client, so no connection pool or settings are shared between
        // loads.
        final OkHttpClient client = new OkHttpClient();
        try {
            // Form fields: id comes from the "user_id" preference, defaulting to null, and type is
            // the literal "cr".
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("id", MyApplication.sharedPreferences_user_id.getString("user_id", null))
                    .addFormDataPart("type", "cr")
                    .build();


            Request request = new Request.Builder()
                    .url(Url_list.HISTORY_LIST.getURL())
                    .post(requestBody)
                    .build();


            // enqueue returns at once. Both callbacks run on OkHttp's worker thread, which is why
            // each view change below is wrapped in runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    // If the user has left the screen, the failure is dropped. Touching views of a
                    // detached fragment is not possible here, since getActivity() would be null.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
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
                public void onResponse(final Response response) throws IOException {
                    // The body is read in full, and only once, because OkHttp allows string() a
                    // single time. Both the success and error paths rely on this copy.
                    final String mMessage = response.body().string();
                    Log.e("response", mMessage);


                    // A non-2xx status skips parsing and shows "Something went wrong!" in the else
                    // branch below.
                    if (response.isSuccessful()) {
                        try {
                            // If parsing fails, the outer catch shows an error message and
                            // stops the swipe spinner.
                            final JSONObject response_obj = new JSONObject(mMessage);
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            swipeContainer.setRefreshing(false);
                                            // Only success == 1 rebuilds the list; any other
                                            // number shows "No Data found". A missing or
                                            // non-numeric "success" key throws into the inner
                                            // catch, after the spinner has already stopped at the
                                            // line above.
                                            if (response_obj.getInt("success") == 1) {
                                                History_bean1.clear();
                                                native_progress_bar.setVisibility(View.GONE);
                                                ly_no_data_layout.setVisibility(View.GONE);
                                                tv_message.setVisibility(View.GONE);
                                                tv_message.setText("You're offline!");
                                                horizontal_recycler_view.setVisibility(View.VISIBLE);
                                                tv_refresh.setVisibility(View.GONE);

                                                // optJSONArray returns null when "Acc_Details" is
                                                // absent. jsonArray.length() then throws, and the
                                                // inner catch shows the list that was cleared above,
                                                // now empty.
                                                JSONArray jsonArray = response_obj.optJSONArray("Acc_Details");
                                                // Example: {"success":1,"Acc_Details":[{...},{...}]}
                                                // gives two rows in array order. If an entry lacks a
                                                // key, getString throws, and only the rows added
                                                // before that entry stay in the list.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    History_bean Category_bean2 = new History_bean();
                                                    Category_bean2.setAccno(jsonObject.getString("Accno").toString());
                                                    Category_bean2.setDate(jsonObject.getString("Date").toString());
                                                    Category_bean2.setParticulars(jsonObject.getString("Particulars").toString());
                                                    Category_bean2.setAmount(jsonObject.getString("Amount").toString());
                                                    Category_bean2.setOpening(jsonObject.getString("Opening").toString());
                                                    Category_bean2.setClosing(jsonObject.getString("Closing").toString());
                                                    // The server key is the literal "DR/CR", slash
                                                    // included.
                                                    Category_bean2.setDR_CR(jsonObject.getString("DR/CR").toString());
                                                    History_bean1.add(Category_bean2);
                                                }

                                                horizontal_recycler_view.setHasFixedSize(true);
                                               RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                                horizontal_recycler_view.setLayoutManager(mLayoutManager);

                                                // A new adapter over the same list replaces the old
                                                // one. Attaching it redraws every row without a
                                                // notifyDataSetChanged call.
                                                History_adapter_list1 = new History_adapter_list(getActivity(), History_bean1);
                                                horizontal_recycler_view.setAdapter(History_adapter_list1);


                                            } else {
                                                swipeContainer.setRefreshing(false);
                                                native_progress_bar.setVisibility(View.GONE);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText("No Data found");
                                                horizontal_recycler_view.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Notifying here shows whatever the list holds after a
                                            // partial or failed refill, rather than leaving stale
                                            // rows on screen.
                                            if (History_adapter_list1 != null) History_adapter_list1.notifyDataSetChanged();

                                        }

                                    }
                                });
                            }

                        } catch (Exception e) {
                            // This catch is reached when the body is not a JSON object, because
                            // the JSONObject constructor throws.
                            e.printStackTrace();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        swipeContainer.setRefreshing(false);
                                        native_progress_bar.setVisibility(View.GONE);
                                        ly_no_data_layout.setVisibility(View.VISIBLE);
                                        tv_message.setVisibility(View.VISIBLE);
                                        tv_message.setText("Something went wrong!");
                                        horizontal_recycler_view.setVisibility(View.GONE);
                                        tv_refresh.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    } else {


                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    swipeContainer.setRefreshing(false);
                                    native_progress_bar.setVisibility(View.GONE);
                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                    tv_message.setVisibility(View.VISIBLE);
                                    tv_message.setText("Something went wrong!");
                                    horizontal_recycler_view.setVisibility(View.GONE);
                                    tv_refresh.setVisibility(View.VISIBLE);

                                }
                            });
                        }
                    }
                }
            });
            return true;
        }catch (Exception ex){}
        return false;
    }

    /**
     * Returns true only when the connectivity check reports a connection. Otherwise it draws the
     * offline state, including image_profile, which the onFailure state leaves alone, and returns
     * false. If the check throws, it returns false without changing any view.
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
        } catch (Exception ex) {
            return false;
        }
        return false;
    }
    /**
     * Binds each History_bean to one row of the prepaid_report_single_item layout. The list it
     * reads is the fragment's own History_bean1, not a copy.
     */
    public class History_adapter_list extends RecyclerView.Adapter<History_adapter_list.ViewHolder> {

        Activity context;
        ArrayList<History_bean> Wish_list_bean1;
        public History_adapter_list(Activity cnt, ArrayList<History_bean> Wish_list_bean2) {
            this.Wish_list_bean1 = Wish_list_bean2;
            this.context = cnt;
        }

        @Override
        public History_adapter_list.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.prepaid_report_single_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
        /**
         * Each position is given its own view type. A row's holder is then reused only for that
         * same position; with 20 rows there are 20 view types.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(History_adapter_list.ViewHolder viewHolder, final int i) {
            History_bean bean = Wish_list_bean1.get(i);
            viewHolder.tv_accno.setText(bean.getAccno());
            viewHolder.tv_date.setText(bean.getDate());
            viewHolder.tv_particular.setText(bean.getParticulars());
            viewHolder.tv_amount.setText(bean.getAmount());
            viewHolder.tv_opening.setText(bean.getOpening());
            viewHolder.tv_closing.setText(bean.getClosing());
            viewHolder.tv_dr_cr.setText(bean.getDR_CR());
        }

        @Override
        public int getItemCount() {
            // The count is read live from the shared list, so it changes as soon as the fragment
            // clears or fills History_bean1.
            return Wish_list_bean1.size();
        }

        /**
         * Looks up the seven row TextViews once, when the holder is created, so that binding only
         * sets text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_accno, tv_date, tv_particular, tv_amount, tv_opening, tv_closing, tv_dr_cr;

            public ViewHolder(View view) {
                super(view);
                tv_accno = view.findViewById(R.id.tv_accno);
                tv_date = view.findViewById(R.id.tv_date);
                tv_particular = view.findViewById(R.id.tv_particular);
                tv_amount = view.findViewById(R.id.tv_amount);
                tv_opening = view.findViewById(R.id.tv_opening);
                tv_closing = view.findViewById(R.id.tv_closing);
                tv_dr_cr = view.findViewById(R.id.tv_dr_cr);
            }
        }
    }

}
