/*
 * Serializable pair of a colour string and a slogan, both empty by default.
 */
package com.syvinor.shake.internal.domain.models

import java.io.Serializable

class Branding(
    var color: String = "",
    var slogan: String = ""
) : Serializable
