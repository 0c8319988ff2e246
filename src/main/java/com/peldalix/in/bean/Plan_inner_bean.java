/*
 * Plain holder for one plan entry: desc, rs, validity and last_update, all kept as strings with no
 * parsing or checks.
 */
package com.peldalix.in.bean;

public class Plan_inner_bean {
    private String desc;
    private String last_update;
    /**
     * rs is text, so any numeric sorting or comparison must parse it first.
     */
    private String rs;
    private String validity;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
