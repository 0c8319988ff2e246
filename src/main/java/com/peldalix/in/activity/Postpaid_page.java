package com.peldalix.in.activity;

import com.peldalix.in.bean.Plan_outer_bean;

import java.util.ArrayList;

/**
 * Holds the plan list that the plan screen reads.
 */
public class Postpaid_page {
    public static ArrayList<Plan_outer_bean> Plan_outer_bean1 = new ArrayList<>();
}
