package com.syvinor.shake.internal

/**
 * The activity hosting the library's screens, as its fragments (HostedFragment) ask it: resume is
 * the toolbar's close action, pause its back arrow; refresh and setSubtitle are the home screen's
 * ways on (new ticket, a ticket's chat); showActivityHistory and showDetail the inspect and
 * activity-history screens'.
 */
interface HistoryListView {
    /**
     * These are toolbar requests from hosted fragments, not activity lifecycle callbacks.
     */
    fun resume()

    fun pause()

    /** The home screen's "submit ticket" panel has collected a report: show the new-ticket screen. */
    fun refresh()

    /** A ticket was tapped on the home screen: show its chat. */
    fun setSubtitle(ticketId: String)

    /** The inspect screen's activity-history row: the report's activity history. */
    fun showActivityHistory()

    /** One entry's rows (an event, the metadata, a crash) under a title: the detail screen. */
    fun showDetail(titleRes: Int, items: ArrayList<DetailItem>)
}
