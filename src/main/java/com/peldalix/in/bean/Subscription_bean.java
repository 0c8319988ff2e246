package com.peldalix.in.bean;

/**
 * Holds a single name string for a subscription entry.
 */
public class Subscription_bean {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
