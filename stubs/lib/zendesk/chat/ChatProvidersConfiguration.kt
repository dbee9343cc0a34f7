/*
 * Stand-in for zendesk.chat.ChatProvidersConfiguration of the Zendesk Chat SDK (not served by the
 * package registry): the visitor details handed to Chat, made with a builder.
 */
package zendesk.chat

class ChatProvidersConfiguration private constructor(val visitorInfo: VisitorInfo?) {
    class Builder {
        private var visitorInfo: VisitorInfo? = null

        fun withVisitorInfo(visitorInfo: VisitorInfo?): Builder = apply { this.visitorInfo = visitorInfo }

        fun build() = ChatProvidersConfiguration(visitorInfo)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
