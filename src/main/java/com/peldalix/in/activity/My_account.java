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

public class My_account extends AppCompatActivity {
    ViewPager pager;
    TabLayout tabLayout;
    LinearLayout ly_back;
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_plan);
        pager = (ViewPager) findViewById(R.id.view_pager_package);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("My Account");
        pager.setAdapter(new Tab_adapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(pager);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public class Tab_adapter extends FragmentPagerAdapter {

        public Tab_adapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new Dth_report_fragment() : new Debit_fragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Credit" : "Debit";
        }
    }
}
