/*
 * Plain holder for a circle entry: its code, id and state name as strings, each with a getter and
 * a setter that pass the value through unchanged.
 */
package com.peldalix.in.bean;

public class Circle_bean {
    private String circleCode;
    private String id;
    private String stateName;

    public String getCircleCode() {
        return circleCode;
    }

    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
