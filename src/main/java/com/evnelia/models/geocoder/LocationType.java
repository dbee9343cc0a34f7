package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * How exact a geocoded location is; UNKNOWN catches any type this enum does not list.
 */
public enum LocationType implements Serializable {
  /**
   * Indicates that the returned result is a precise geocode for which we have location information
   * accurate down to house number
   */
  ROOFTOP,

  /**
   * Indicates that the returned result reflects an approximation (usually on a road) interpolated
   * between two precise points (such as intersections). Interpolated results are generally returned
   * when rooftop geocodes are unavailable for a street address.
   */
  RANGE_INTERPOLATED,

  /**
   * Indicates that the returned result is the geometric center of a result such as a polyline (for
   * example, a street) or polygon (region).
   */
  GEOMETRIC_CENTER,

  /**
   * Indicates that the returned result is approximate.
   */
  APPROXIMATE,

  /** Unknown location type. */
  UNKNOWN;


}
