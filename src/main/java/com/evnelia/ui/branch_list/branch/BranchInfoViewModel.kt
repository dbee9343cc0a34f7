/*
 * Holds the data for the branch info screen. Branch details and reviews are driven by private
 * trigger LiveData values: posting an id through getBranch or findReviews makes switchMap run the
 * matching repository query again. The result then shows up on the public branch or findReviews
 * stream as a Resource.
 */
package com.evnelia.ui.branch_list.branch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.models.Branch
import com.evnelia.models.CustomerOrder
import com.evnelia.models.Review
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository
import kotlin.properties.Delegates

class BranchInfoViewModel(private val branchRepo: BranchRepository,
    private val ordersRepo: OrdersRepository) : BaseViewModel() {

    private val _branch = MutableLiveData<Int>()
    private val _customerOrder = MutableLiveData<Int>()
    private val _review = MutableLiveData<Int>()
    /**
     * notNull delegate: reading companyId before findReviews has assigned it throws
     * IllegalStateException.
     */
    private var companyId by Delegates.notNull<Int>()

    val branch: LiveData<Resource<Branch>> = _branch.switchMap {
        branchRepo.getBranch(it)
    }

    /**
     * The lambda reads companyId when it runs, which is after findReviews has stored it.
     */
    val findReviews: LiveData<Resource<List<Review>>> = _review.switchMap {
        branchRepo.findReview(companyId, it)
    }

    val customerOrder: LiveData<Resource<CustomerOrder>> = _customerOrder.switchMap {
        ordersRepo.getCustomerOrder(it, "all")
    }

    fun getBranch(id: Int) {
        _branch.postValue(id)
    }

    /**
     * This returns the repository LiveData directly on every call, apart from the customerOrder
     * stream, so each call gives a separate query.
     */
    fun getCustomerOrder(id: Int, excludeFields: String): LiveData<Resource<CustomerOrder>> {
        return ordersRepo.getCustomerOrder(id, excludeFields)
    }

    fun findReviews(companyId: Int, branchID: Int) {
        // companyId must be set before the post below, because postValue delivers on the main
        // thread later and the switchMap lambda reads this field at that time.
        this.companyId = companyId
        _review.postValue(branchID)
    }

}
