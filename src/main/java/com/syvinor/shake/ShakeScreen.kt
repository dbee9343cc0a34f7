/*
 * Two screen names; by declaration order, HOME has ordinal 0 and NEW has ordinal 1.
 */
package com.syvinor.shake

enum class ShakeScreen {
    HOME,
    NEW
}
