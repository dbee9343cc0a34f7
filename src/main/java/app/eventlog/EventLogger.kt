/*
 * Bundles the network API and mapper with lazily created shared helpers.
 */
package app.eventlog

import app.eventlog.network.NetworkApi
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class EventLogger(
    val networkApi: NetworkApi,
    val logEventMapper: LogEventMapper
) {
    /**
     * Scope on the IO dispatcher, built on first read of value.
     */
    val lazyDefaults =
        lazy {
            CoroutineScope(Dispatchers.IO)
        }

    val gson =
        lazy {
            Gson()
        }

    companion object
}
