/*
 * Specializes the shared home screen for the distributor. It uses its own layout, wires no
 * clickable tiles because tiles() returns an empty array, and reads the three balances from
 * Distributor_dashboard's static fields.
 */
package com.peldalix.in.fragment;

import com.peldalix.in.R;
import com.peldalix.in.activity.Distributor_dashboard;

/** The Distributor's home: the balances alone. */
public class Distributor_home_fragment extends Home_fragment {

    @Override
    protected int layout() {
        return R.layout.distributor_home_fragment;
    }

    @Override
    protected Object[][][] tiles() {
        return new Object[][][] {};
    }

    @Override
    public void showBalances() {
        show(Distributor_dashboard.wallet_balance, Distributor_dashboard.DMR_balance, Distributor_dashboard.Aeps_balance);
    }
}
