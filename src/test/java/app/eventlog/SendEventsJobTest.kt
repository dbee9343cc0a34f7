/*
 * Checks that SendEventsJob sends its event maps through the network API as one JSON array, in
 * order and with values kept, whichever SendResult comes back.
 */
package app.eventlog

import app.eventlog.network.NetworkApi
import app.eventlog.network.SendResult
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class SendEventsJobTest {

    /**
     * A fake that stores each payload and answers every send with the result it was given.
     */
    private class RecordingApi(private val result: SendResult) : NetworkApi {
        val sent = mutableListOf<String>()
        override fun send(json: String): SendResult {
            sent += json
            return result
        }
    }

    @Test
    fun eventsGoOutAsOneJsonArrayWhateverTheResult() {
        val events = listOf(mapOf("name" to "open", "screen" to "home"), mapOf("name" to "order", "total" to 12.5))
        for (result in listOf(SendResult.Success2, SendResult.Failure, SendResult.Error)) {
            val api = RecordingApi(result)
            SendEventsJob(EventLogger(api, LogEventMapper()), events).run()

            // Exactly one send per run, even when the result is Failure or Error.
            assertEquals(1, api.sent.size)
            val array = JsonParser.parseString(api.sent[0]).asJsonArray
            assertEquals(2, array.size())
            assertEquals("open", array[0].asJsonObject["name"].asString)
            assertEquals(12.5, array[1].asJsonObject["total"].asDouble, 0.0)
        }
    }
}
