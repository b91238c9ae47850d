/*
 * Holds one station service as a name and an image string, both null until set and returned
 * unchanged; FillModel keeps these in its service_list.
 */
package com.callalia.ikoyofuel.model.fill;

public class FillServiceModel {
    private String service_img;
    private String service_name;


    public String getService_img() {
        return service_img;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_img(String service_img) {
        this.service_img = service_img;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
}
