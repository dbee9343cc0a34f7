/*
 * Stand-in for com.google.android.gms.location.places.Places of play-services-places (not
 * served by the package registry): only GEO_DATA_API, which the map screens add to their
 * GoogleApiClient. Its client needs no Play services; it connects at once on the client's own
 * looper, and the place look-ups themselves go through the compat GeoDataClient stand-in
 * (com.google.android.libraries.places.compat). The client builder is GeoDataClientBuilder.java.
 */
package com.google.android.gms.location.places

import android.content.Intent
import android.os.Handler
import android.os.IBinder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.IAccountAccessor
import java.io.FileDescriptor
import java.io.PrintWriter

object Places {
    @JvmField
    val GEO_DATA_API: Api<Api.ApiOptions.NoOptions> =
        Api("Places.GEO_DATA_API", GeoDataClientBuilder(), Api.ClientKey<GeoDataApiClient>())
}

/** A local client: connecting succeeds on the GoogleApiClient's looper, as a bound service would. */
internal class GeoDataApiClient(
    private val handler: Handler,
    private val callbacks: ConnectionCallbacks
) : Api.Client {
    private var connected = false

    override fun connect(progress: BaseGmsClient.ConnectionProgressReportCallbacks) {
        handler.post {
            connected = true
            progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS)
            callbacks.onConnected(null)
        }
    }

    override fun disconnect() {
        connected = false
    }

    override fun disconnect(reason: String) = disconnect()
    override fun isConnected() = connected
    override fun isConnecting() = false
    override fun getMinApkVersion() = 0
    override fun getSignInIntent(): Intent = throw UnsupportedOperationException("Not a sign in API")
    override fun getServiceBrokerBinder(): IBinder? = null
    override fun getEndpointPackageName() = "com.google.android.gms"
    override fun getLastDisconnectMessage(): String? = null
    override fun getScopesForConnectionlessNonSignIn(): Set<Scope> = emptySet()
    override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?) {}
    override fun getRemoteService(accessor: IAccountAccessor?, scopes: Set<Scope>?) {}
    override fun onUserSignOut(callbacks: BaseGmsClient.SignOutCallbacks) = callbacks.onSignOutComplete()
    override fun providesSignIn() = false
    override fun requiresAccount() = false
    override fun requiresGooglePlayServices() = false
    override fun requiresSignIn() = false
    override fun getAvailableFeatures(): Array<Feature> = emptyArray()
    override fun getRequiredFeatures(): Array<Feature> = emptyArray()
}
