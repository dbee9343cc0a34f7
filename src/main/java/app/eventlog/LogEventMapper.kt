package app.eventlog

/** Maps the app's log events for the [EventLogger]; the logger only keeps it. */
class LogEventMapper
