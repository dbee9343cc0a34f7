/*
 * Gives the checkout screen the payment, branch and order calls it needs, each returned as
 * LiveData wrapping a Resource. Every method passes its arguments to a single repository and
 * returns that repository's LiveData unchanged. The ViewModel keeps no state of its own. The
 * nested Factory holds the three repositories so that ViewModelProvider can build this ViewModel
 * with constructor arguments.
 */
package com.evnelia.ui.payment_methods.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.models.Branch
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.payment.checkout.model.CheckOutInstrument
import com.evnelia.models.payment.checkout.model.Payment
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.repos.PaymentRepository

class CheckOutViewModel(
    private val repo: PaymentRepository,
    private val branchRepo: BranchRepository,
    private val ordersRepo: OrdersRepository
) : BaseViewModel() {

    /**
     * noCache and isSelectStore are passed to BranchRepository unchanged. isSelectStore defaults
     * to false.
     */
    fun getBranch(branchId: Int, noCache: Boolean, isSelectStore: Boolean = false): LiveData<Resource<Branch>> {
        return branchRepo.getBranch(branchId, noCache, isSelectStore)
    }

    fun confirmPreOrderTimeSlot(customerId: Int, preOrderTimeSlot: PreOrderTimeSlot): LiveData<Resource<Boolean>> {
        return ordersRepo.confirmPreOrderTimeSlot(customerId, preOrderTimeSlot)
    }

    fun requestPayment(payment: Payment): LiveData<Resource<Payment>> {
        return repo.requestPayment(payment)
    }

    fun findCheckOutInstruments(customerId: Int, paymentMethodId: Int): LiveData<Resource<List<CheckOutInstrument>>> {
        return repo.findCheckOutInstruments(customerId, paymentMethodId)
    }

    /**
     * Passes checkOutPaymentId to the repository's findPaymentByCheckOutPaymentId, so the id is
     * the checkout payment id rather than a local one.
     */
    fun findPaymentByPaymentId(checkOutPaymentId: String, paymentMethodId: Int): LiveData<Resource<Payment>> {
        return repo.findPaymentByCheckOutPaymentId(checkOutPaymentId, paymentMethodId)
    }

    /**
     * The result wraps Void, so callers can only read the Resource status, never a body.
     */
    fun deleteCheckOutInstrumentById(id: Int, customerId: Int): LiveData<Resource<Void>> {
        return repo.deleteCheckOutInstrumentById(id, customerId)
    }

    class Factory(
        private val repo: PaymentRepository,
        private val branchRepo: BranchRepository,
        private val ordersRepo: OrdersRepository
    ) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and the cast to T is unchecked. It holds only when this
            // factory is asked for a CheckOutViewModel.
            return CheckOutViewModel(repo, branchRepo, ordersRepo) as T
        }
    }
}
