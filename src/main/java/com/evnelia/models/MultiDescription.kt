/*
 * Exposes a base description plus three numbered variants, all nullable.
 */
package com.evnelia.models

interface MultiDescription {
    val description: String?
    val description1: String?
    val description2: String?
    val description3: String?
}
