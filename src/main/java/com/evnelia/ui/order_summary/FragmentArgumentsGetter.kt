/*
 * Returns the fragment's arguments on invoke and throws IllegalStateException when they are null.
 */
package com.evnelia.ui.order_summary

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(private val fragment: Fragment) :
    Function0<Bundle> {
    override fun invoke(): Bundle {
        return this.fragment.arguments ?: throw IllegalStateException("Fragment " + this.fragment + " has null arguments")
    }
}
