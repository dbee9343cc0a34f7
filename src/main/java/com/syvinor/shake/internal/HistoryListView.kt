package com.syvinor.shake.internal

/**
 * The activity hosting the library's screens, as its fragments (HostedFragment) ask it: resume is
 * the toolbar's close action, pause its back arrow.
 */
interface HistoryListView {
    fun resume()

    fun pause()
}
