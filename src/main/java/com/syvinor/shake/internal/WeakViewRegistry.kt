/*
 * Holds views through weak references, so registering a view does not keep it alive. Duplicates
 * are detected by identity, and getViews returns only the views that have not been collected.
 */
package com.syvinor.shake.internal

import android.view.View
import java.lang.ref.WeakReference

internal class WeakViewRegistry {
    private val views = ArrayList<WeakReference<View>>()

    fun addViews(vararg views: View) {
        for (view in views) {
            // The identity check keeps each view at most once; each check scans the whole list.
            if (!containsView(view)) {
                this.views.add(WeakReference(view))
            }
        }
    }

    fun getViews(): List<View> {
        val views = ArrayList<View>()
        for (wrView in this.views) {
            val view = wrView.get()
            if (view != null) {
                views.add(view)
            }
        }
        return views
    }

    fun containsView(view: View): Boolean {
        for (wrView in views) {
            if (wrView.get() === view) {
                return true
            }
        }
        return false
    }

    /**
     * Every matching entry is removed; references already cleared stay in the list and are skipped
     * by getViews and containsView.
     */
    fun removeViews(vararg views: View) {
        for (view in views) {
            val iter = this.views.listIterator()
            while (iter.hasNext()) {
                val wrView = iter.next()
                if (wrView.get() === view) {
                    iter.remove()
                }
            }
        }
    }

    fun clear() {
        views.clear()
    }
}
