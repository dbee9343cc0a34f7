/*
 * Stand-in for zendesk.chat.Chat of the Zendesk Chat SDK (zendesk.chat:chat is not served by the
 * package registry): the SDK's entry point, an enum with one INSTANCE. It keeps the account key
 * and the visitor configuration the app gives it; no chat service is reached.
 */
package zendesk.chat

import android.content.Context

enum class Chat {
    INSTANCE;

    var accountKey: String? = null
        private set
    var chatProvidersConfiguration: ChatProvidersConfiguration? = null
        private set

    fun init(context: Context, accountKey: String) {
        this.accountKey = accountKey
    }

    fun setChatProvidersConfiguration(configuration: ChatProvidersConfiguration?) {
        chatProvidersConfiguration = configuration
    }
}
