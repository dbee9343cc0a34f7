/*
 * Reads, writes and removes one Long, the ticket fetch time, through PreferenceHelper under the
 * "tickets_fetch_time" key. All three PreferenceStorage methods share that key, so clear undoes
 * setValue.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class FetchTimeStore(private val context: Context) : PreferenceStorage<Long> {

    override fun getValue(): Long? {
        return PreferenceHelper.getLong(context, "tickets_fetch_time")
    }

    override fun setValue(fetchTime: Long) {
        PreferenceHelper.putLong(context, "tickets_fetch_time", fetchTime)
    }

    override fun clear() {
        PreferenceHelper.removeValue(context, "tickets_fetch_time")
    }
}
