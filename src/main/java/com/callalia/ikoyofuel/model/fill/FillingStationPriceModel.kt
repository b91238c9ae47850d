/*
 * Fuel price entry with numbers kept as strings; ids default to "0", price to "0.00" and discount
 * to "1".
 */
package com.callalia.ikoyofuel.model.fill

data class FillingStationPriceModel(
    val filling_unit:String = "",
    val filling_station_price_id:String = "0",
    val filling_station_price:String = "0.00",
    val filling_type_name:String = "",
    val filling_type_id:String = "0",
    val price_discount:String = "1"
)
