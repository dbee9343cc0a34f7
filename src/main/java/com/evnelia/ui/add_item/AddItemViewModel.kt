/*
 * getProduct posts an id that the switchMap turns into a fresh repository lookup exposed as
 * product, while getOption asks the repository directly on each call.
 */
package com.evnelia.ui.add_item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.models.Option
import com.evnelia.models.Product
import com.evnelia.repos.MenuRepository

class AddItemViewModel(
    private val menuRepo: MenuRepository,
) : BaseViewModel() {

    private val _product = MutableLiveData<Int>()

    val product: LiveData<Resource<Product>> = _product.switchMap {
        menuRepo.findProductById(it)
    }

    fun getProduct(id: Int){
        // postValue may be called off the main thread, and ids posted in quick succession can
        // coalesce to the last one.
        _product.postValue(id)
    }

    fun getOption(id: Int): LiveData<Resource<Option>> {
        return menuRepo.findOptionById(id)
    }
}
