/*
 * Extends the home screen for the retailer with six more tiles: beneficiary entry, payment
 * history, AEPS transactions and mini statement, and mapped bank details. It uses its own layout
 * and reads its balances from Retailer_dashboard's static fields.
 */
package com.peldalix.in.fragment;

import com.peldalix.in.R;
import com.peldalix.in.activity.Add_beneficiary;
import com.peldalix.in.activity.Aeps_mini_statment;
import com.peldalix.in.activity.Aeps_transactions_page;
import com.peldalix.in.activity.MappedBankDetails_page;
import com.peldalix.in.activity.New_beneficiary_page;
import com.peldalix.in.activity.Payment_transaction_history;
import com.peldalix.in.activity.Retailer_dashboard;

public class Retailer_home_fragment extends Home_fragment {
    static final Object[][] TILES = {
            {R.id.tile_new_beneficiary, New_beneficiary_page.class},
            {R.id.tile_add_beneficiary, Add_beneficiary.class},
            {R.id.tile_payment_history, Payment_transaction_history.class},
            {R.id.tile_aeps_transactions, Aeps_transactions_page.class},
            {R.id.tile_aeps_mini_statement, Aeps_mini_statment.class},
            {R.id.tile_mapped_bank_details, MappedBankDetails_page.class},
    };

    @Override
    protected int layout() {
        return R.layout.retailer_home_fragment;
    }

    @Override
    protected Object[][][] tiles() {
        // The base tiles come first and these second. retailer_home_fragment must therefore hold
        // the view ids of both tables, or wiring the listeners fails.
        return new Object[][][] {Home_fragment.TILES, TILES};
    }

    @Override
    public void showBalances() {
        show(Retailer_dashboard.wallet_balance, Retailer_dashboard.DMR_balance, Retailer_dashboard.Aeps_balance);
    }
}
