/*
 * Declares one Koin module that maps each screen's view model class to a factory lambda. Each
 * get() inside a lambda asks Koin for a definition matching that constructor parameter's type, so
 * the number of get() calls must match the constructor's parameters. Resolution happens when a
 * view model is requested, not when the module loads, so a type with no definition fails only
 * then.
 */
package com.evnelia.di

import com.evnelia.core.ui.BaseViewModel
import com.evnelia.ui.add_item.AddItemViewModel
import com.evnelia.ui.auth.AuthViewModel
import com.evnelia.ui.branch_list.BranchListViewModel
import com.evnelia.ui.branch_list.branch.BranchInfoViewModel
import com.evnelia.ui.branch_list.filters_categories.BranchFiltersCategoryBusinessViewModel
import com.evnelia.ui.home.HomeViewModel
import com.evnelia.ui.home.category.HomeCategoryViewModel
import com.evnelia.ui.home.cityarea.HomeCityAreaViewModel
import com.evnelia.ui.home.postcode.HomePostCodeLatLongViewModel
import com.evnelia.ui.home.postcode.HomePostCodeViewModel
import com.evnelia.ui.main.MainViewModel
import com.evnelia.ui.orders.OrdersViewModel
import com.evnelia.ui.payment_methods.checkout.CheckOutViewModel
import com.evnelia.ui.splash.SplashViewModel
import com.evnelia.ui.user.UserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models that Koin's by viewModel()/getViewModel hand to the screens; each screen that
 * joins the build adds its line here.
 */
val viewModules = module {
    // The four get() calls are resolved one per parameter from the parameter types, not by their
    // order here.
    viewModel { SplashViewModel(get(), get(), get(), get()) }
    viewModel { MainViewModel(get(), get(), get(), get()) }
    viewModel { AddItemViewModel(get()) }
    viewModel { AuthViewModel(get(), get(), get()) }
    viewModel { UserViewModel(get(), get()) }
    // Takes no arguments, so requesting it needs no other definitions.
    viewModel { BaseViewModel() }
    viewModel { CheckOutViewModel(get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get()) }
    viewModel { HomeCategoryViewModel(get(), get()) }
    viewModel { HomeCityAreaViewModel(get(), get(), get(), get()) }
    viewModel { HomePostCodeViewModel(get(), get(), get(), get()) }
    viewModel { HomePostCodeLatLongViewModel(get(), get(), get()) }
    viewModel { BranchListViewModel(get(), get(), get()) }
    viewModel { BranchInfoViewModel(get(), get()) }
    viewModel { BranchFiltersCategoryBusinessViewModel(get()) }
    // Three get() calls, one for each constructor parameter; the count has to change when the
    // constructor does.
    viewModel { OrdersViewModel(get(), get(), get()) }
}
