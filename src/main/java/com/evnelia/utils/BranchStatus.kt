/*
 * Upper-case status strings for a branch: open, close, preorder and offline.
 */
package com.evnelia.utils

object BranchStatus {
    const val OPEN = "OPEN"
    const val CLOSE = "CLOSE"
    const val PREORDER = "PREORDER"
    const val OFFLINE = "OFFLINE"
}
