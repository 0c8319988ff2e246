/*
 * Shows two tab pages in a ViewPager linked to a TabLayout, with a back control that finishes the
 * activity. onCreate takes its header and tabs from the overridable title, page and pageTitle
 * hooks, so a subclass changes the content without touching the layout code.
 */
package com.peldalix.in.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peldalix.in.R;
import com.peldalix.in.fragment.Debit_fragment;
import com.peldalix.in.fragment.Dth_report_fragment;

/** A two-tab screen: the user's credits and debits (Dth_plan_page reuses it for its plan tabs). */
public class My_account extends AppCompatActivity {
    ViewPager pager;
    TabLayout tabLayout;
    LinearLayout ly_back;
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_plan);
        pager = findViewById(R.id.view_pager_package);
        tabLayout = findViewById(R.id.tabs);
        ly_back = findViewById(R.id.ly_back);
        tv_name = findViewById(R.id.tv_name);
        // title() is called here, inside onCreate, so a subclass must have its data ready before
        // it calls super.onCreate.
        tv_name.setText(title());
        pager.setAdapter(new Tab_adapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(pager);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected String title() {
        return "My Account";
    }

    /**
     * Any position other than 0 gives the second page; the adapter only asks for positions 0 and
     * 1.
     */
    protected Fragment page(int position) {
        return position == 0 ? new Dth_report_fragment() : new Debit_fragment();
    }

    protected String pageTitle(int position) {
        return position == 0 ? "Credit" : "Debit";
    }

    /**
     * The adapter is an inner class rather than a static one so that getItem and getPageTitle can
     * call the activity's hooks.
     */
    public class Tab_adapter extends FragmentPagerAdapter {

        public Tab_adapter(FragmentManager fm) {
            // Only the visible page moves to the resumed state; the other page stays in the
            // started state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return page(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle(position);
        }
    }
}
