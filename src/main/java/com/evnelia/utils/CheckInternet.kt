package com.evnelia.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/**
 * Whether the device has a connected network: the current state as soon as it is observed, then
 * every change while observed. Without a context it answers false.
 */
class CheckInternet(context: Context?) : LiveData<Boolean>() {
    private val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        override fun onLost(network: Network) = postValue(isConnected())
    }

    @Suppress("DEPRECATION")
    private fun isConnected() = connectivity?.activeNetworkInfo?.isConnected == true

    override fun onActive() {
        value = isConnected()
        connectivity?.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivity?.unregisterNetworkCallback(callback)
    }
}
