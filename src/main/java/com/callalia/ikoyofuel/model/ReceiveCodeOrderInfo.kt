/*
 * Order and freight fields kept as strings, the is_ flags too, each defaulting to empty.
 */
package com.callalia.ikoyofuel.model

data class ReceiveCodeOrderInfo(
    val freight_pay_type : String = "",
    val freight_order_id : String = "",
    val order_no : String = "",
    val is_show_choose : String = "",
    val is_need_manifest : String = ""
)
