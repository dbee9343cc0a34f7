/*
 * Persists a single integer feedback type under the feedback_type preference key through
 * PreferenceHelper, with set, get and clear going to the same key.
 */
package com.syvinor.shake.internal

import android.content.Context

class FeedbackTypeStore(private val context: Context) : PreferenceStorage<Int> {

    override fun setValue(value: Int) {
        setFeedbackType(value)
    }

    override fun getValue(): Int {
        // Returns 0 when nothing is stored, for example after clear.
        return PreferenceHelper.getInt(context, FEEDBACK_TYPE_KEY, 0)
    }

    override fun clear() {
        PreferenceHelper.removeValue(context, FEEDBACK_TYPE_KEY)
    }

    private fun setFeedbackType(value: Int) {
        PreferenceHelper.putInt(context, FEEDBACK_TYPE_KEY, value)
    }

    companion object {
        private const val FEEDBACK_TYPE_KEY = "feedback_type"
    }

}
