package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * The kind of an {@link AddressComponent}, following the address component types of the Google
 * Geocoding API. UNKNOWN stands for any type this enum does not list.
 */
public enum AddressComponentType implements Serializable {
  /** A precise street address. */
  STREET_ADDRESS,

  /** A named route, such as a street or road. */
  ROUTE,

  /** A major intersection, usually of two major roads. */
  INTERSECTION,

  /** A political entity, usually some kind of civil administration. */
  POLITICAL,

  /** The national political entity. */
  COUNTRY,

  /** A first-order civil entity below the country, such as a state or county. */
  ADMINISTRATIVE_AREA_LEVEL_1,

  /** A second-order civil entity below the country. */
  ADMINISTRATIVE_AREA_LEVEL_2,

  /** A third-order civil entity below the country. */
  ADMINISTRATIVE_AREA_LEVEL_3,

  /** A fourth-order civil entity below the country. */
  ADMINISTRATIVE_AREA_LEVEL_4,

  /** A fifth-order civil entity below the country. */
  ADMINISTRATIVE_AREA_LEVEL_5,

  /** A commonly used alternative name for the entity. */
  COLLOQUIAL_AREA,

  /** An incorporated city or town. */
  LOCALITY,

  /** A first-order civil entity below a locality. */
  SUBLOCALITY,

  /** A first-order sublocality. */
  SUBLOCALITY_LEVEL_1,

  /** A second-order sublocality. */
  SUBLOCALITY_LEVEL_2,

  /** A third-order sublocality. */
  SUBLOCALITY_LEVEL_3,

  /** A fourth-order sublocality. */
  SUBLOCALITY_LEVEL_4,

  /** A fifth-order sublocality. */
  SUBLOCALITY_LEVEL_5,

  /** A named neighborhood. */
  NEIGHBORHOOD,

  /** A named location, usually a building or collection of buildings with a common name. */
  PREMISE,

  /** A first-order entity below a named location, usually a building within a collection. */
  SUBPREMISE,

  /** A postal code as used to address postal mail within the country. */
  POSTAL_CODE,

  /** A postal code prefix. */
  POSTAL_CODE_PREFIX,

  /** A postal code suffix. */
  POSTAL_CODE_SUFFIX,

  /** A grouping of geographic areas used for mailing addresses in some countries. */
  POSTAL_TOWN,

  /** A prominent natural feature. */
  NATURAL_FEATURE,

  /** An airport. */
  AIRPORT,

  /** A named park. */
  PARK,

  /** A named point of interest. */
  POINT_OF_INTEREST,

  /** The floor of a building address. */
  FLOOR,

  /** A place that has not yet been categorized. */
  ESTABLISHMENT,

  /** A parking lot or parking structure. */
  PARKING,

  /** A specific postal box. */
  POST_BOX,

  /** The room of a building address. */
  ROOM,

  /** The precise street number of an address. */
  STREET_NUMBER,

  /** The location of a bus stop. */
  BUS_STATION,

  /** The location of a train station. */
  TRAIN_STATION,

  /** The location of a public transit stop. */
  TRANSIT_STATION,

  /** An encoded location reference derived from latitude and longitude. */
  PLUS_CODE,

  /** An address component type this enum does not list. */
  UNKNOWN
}
