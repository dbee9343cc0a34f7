package com.syvinor.shake.internal

import io.socket.emitter.Emitter

/**
 * Fetches tickets on socket events, but ignores the first event after construction or a reset.
 */
internal class TicketsSocketListener(
    private val fetchTicketsUseCase: FetchTicketsUseCase
) : Emitter.Listener {
    private var callCount = 0

    /**
     * Call this when reconnecting so that the next event is again treated as the first and
     * skipped.
     */
    fun resetCount() {
        callCount = 0
    }

    override fun call(vararg args: Any?) {
        // The first event after a reset does not trigger a fetch
        callCount++
        if (callCount > 1) {
            fetchTicketsUseCase.execute()
        }
    }
}
