/*
 * Lists the integration kinds as enum constants; declaration order sets each constant's ordinal.
 */
package com.evnelia.models

public enum class IntegrationType {
  PAYMENTGATEWAY,
  PAYPAL,
  MPESA,
  PAYMENTGATEWAYVAULT,
  EPOS,
  MARKETING_ANALYTICS_PLATFORM,
  Reserved_IntegrationType_2,
  Reserved_IntegrationType_3,
  DELIVERY_FLEET_MANAGEMENT,
  PUSH_NOTIFICATION,
  COMMUNICATION_PLATFORM,
}
