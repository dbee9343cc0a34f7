/*
 * A numbered line of detail text that Java serialization can write.
 */
package com.syvinor.shake.internal

import java.io.Serializable

class DetailItem(val id: Int, val text: String) : Serializable
