package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * Serializable result of one geocoding request; results may be null or empty when status is not a
 * success.
 */
public class GeocodingResponse implements Serializable {
  /** The type of response from the API request. */
  public String status;

  /** Audit variable describing error info when call is invalid. */
  public String error_message;

  /** Collection of results, each result corresponds to one address. */
  public GeocodingResult[] results;

}
