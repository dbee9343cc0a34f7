package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * A latitude and longitude pair in degrees, as the geocoder returns it. Not the Google Maps
 * {@code com.google.android.gms.maps.model.LatLng}; callers convert with
 * {@code LatLng(location.lat, location.lng)}.
 */
public class LatLng implements Serializable {

  /**
   * lat and lng are primitives, so an unset value is 0.0, not null.
   */
  private static final long serialVersionUID = 1L;

  /** The latitude of this location. */
  public double lat;

  /** The longitude of this location. */
  public double lng;

}
