/*
 * Pairs a string resource with a drawable resource for one user-center entry. The annotations let
 * lint flag ints that are not resource ids of the right kind.
 */
package com.callalia.ikoyofuel.model.user;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class UserCenterModel {

    @StringRes
    private int nameRes;

    @DrawableRes
    private int imageRes;

    /**
     * Leaves both ids at 0, which names no resource, so both setters must run before the object is
     * used.
     */
    public UserCenterModel() {
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public UserCenterModel(@StringRes int nameRes, @DrawableRes int imageRes) {
        this.nameRes = nameRes;
        this.imageRes = imageRes;
    }
}
