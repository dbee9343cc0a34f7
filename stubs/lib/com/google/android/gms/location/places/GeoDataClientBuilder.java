/*
 * Part of the stand-in for com.google.android.gms.location.places.Places (play-services-places, not
 * served by the package registry): builds the local client of Places.GEO_DATA_API. It is Java
 * because GoogleApiClient hands an API without options null for them, which a Kotlin override
 * of this non-null parameter would refuse.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class GeoDataClientBuilder extends Api.AbstractClientBuilder<GeoDataApiClient, Api.ApiOptions.NoOptions> {
    @Override
    public GeoDataApiClient buildClient(Context context, Looper looper, ClientSettings settings,
            Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        return new GeoDataApiClient(new Handler(looper), callbacks);
    }
}
