/*
 * LiveData observation helpers: one detaches itself after the first delivered value, and the other
 * registers only when nothing observes yet.
 */
package com.evnelia.extentions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * LiveData extention functions
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T?) {
            observer.onChanged(t)
            // The wrapper removes itself, not the passed observer, after forwarding the first
            // value.
            removeObserver(this)
        }
    })
}

fun <T> LiveData<T>.observeSingle(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    // Any existing observer, from any owner, makes this call a no-op.
    if (!hasObservers()) {
        observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T?) {
                observer.onChanged(t)
            }
        })
    }
}
