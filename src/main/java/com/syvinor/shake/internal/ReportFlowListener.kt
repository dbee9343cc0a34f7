package com.syvinor.shake.internal

/**
 * Told by ReportFlowController when one of its flows is about to open its screen.
 */
internal interface ReportFlowListener {
    /**
     * Takes no arguments, so a listener cannot tell which flow is opening.
     */
    fun onResume()
}
