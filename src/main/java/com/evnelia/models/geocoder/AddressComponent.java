package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * Plain serializable holder for one component of a geocoded address; every field is public and may
 * be null.
 */
public class AddressComponent implements Serializable {

  private static final long serialVersionUID = 1L;

  /** An abbreviated textual name for the address component. */
  public String shortName;

  /**
   * The full text description or name of the address component as returned by the Geocoder.
   */
  public String longName;

  /**
   * An array indicating the type of the address component.
   */
  public AddressComponentType[] types;

}
