package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * The position part of a {@link GeocodingResult}.
 */
public class Geometry implements Serializable {

  /**
   * Fixed serial id. Changing it stops older serialized instances from reading back.
   */
  private static final long serialVersionUID = 1L;

  /** The geocoded latitude and longitude. */
  public LatLng location;

}
