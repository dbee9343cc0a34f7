package com.evnelia.models;

import java.io.Serializable;

/**
 * A cuisine a branch offers. Written in Java on purpose: there is no generated adapter for it, and
 * Moshi's reflective adapter only accepts Java classes, so Branch (which holds a list of these)
 * stays readable. Serializable because Branch is.
 */
public class CuisineType implements Serializable {

  /**
   * Fixed serial id. Serialized instances read back as long as the fields stay the same.
   */
  private static final long serialVersionUID = 1L;

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
