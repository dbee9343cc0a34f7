/*
 * Lists four channel values: ALL, WEB, IOS and ANDROID.
 */
package com.evnelia.models

enum class Channel {
        ALL,
        WEB,
        IOS,
        ANDROID
}
