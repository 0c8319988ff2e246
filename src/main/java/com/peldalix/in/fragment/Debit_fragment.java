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

import com.peldalix.in.R;
import com.peldalix.in.bean.History_bean;
import com.peldalix.in.utility.MyApplication;

import java.util.ArrayList;

public class Debit_fragment extends Fragment {

    SwipeRefreshLayout swipeContainer;
    RecyclerView horizontal_recycler_view;
    ArrayList<History_bean> historyBeans;
    History_adapter_list historyAdapterList;
    ProgressBar native_progress_bar;
    TextView tv_message, tv_refresh;
    LinearLayout ly_no_data_layout;
    ImageView image_profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager attaches it.
        View v = inflater.inflate(R.layout.debit_fragment, container, false);
        init(v);
        onclick();
        return v;
    }

    public void init(View view) {
        horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.rv_top_bat);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        native_progress_bar = (ProgressBar) view.findViewById(R.id.native_progress_bar);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        ly_no_data_layout = (LinearLayout) view.findViewById(R.id.ly_no_data_layout);
        image_profile = (ImageView) view.findViewById(R.id.image_profile);

        horizontal_recycler_view.setNestedScrollingEnabled(false);

        historyBeans = new ArrayList<History_bean>();

        // The screen starts with the list showing and every status view hidden; connectivity is
        // checked only on refresh.
        native_progress_bar.setVisibility(View.GONE);
        ly_no_data_layout.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        image_profile.setVisibility(View.GONE);

        horizontal_recycler_view.setNestedScrollingEnabled(true);
        tv_message.setText("You're offline!");
        horizontal_recycler_view.setVisibility(View.VISIBLE);
        tv_refresh.setVisibility(View.GONE);


        // Changes to the adapter's contents will not resize the RecyclerView itself.
        horizontal_recycler_view.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        horizontal_recycler_view.setLayoutManager(layoutManager);
        // The adapter keeps this same list instance, not a copy, so later changes to historyBeans
        // reach it directly.
        historyAdapterList = new History_adapter_list(getActivity(), historyBeans);
        horizontal_recycler_view.setAdapter(historyAdapterList);


    }

    public void onclick() {
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_refresh.startAnimation(MyApplication.scale);
                // The loading state is shown only when online; the offline case has already been
                // handled inside prepareExecuteAsync.
                if (prepareExecuteAsync()) {
                    native_progress_bar.setVisibility(View.VISIBLE);
                    ly_no_data_layout.setVisibility(View.GONE);
                    image_profile.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    // The text is set while hidden so it is already in place when the offline
                    // layout shows it.
                    tv_message.setText("You're offline!");
                    horizontal_recycler_view.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (prepareExecuteAsync()) {
                    horizontal_recycler_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns true only when the network check reports a connection. When offline, this method
     * switches to the offline layout itself and returns false. An exception also returns false but
     * leaves the views unchanged, so callers change views only on true.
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

        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only ever reused for the same
            // position and never moved to another row.
            return position;
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at 10 and does not follow the size of beanList.
            return 10;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_date,tv_particular,tv_dr_cr,tv_amount,tv_opening,tv_closing,tv_accno;

            public ViewHolder(View v) {
                super(v);


            }
        }
    }
}
