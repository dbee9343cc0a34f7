/*
 * Holds the state behind the orders screens and hands order, branch and review requests to the two
 * repositories, each returning LiveData wrapped in Resource. Customer and company are read from
 * AppPrefs once at construction and exposed read-only. Order lists are paged with offset and
 * limit. orderConfirmationStatus must be assigned before getCustomerOrders runs. Factory builds
 * the view model from the same three dependencies.
 */
package com.evnelia.ui.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.Review
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository

class OrdersViewModel(
    private val prefs: AppPrefs,
    private val repo: OrdersRepository,
    private val branchRepo: BranchRepository
) : BaseViewModel() {

    /**
     * Start index sent to the repository for paging; with limit 10, offset 20 asks for the third
     * page.
     */
    var offset = 0
    val limit = 10
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so set it
     * before any getCustomerOrders call.
     */
    lateinit var orderConfirmationStatus: String
    val loading = MutableLiveData<Boolean>();

    private val _getCustomer = MutableLiveData<Customer>()
    val getCustomer: LiveData<Customer>
        get() {
            return _getCustomer
        }

    private val _getCompany = MutableLiveData<Company>()
    val getCompany: LiveData<Company>
        get() {
            return _getCompany
        }

    /**
     * These values are a snapshot taken at construction, so later changes to prefs do not reach
     * these LiveData.
     */
    init {
        _getCustomer.value = prefs.getCustomer()
        _getCompany.value = prefs.getCompany()
    }

    fun getCustomerOrder(id: Int): LiveData<Resource<CustomerOrder>> = repo.getCustomerOrder(
        customerOrderID = id
    )

    fun getCustomerOrders(isSwipeRefresh: Boolean = false): LiveData<Resource<List<CustomerOrder>>> {
        // A swipe refresh always restarts at the first page: after offset 20, a refresh requests
        // offset 0, limit 10.
        if (isSwipeRefresh) offset = 0
        // The company and customer IDs are read from prefs on every call and are null when prefs
        // hold none, while the order status is always "PROCESSED".
        return repo.getCustomerOrders(
            offset = offset,
            limit = limit,
            companyID = prefs.getCompany()?.id,
            customerID = prefs.getCustomer()?.id,
            orderStatus = "PROCESSED",
            orderConfirmationStatus = orderConfirmationStatus
        )
    }

    fun getBranch(id: Int): LiveData<Resource<Branch>> = branchRepo.getBranch(
        id
    )

    fun createReview(review: Review) : LiveData<Resource<Review>> = branchRepo.createReview(
        review
    )

    class Factory(
        private val appPrefs: AppPrefs,
        private val ordersRepository: OrdersRepository,
        private val branchRepository: BranchRepository
    ) : ViewModelProvider.Factory {
        // Returns an OrdersViewModel cast to T whatever modelClass is passed.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OrdersViewModel(
                appPrefs,
                ordersRepository,
                branchRepository
            ) as T
        }
    }
}
