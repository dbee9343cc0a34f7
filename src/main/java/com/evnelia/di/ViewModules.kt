package com.evnelia.di

import org.koin.dsl.module

/**
 * The view models that Koin's by viewModel()/getViewModel hand to the screens; each screen that
 * joins the build adds its line here.
 */
val viewModules = module {
}
