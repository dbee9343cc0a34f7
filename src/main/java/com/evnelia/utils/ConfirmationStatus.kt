/*
 * String constants for confirmation states, from pending, rejected or auto-confirmed through
 * accepted and submitted to on-its-way, ready-to-pickup and completed.
 */
package com.evnelia.utils

object ConfirmationStatus {
    const val PENDING = "PENDING"
    const val REJECTED = "REJECTED"
    const val AUTOCONFIRMED = "AUTOCONFIRMED"
    const val ACCEPTED = "ACCEPTED"
    const val SUBMITTED = "SUBMITTED"
    const val COMPLETED = "COMPLETED"
    const val ONITSWAY = "ONITSWAY"
    const val READYTOPICKUP = "READYTOPICKUP"
}
