package com.evnelia.core.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface

/**
 * The theme values that RemoteConfigInterceptor.getConfigData resolves from resources and Remote
 * Config, read by the screens when they colour store states, categories and the navigation bar.
 */
class RemoteConfigData {
    /**
     * The status and navbar colours read as black until they are resolved.
     */
    var textOpenStatusColor: Int = Color.BLACK
    var textPreOrderStatusColor: Int = Color.BLACK
    var textClosedStatusColor: Int = Color.BLACK
    var navbarTextColor: Int = Color.BLACK
    var activeColor: Int = Color.BLACK
    /** The four below stay null until Remote Config sets them; screens then use their own defaults. */
    var textColor: Int? = null
    var categoryBgColor: Int? = null
    var categoryColor: Int? = null
    var categoryRadius: Int? = null
    var font: Typeface? = null
    /**
     * Built from navbarTextColor's initial BLACK; later changes to navbarTextColor do not update
     * this list, so both have to be set.
     */
    var navbarTextColorList: ColorStateList = ColorStateList.valueOf(navbarTextColor)
}
