/*
 * Wraps one share address String, stored and returned unchanged through its getter and setter.
 */
package com.callalia.ikoyofuel.model;

public class SystemShareModel {
    private String share_address;

    public String getShare_address() {
        return share_address;
    }

    public void setShare_address(String share_address) {
        this.share_address = share_address;
    }
}
