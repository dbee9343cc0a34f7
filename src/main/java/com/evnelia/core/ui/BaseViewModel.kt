package com.evnelia.core.ui

import androidx.lifecycle.ViewModel

/**
 * The common base of the app's view models; screens that need no model of their own inject it as
 * it is.
 */
open class BaseViewModel : ViewModel()
