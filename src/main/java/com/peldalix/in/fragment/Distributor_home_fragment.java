package com.peldalix.in.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldalix.in.R;
import com.peldalix.in.activity.Distributor_dashboard;

public class Distributor_home_fragment extends Fragment {
    TextView tv_home_recharge, tv_home_dmr, tv_home_aeps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.distributor_home_fragment, container, false);
        tv_home_recharge = (TextView) v.findViewById(R.id.tv_home_recharge);
        tv_home_dmr = (TextView) v.findViewById(R.id.tv_home_dmr);
        tv_home_aeps = (TextView) v.findViewById(R.id.tv_home_aeps);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBalances();
    }

    public void showBalances() {
        if (tv_home_recharge == null) return;
        tv_home_recharge.setText("Recharge Balance : \u20B9" + Distributor_dashboard.wallet_balance);
        tv_home_dmr.setText("DMR Balance : \u20B9" + Distributor_dashboard.DMR_balance);
        tv_home_aeps.setText("AEPS Balance : \u20B9" + Distributor_dashboard.Aeps_balance);
    }
}
