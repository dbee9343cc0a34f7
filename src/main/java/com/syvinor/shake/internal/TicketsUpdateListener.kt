/*
 * Refetches tickets on any socket event it receives, ignoring the event's arguments.
 */
package com.syvinor.shake.internal

import io.socket.emitter.Emitter

internal class TicketsUpdateListener(private val fetchTicketsUseCase: FetchTicketsUseCase) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.execute()
    }
}
