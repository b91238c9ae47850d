/*
 * Immutable record of a protocol's title, id and link URL, each defaulting to an empty string.
 */
package com.callalia.ikoyofuel.model

data class PlatformProtocolInfo(
    val platform_protocol_title : String = "",
    val platform_protocol_id : String = "",
    val link_url : String = ""
)
