/*
 * A plain holder for one region row. All three values are strings, and a field that is never set
 * stays null.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * One region (province, city or district) of regionlist.
 */
public class UserAddressAreaModel {
    private String region_id;//地区id
    private String region_name;//地区名称
    /**
     * Held as text, so a caller has to parse it before comparing it with a number.
     */
    private String child_count;//下级地区数

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getChild_count() {
        return child_count;
    }

    public void setChild_count(String child_count) {
        this.child_count = child_count;
    }
}
