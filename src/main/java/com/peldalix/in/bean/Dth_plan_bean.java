/*
 * Plain holder for one plan: its name, its description and its values for four periods, all kept
 * as strings and set and read through accessors.
 */
package com.peldalix.in.bean;

public class Dth_plan_bean {
    private String desc;
    private String last_update;
    private String plan_name;
    /**
     * A Java identifier cannot begin with a digit, so the period fields carry a leading
     * underscore, which also shows in accessor names such as get_1MONTHS.
     */
    private String _1MONTHS;
    private String _1YEAR;
    private String _3MONTHS;
    private String _6MONTHS;

    /**
     * Values are held as text, so a period that was never set is simply null.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String get_1MONTHS() {
        return _1MONTHS;
    }

    public void set_1MONTHS(String _1MONTHS) {
        this._1MONTHS = _1MONTHS;
    }

    public String get_1YEAR() {
        return _1YEAR;
    }

    public void set_1YEAR(String _1YEAR) {
        this._1YEAR = _1YEAR;
    }

    public String get_3MONTHS() {
        return _3MONTHS;
    }

    public void set_3MONTHS(String _3MONTHS) {
        this._3MONTHS = _3MONTHS;
    }

    public String get_6MONTHS() {
        return _6MONTHS;
    }

    public void set_6MONTHS(String _6MONTHS) {
        this._6MONTHS = _6MONTHS;
    }
}
