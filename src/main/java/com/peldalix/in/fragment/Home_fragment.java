/*
 * Builds a home screen whose tiles each launch a bill, service or transfer activity, and shows
 * three balances on it. onCreateView inflates whatever layout() names, keeps the three balance
 * TextViews, and wires a click listener for every row of every table that tiles() returns.
 * Subclasses override layout(), tiles() and showBalances() to change the screen for their role. On
 * each onResume, showBalances() passes static dashboard fields to show(), which writes them into
 * the views.
 */
package com.peldalix.in.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldalix.in.R;
import com.peldalix.in.activity.Balance_transfer;
import com.peldalix.in.activity.Broadband_recharge;
import com.peldalix.in.activity.Electricity_page;
import com.peldalix.in.activity.Gass_page;
import com.peldalix.in.activity.User_home_page;
import com.peldalix.in.activity.Water_recharge;
import com.peldalix.in.activity.extra.CableTV;
import com.peldalix.in.activity.extra.CreditCard;
import com.peldalix.in.activity.extra.EducationFees;
import com.peldalix.in.activity.extra.Hospital;
import com.peldalix.in.activity.extra.HousingSociety;
import com.peldalix.in.activity.extra.LoanRepayment;
import com.peldalix.in.activity.extra.LpgGas;
import com.peldalix.in.activity.extra.PanCardGeneration;
import com.peldalix.in.activity.extra.Subscription;

public class Home_fragment extends Fragment {
    /**
     * Each row pairs a view id with the activity class it opens. Every id must exist in the layout
     * that layout() inflates, because onCreateView sets a listener on the view found by that id
     * without a null check.
     */
    static final Object[][] TILES = {
            {R.id.tile_electricity, Electricity_page.class},
            {R.id.tile_gas, Gass_page.class},
            {R.id.tile_water, Water_recharge.class},
            {R.id.tile_broadband, Broadband_recharge.class},
            {R.id.tile_balance_transfer, Balance_transfer.class},
            {R.id.tile_cable_tv, CableTV.class},
            {R.id.tile_credit_card, CreditCard.class},
            {R.id.tile_education_fees, EducationFees.class},
            {R.id.tile_hospital, Hospital.class},
            {R.id.tile_housing_society, HousingSociety.class},
            {R.id.tile_loan_repayment, LoanRepayment.class},
            {R.id.tile_lpg_gas, LpgGas.class},
            {R.id.tile_pan_card, PanCardGeneration.class},
            {R.id.tile_subscription, Subscription.class},
    };
    TextView tv_home_recharge, tv_home_dmr, tv_home_aeps;

    /**
     * Hook for subclasses: onCreateView inflates this layout, so it must contain the three balance
     * views and every tile id that tiles() returns.
     */
    protected int layout() {
        return R.layout.home_fragment;
    }

    /**
     * Returns a list of tables rather than one table, so a subclass can add its own rows alongside
     * these or return none at all.
     */
    protected Object[][][] tiles() {
        return new Object[][][] {TILES};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layout(), container, false);
        tv_home_recharge = v.findViewById(R.id.tv_home_recharge);
        tv_home_dmr = v.findViewById(R.id.tv_home_dmr);
        tv_home_aeps = v.findViewById(R.id.tv_home_aeps);
        // The tile row is final because the listener captures it; the click reads the class at
        // index 1 and starts it from this fragment's activity.
        for (Object[][] tiles : tiles()) {
            for (final Object[] tile : tiles) {
                v.findViewById((Integer) tile[0]).setOnClickListener(view -> {
                    startActivity(new Intent(getActivity(), (Class<?>) tile[1]));
                    // Replaces the default transition with a fade. It is called right after
                    // startActivity so that it applies to the launch just made.
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                });
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBalances();
    }

    /** Shows the dashboard's balances, once its users.aspx reply is in. */
    public void showBalances() {
        show(User_home_page.wallet_balance, User_home_page.DMR_balance, User_home_page.Aeps_balance);
    }

    void show(String recharge, String dmr, String aeps) {
        // Returns early when a call comes before onCreateView has found the views, leaving nothing
        // to update.
        if (tv_home_recharge == null) return;
        // The values are appended after the rupee sign exactly as given, so a null balance appears
        // as the word null.
        tv_home_recharge.setText("Recharge Balance : \u20B9" + recharge);
        tv_home_dmr.setText("DMR Balance : \u20B9" + dmr);
        tv_home_aeps.setText("AEPS Balance : \u20B9" + aeps);
    }
}
