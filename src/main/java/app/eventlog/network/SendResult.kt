package app.eventlog.network

/** How one [NetworkApi.send] ended. */
sealed class SendResult {
    /** The events were taken. */
    object Success2 : SendResult()

    /** The events were not taken, e.g. the server answered with an error. */
    object Failure : SendResult()

    /** Sending broke off, e.g. no connection. */
    object Error : SendResult()
}
