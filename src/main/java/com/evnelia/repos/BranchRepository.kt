/*
 * Wraps remote data-source calls for branches, branch counts, payment methods, reviews, the
 * transaction sequence and delivery zones in LiveData builders running on the IO dispatcher. Each
 * builder first emits a loading Resource and then whatever Resource the data source returns, so an
 * observer sees two values per run. Only getFirstBranch and findDeliveryZones build their query
 * maps here from plain arguments; the other builders pass their arguments through unchanged. The
 * prefs object is the only shared state: getFirstBranch writes the branch into it, and getCompany
 * reads the company from it.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evnelia.core.network.result.Resource
import com.evnelia.core.network.result.Status
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Review
import kotlinx.coroutines.Dispatchers
import java.util.HashMap

class BranchRepository(private val dataSource: RemoteDataSource, private val prefs: AppPrefs) {
    fun getBranches(hashMap: HashMap<String, String>): LiveData<Resource<List<Branch>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.findBranches(hashMap))
    }

    /**
     * The flag picks the service name sent with the query: true gives "STORE_FILTERING" and false
     * gives "STORE_SEARCH". The single-argument overload above sends no service name at all.
     */
    fun getBranches(hashMap: HashMap<String, String>, isFilter: Boolean): LiveData<Resource<List<Branch>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        val service = if (isFilter) "STORE_FILTERING" else "STORE_SEARCH"
        emit(dataSource.findBranches(hashMap, service))
    }

    fun countBranches(hashMap: HashMap<String, String>) = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.countBranches(hashMap))
    }

    fun findBranchesByCompanyId(companyId: Int, excludeFields: String): LiveData<Resource<List<Branch>>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(dataSource.findBranchesByCompanyId(companyId, excludeFields))
        }

    // Loads the company's first branch and stores it in the prefs.
    fun getFirstBranch(companyID: Int) = liveData(Dispatchers.IO) {
        // The query asks for one record, from offset 0 with limit 1. The "excludeFields" entry is
        // added only when prefs reports that the app is not in single-branch mode.
        val filter = HashMap<String, String>().apply {
            put("offset", "0")
            put("limit", "1")
            if (!prefs.isSingleBranch()) {
                put("excludeFields", "all")
            }
            put("companyID", companyID.toString())
        }
        emit(Resource.loading(null))
        val result = dataSource.findBranches(filter)
        // A success with a null or empty list is also reported as an error. For example, SUCCESS
        // with [] emits "Branch not found" and keeps the original code and error. Prefs are
        // written before the success is emitted, so an observer that reacts to it already finds
        // the branch stored.
        if (result.status == Status.SUCCESS && result.data?.isNotEmpty() == true) {
            prefs.branch = result.data[0]
            emit(Resource.success(result.data[0]))
        } else
            emit(Resource.error("Branch not found", null, result.code, result.error))
    }

    fun findPaymentMethods(params: HashMap<String, String>) = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.findPaymentMethods(params))
    }

    /**
     * The noCache and isSelectStore flags are passed to the data source unchanged.
     */
    fun getBranch(id: Int, noCache: Boolean, isSelectStore: Boolean): LiveData<Resource<Branch>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.getBranch(id, noCache, isSelectStore))
    }

    fun getBranch(id: Int): LiveData<Resource<Branch>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.getBranch(id))
    }

    fun findReview(companyId: Int, branchID: Int): LiveData<Resource<List<Review>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.findReviews(companyId, branchID))
    }

    fun createReview(review: Review): LiveData<Resource<Review>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.createReview(review))
    }

    fun getTransactionSequence() = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.getTransactionSequence())
    }

    /**
     * Unlike the other methods, this reads prefs synchronously and returns directly without a
     * loading step, and the result may be null.
     */
    fun getCompany(): Company? {
        return prefs.company
    }

fun findDeliveryZones(
    offset: Int,
    limit: Int,
    type: String,
    branchID: Int,
    latitude: String?,
    longitude: String?,

    zipcode: String? = null,
    city: String? = null,
    cityName1: String? = null,
    cityName2: String? = null,
    cityName3: String? = null,
    area: String? = null,
    areaName1: String? = null,
    areaName2: String? = null,
    areaName3: String? = null,
    zipcode2: String? = null
) = liveData(Dispatchers.IO) {
    // The four required values are always added, while each optional value is added only when it
    // is non-null. For example, latitude "1.2" with every other optional argument null gives five
    // keys.
    val filter = HashMap<String, String>().apply {
        put("offset", offset.toString())
        put("limit", limit.toString())
        put("type", type)
        put("branchID", branchID.toString())

        latitude?.let { put("latitude", it) }
        longitude?.let { put("longitude", it) }

        zipcode?.let { put("zipcode", it) }
        city?.let { put("city", it) }
        cityName1?.let { put("cityName1", it) }
        cityName2?.let { put("cityName2", it) }
        cityName3?.let { put("cityName3", it) }
        area?.let { put("area", it) }
        areaName1?.let { put("areaName1", it) }
        areaName2?.let { put("areaName2", it) }
        areaName3?.let { put("areaName3", it) }
        zipcode2?.let { put("zipcode2", it) }
    }

    emit(Resource.loading(null))
    emit(dataSource.findDeliveryZones(filter))
}

}
