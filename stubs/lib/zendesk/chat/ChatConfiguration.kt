/*
 * Stand-in for zendesk.chat.ChatConfiguration of the Zendesk Chat SDK (not served by the package
 * registry): the chat screen's settings, made with a builder and passed to MessagingActivity.
 */
package zendesk.chat

import zendesk.configurations.Configuration

class ChatConfiguration private constructor(val isAgentAvailabilityEnabled: Boolean) : Configuration {
    class Builder {
        private var agentAvailabilityEnabled = true

        fun withAgentAvailabilityEnabled(enabled: Boolean): Builder =
            apply { agentAvailabilityEnabled = enabled }

        fun build() = ChatConfiguration(agentAvailabilityEnabled)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
