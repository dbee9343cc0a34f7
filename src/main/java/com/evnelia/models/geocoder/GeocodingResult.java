package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * One geocoded address out of a {@link GeocodingResponse}, trimmed down to the parts the app reads.
 */
public class GeocodingResult implements Serializable {

  /**
   * Fixed serial id, so serialized results stay readable while field names and types are
   * unchanged.
   */
  private static final long serialVersionUID = 1L;

  /** The separate parts of the address, such as the route or the postal code. */
  public AddressComponent[] addressComponents;

  /** Where the address is. */
  public Geometry geometry;

  /**
   * True when the geocoder matched only part of the requested address, so the result may be a
   * guess.
   */
  public boolean partialMatch;

}
