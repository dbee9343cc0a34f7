package com.syvinor.shake.internal.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The library's small logo line shown at the foot of its sheets; laid out in XML.
 */
class LogoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
