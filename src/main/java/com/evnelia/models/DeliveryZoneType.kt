/*
 * Enumerates the delivery zone kinds; declaration order sets each constant's ordinal.
 */
package com.evnelia.models

public enum class DeliveryZoneType {
  RADIUS,
  CITYPOLYGON,
  POLYGON,
  ZIPCODE,
  ZIPCODE2,
  CITYAREA,
}
