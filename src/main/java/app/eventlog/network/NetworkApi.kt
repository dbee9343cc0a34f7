package app.eventlog.network

/**
 * Where the logger's events go: the caller that builds the [app.eventlog.EventLogger] hands in its
 * own transport. [send] gets all events of one run as one JSON array and says how it went.
 */
interface NetworkApi {
    /**
     * Returns one SendResult for the whole array; there is no outcome per event.
     */
    fun send(json: String): SendResult
}
