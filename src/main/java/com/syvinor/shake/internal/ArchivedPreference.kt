/*
 * Keeps a boolean flag under the "is_archived" preference key. setValue and setArchived write the
 * same entry, getValue reads it back and clear removes it.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class ArchivedPreference(private val context: Context) : PreferenceStorage<Boolean> {
    override fun setValue(value: Boolean) = setArchived(value)

    override fun getValue(): Boolean? = PreferenceHelper.getBoolean(context, "is_archived")


    fun setArchived(archived: Boolean) {
        PreferenceHelper.putBoolean(context, "is_archived", archived)
    }

    override fun clear() = PreferenceHelper.removeValue(context, "is_archived")
}
