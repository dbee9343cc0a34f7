/*
 * Stand-in for zendesk.chat.ChatEngine of the Zendesk Chat SDK (not served by the package
 * registry): the chat engine handed to MessagingActivity.
 */
package zendesk.chat

import zendesk.messaging.Engine

class ChatEngine private constructor() : Engine {
    companion object {
        @JvmStatic
        fun engine(): Engine = ChatEngine()
    }
}
