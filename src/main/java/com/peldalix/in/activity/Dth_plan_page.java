/*
 * Reuses the My_account two-tab screen through its title, page and pageTitle hooks, with the
 * operator name as the title.
 */
package com.peldalix.in.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.peldalix.in.fragment.Dth_adon_fragment;
import com.peldalix.in.fragment.Dth_plan_fragment;

/** The operator's plans in two tabs; the tabs read type and operator_name, set before they are made. */
public class Dth_plan_page extends My_account {
    public static String type = "";
    public static String operator_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra becomes the text "null" through the string concatenation.
        operator_name = "" + getIntent().getStringExtra("operator_name");
        // Only an exact "elc" gives "elc"; a missing value or any other value gives "dth".
        type = "elc".equals(getIntent().getStringExtra("dth_ele")) ? "elc" : "dth";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String title() {
        return operator_name;
    }

    @Override
    protected Fragment page(int position) {
        return position == 0 ? new Dth_plan_fragment() : new Dth_adon_fragment();
    }

    @Override
    protected String pageTitle(int position) {
        return position == 0 ? "Plan" : "Add-On Pack";
    }
}
