/*
 * Flips a Boolean state flow in place, e.g. true becomes false.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.MutableStateFlow

internal fun MutableStateFlow<Boolean>.toggle() { value = !value }
