/*
 * Holds one socket.io connection to the server's mobile path for a user, authenticated by a bearer
 * access token. connect builds the options, removes any earlier socket and its listeners, then
 * registers the chat-message and connect listeners before connecting. disconnect drops the socket
 * so the next connect builds a new one. Failures in either method are logged, not thrown.
 */
package com.syvinor.shake.internal

import io.socket.client.IO
import io.socket.client.Socket

internal class ChatSocketClient(
    private val serverUrl: String,
    private val newMessageListener: TicketsUpdateListener,
    private val reconnectListener: TicketsSocketListener
) {

    private var socket: Socket? = null

    fun connect(userId: String) {
        try {
            // An already connected socket is kept as is, so a different userId or token only takes
            // effect after disconnect.
            if (socket?.connected() == true) return

            val bearerToken = "Bearer ${ShakeStore.getAccessToken()}"
            val options = IO.Options()
            options.query = "app_user_id=$userId"
            options.extraHeaders = mapOf("Authorization" to listOf(bearerToken))
            options.transports = arrayOf("websocket")

            socket?.disconnect()?.off()
            // serverUrl is joined without a separator, so it needs a trailing slash to reach the
            // mobile path.
            socket = IO.socket("${serverUrl}mobile", options)
            socket?.on("ticket_chat_added", newMessageListener)
            reconnectListener.resetCount()
            socket?.on(Socket.EVENT_CONNECT, reconnectListener)
            socket?.connect()
            Logger.info("Chat web socket connected.")
        } catch (e: Exception) {
            Logger.error("Failed to connect socket server.", e)
        }
    }

    fun disconnect() {
        try {
            // A null socket returns here, leaving socket null.
            if (socket == null) return
            socket?.disconnect()
            socket = null
            Logger.info("Chat web socket disconnected.")
        } catch (e: Exception) {
            Logger.error("Failed to disconnect socket server.", e)
        }
    }
}
