/*
 * Empty class with a constructor that takes a Context without storing it.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class ViewModelFactory(
    context: Context
)
