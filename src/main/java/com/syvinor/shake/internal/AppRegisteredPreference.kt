/*
 * Stores one nullable boolean flag in preferences under the "app_is_registered" key. setValue and
 * setRegistered write that same entry, getValue reads it and clear removes it.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class AppRegisteredPreference(private val context: Context) : PreferenceStorage<Boolean> {

    override fun setValue(value: Boolean) = setRegistered(value)

    override fun getValue(): Boolean? = PreferenceHelper.getBoolean(context, "app_is_registered")


    fun setRegistered(registered: Boolean) {
        PreferenceHelper.putBoolean(context, "app_is_registered", registered)
    }

    override fun clear() = PreferenceHelper.removeValue(context, "app_is_registered")
}
