package com.peldalix.in.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldalix.in.R;
import com.peldalix.in.activity.Add_beneficiary;
import com.peldalix.in.activity.Aeps_mini_statment;
import com.peldalix.in.activity.Aeps_transactions_page;
import com.peldalix.in.activity.MappedBankDetails_page;
import com.peldalix.in.activity.New_beneficiary_page;
import com.peldalix.in.activity.Payment_transaction_history;
import com.peldalix.in.activity.Retailer_dashboard;

public class Retailer_home_fragment extends Fragment {
    static final Object[][] TILES = {
            {R.id.tile_new_beneficiary, New_beneficiary_page.class},
            {R.id.tile_add_beneficiary, Add_beneficiary.class},
            {R.id.tile_payment_history, Payment_transaction_history.class},
            {R.id.tile_aeps_transactions, Aeps_transactions_page.class},
            {R.id.tile_aeps_mini_statement, Aeps_mini_statment.class},
            {R.id.tile_mapped_bank_details, MappedBankDetails_page.class},
    };
    TextView tv_home_recharge, tv_home_dmr, tv_home_aeps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.retailer_home_fragment, container, false);
        tv_home_recharge = (TextView) v.findViewById(R.id.tv_home_recharge);
        tv_home_dmr = (TextView) v.findViewById(R.id.tv_home_dmr);
        tv_home_aeps = (TextView) v.findViewById(R.id.tv_home_aeps);
        Home_fragment.setTiles(this, v, Home_fragment.TILES);
        Home_fragment.setTiles(this, v, TILES);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBalances();
    }

    public void showBalances() {
        if (tv_home_recharge == null) return;
        tv_home_recharge.setText("Recharge Balance : \u20B9" + Retailer_dashboard.wallet_balance);
        tv_home_dmr.setText("DMR Balance : \u20B9" + Retailer_dashboard.DMR_balance);
        tv_home_aeps.setText("AEPS Balance : \u20B9" + Retailer_dashboard.Aeps_balance);
    }
}
