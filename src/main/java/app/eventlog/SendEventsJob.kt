package app.eventlog

import app.eventlog.network.SendResult

internal class SendEventsJob(
    private val logger: EventLogger,
    private val events: List<@JvmSuppressWildcards Any>,
) {
    fun run() {
        // The whole list becomes one JSON array, so every event goes out in a single send call.
        val json = logger.gson.value.toJson(events)

        val result = logger.networkApi.send(json)
        when(result) {
            is SendResult.Success2 -> {
                // we are totally ok
            }
            is SendResult.Failure -> {
                // not so bad, but maybe we should check connectivity
            }
            is SendResult.Error -> {
                // we should do something with it maybe retry or know about it
            }
        }
    }
}
