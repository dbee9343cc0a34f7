/*
 * Exposes remote lookups of menus, products and options as LiveData built on the IO dispatcher.
 * Each builder first emits a loading Resource with no data, then emits the Resource that the data
 * source call returns, so observers see a loading state before the result.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evnelia.core.network.result.Resource
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.Menu
import com.evnelia.models.Option
import com.evnelia.models.Product
import kotlinx.coroutines.Dispatchers

class MenuRepository(
    private val dataSource: RemoteDataSource
) {

    /**
     * The caller's query map is forwarded as is, so the caller picks the filters.
     */
    fun findMenus(hashMap: HashMap<String, String>): LiveData<Resource<List<Menu>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            emit(dataSource.findMenus(hashMap))
        }
    }

    fun findMenuById(id: Int, hashMap: HashMap<String, String>): LiveData<Resource<Menu>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            emit(dataSource.findMenuById(id, hashMap))
        }
    }

    fun findProductById(id: Int): LiveData<Resource<Product>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            // The query values are fixed here: archive 0, active 1, and the listed names passed as
            // excludeFields.
            var hash: HashMap<String, String> = HashMap<String, String>()
            hash.put("archive", "0")
            hash.put("active", "1")
            hash.put("excludeFields", "optionoptiongroups,allergies,productdaytimes,producttags,ingredients,nutritions,dietaries");
            emit(dataSource.findProductById(id, hash))
        }
    }

    fun findOptionById(id: Int): LiveData<Resource<Option>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            // Unlike the other lookups, this one sends no query map.
            emit(dataSource.findOptionById(id))
        }
    }

}
