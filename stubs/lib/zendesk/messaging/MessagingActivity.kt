/*
 * Stand-in for zendesk.messaging.MessagingActivity of the Zendesk Messaging SDK (not served by the
 * package registry). Only its builder is used: show() would open the SDK's chat screen, which
 * needs the Zendesk service, so here it opens nothing.
 */
package zendesk.messaging

import android.content.Context
import zendesk.configurations.Configuration

class MessagingActivity private constructor() {
    class Builder {
        private var engines: List<Engine> = emptyList()

        fun withEngines(vararg engines: Engine): Builder = apply { this.engines = engines.toList() }

        fun show(context: Context, vararg configurations: Configuration) {
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
