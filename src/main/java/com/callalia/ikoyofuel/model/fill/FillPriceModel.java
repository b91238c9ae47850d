/*
 * Holds one fuel price row: a filling type name and three price strings, unit_price,
 * discount_price and yika_price, each passed through unchanged.
 */
package com.callalia.ikoyofuel.model.fill;

public class FillPriceModel {
    /**
     * The prices are independent strings; discount_price is not computed from unit_price here, so
     * callers that compare or subtract them must parse each one and handle null.
     */
    private String discount_price;
    private String filling_type_name;
    private String unit_price;
    private String yika_price;


    public String getDiscount_price() {
        return discount_price;
    }

    public String getFilling_type_name() {
        return filling_type_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getYika_price() {
        return yika_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setFilling_type_name(String filling_type_name) {
        this.filling_type_name = filling_type_name;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public void setYika_price(String yika_price) {
        this.yika_price = yika_price;
    }
}
