/*
 * Holds a named group with its list of Plan_inner_bean children. The setter stores the list it is
 * given, and the getter returns that same list object.
 */
package com.peldalix.in.bean;

import java.util.ArrayList;

public class Plan_outer_bean {
    private String name;
    private ArrayList<Plan_inner_bean> _Children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Plan_inner_bean> get_Children() {
        return _Children;
    }

    public void set_Children(ArrayList<Plan_inner_bean> _Children) {
        this._Children = _Children;
    }
}
