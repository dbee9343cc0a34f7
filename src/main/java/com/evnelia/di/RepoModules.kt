/*
 * Registers nine repositories with Koin as singletons, each built once and shared, with every
 * get() filled from the container by the expected parameter type.
 */
package com.evnelia.di

import com.evnelia.repos.AddressRepository
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.CategoryBusinessRepository
import com.evnelia.repos.CityAreaRepository
import com.evnelia.repos.CompanyRepository
import com.evnelia.repos.MenuRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.repos.PaymentRepository
import com.evnelia.repos.UserRepository
import org.koin.dsl.module

/**
 * The order of definitions here does not matter, because Koin resolves each get() when a
 * repository is first requested. An unregistered argument type fails at that point.
 */
val repoModules = module {
    single { AddressRepository(get(), get()) }
    single { UserRepository(get(),get(),get()) }
    single { BranchRepository(get(),get()) }
    single { CategoryBusinessRepository(get()) }
    single { CompanyRepository(get()) }
    single { PaymentRepository(get(),get()) }
    single { OrdersRepository(get(),get()) }
    single { MenuRepository(get()) }
    single { CityAreaRepository(get()) }
}
