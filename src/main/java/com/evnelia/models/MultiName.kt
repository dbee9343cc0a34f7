/*
 * Exposes a base name plus three numbered variants, all nullable.
 */
package com.evnelia.models

interface MultiName {
    val name: String?
    val name1: String?
    val name2: String?
    val name3: String?
}
