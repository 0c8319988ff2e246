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
    TextView tv_recharge_balance, tv_dmr_balance, tv_aeps_balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.distributor_home_fragment, container, false);
        tv_recharge_balance = (TextView) v.findViewById(R.id.tv_recharge_balance);
        tv_dmr_balance = (TextView) v.findViewById(R.id.tv_dmr_balance);
        tv_aeps_balance = (TextView) v.findViewById(R.id.tv_aeps_balance);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBalances();
    }

    public void showBalances() {
        if (tv_recharge_balance == null) return;
        tv_recharge_balance.setText("Recharge Balance : \u20B9" + Distributor_dashboard.wallet_balance);
        tv_dmr_balance.setText("DMR Balance : \u20B9" + Distributor_dashboard.DMR_balance);
        tv_aeps_balance.setText("AEPS Balance : \u20B9" + Distributor_dashboard.Aeps_balance);
    }
}
