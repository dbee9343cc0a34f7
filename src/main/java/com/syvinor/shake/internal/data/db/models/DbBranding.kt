/*
 * Stored branding record with an id, a color and a slogan.
 */
package com.syvinor.shake.internal.data.db.models

internal data class DbBranding(
    var id: String = "0",
    var color: String = "",
    var slogan: String = ""
)
