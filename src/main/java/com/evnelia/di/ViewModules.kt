package com.evnelia.di

import com.evnelia.ui.add_item.AddItemViewModel
import com.evnelia.ui.main.MainViewModel
import com.evnelia.ui.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models that Koin's by viewModel()/getViewModel hand to the screens; each screen that
 * joins the build adds its line here.
 */
val viewModules = module {
    viewModel { SplashViewModel(get(), get(), get(), get()) }
    viewModel { MainViewModel(get(), get(), get(), get()) }
    viewModel { AddItemViewModel(get()) }
}
