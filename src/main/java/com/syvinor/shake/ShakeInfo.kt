package com.syvinor.shake

/**
 * What the library reports about itself: its platform and version name.
 */
class ShakeInfo(val platform: String, val versionName: String)
