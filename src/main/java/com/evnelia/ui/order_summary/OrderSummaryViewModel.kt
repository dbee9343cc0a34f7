/*
 * Gives the order summary screen one entry point for its order, branch and payment calls. Each
 * call returns LiveData of a Resource, either from a repository or from a Stripe or Checkout.com
 * helper view model. Only the last-order-date call reshapes data. It requests offset 0 and limit
 * 1, ordered by orderDate descending, and maps every emission into a Resource that holds just that
 * order's date, with status, message, code and error copied over. So an empty page, or a loading
 * emission without data, gives a null date under the source's status. The nested Factory builds
 * the view model from its three repositories.
 */
package com.evnelia.ui.order_summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map

import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.models.Branch
import com.evnelia.models.CustomerOrder
import com.evnelia.models.IdempotencyKey
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.payment.checkout.model.CheckOutInstrument
import com.evnelia.models.payment.stripe.PaymentIntent
import com.evnelia.models.payment.stripe.StripeCustomer
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.models.payment.stripe.StripeUser
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.repos.PaymentRepository
import com.evnelia.ui.payment_methods.checkout.CheckOutViewModel
import com.evnelia.ui.payment_methods.stripe.StripeViewModel

/**
 * The order summary's calls. The Stripe and Checkout.com calls go through the payment screens' own
 * view models, which wrap the same repositories; each call returns the repository's LiveData.
 */
class OrderSummaryViewModel(
    private val ordersRepository: OrdersRepository,
    private val paymentRepository: PaymentRepository,
    private val branchRepository: BranchRepository
) : BaseViewModel() {

    /**
     * Created once with this view model from the same three repository instances. Stripe calls
     * made through it therefore reach the same repositories this class also calls directly.
     */
    private val stripeViewModel = StripeViewModel(paymentRepository, branchRepository, ordersRepository)
    /**
     * Same arrangement for Checkout.com: instruments and pre-order time slots go through this
     * helper rather than straight to a repository.
     */
    private val checkOutViewModel = CheckOutViewModel(paymentRepository, branchRepository, ordersRepository)

    /**
     * With a transId the list holds only the orders of that transaction (the duplicate check);
     * without one it holds all of the customer's orders.
     */
    fun getCustomerOrders(customerId: Int, transId: String? = null): LiveData<Resource<List<CustomerOrder>>> =
        ordersRepository.getCustomerOrders(customerID = customerId, transID = transId)

    fun getBranch(id: Int): LiveData<Resource<Branch>> = branchRepository.getBranch(id)

    /**
     * Confirms the slot through the Checkout.com helper, while order creation and order lookups
     * here go straight to the orders repository.
     */
    fun confirmPreOrderTimeSlot(customerId: Int, preOrderTimeSlot: PreOrderTimeSlot): LiveData<Resource<Boolean>> =
        checkOutViewModel.confirmPreOrderTimeSlot(customerId, preOrderTimeSlot)

    fun createCustomerOrder(customerOrder: CustomerOrder): LiveData<Resource<CustomerOrder>> =
        ordersRepository.createCustomerOrder(customerOrder)

    /**
     * The order date of the customer's newest order at this branch, or null when there is none.
     */
    fun getLastOrderDate(customerId: Int, branchId: Int): LiveData<Resource<String>> =
        ordersRepository.getCustomerOrders(
            offset = 0,
            limit = 1,
            branchID = branchId,
            customerID = customerId,
            orderByColumn = "orderDate",
            order = "desc"
        ).map { resource ->
            Resource(resource.status, resource.data?.firstOrNull()?.orderDate, resource.message, resource.code, resource.error)
        }

    /**
     * Read straight from the payment repository; neither helper view model is involved.
     */
    fun findIdempotencyKeys(customerId: Int): LiveData<Resource<List<IdempotencyKey>>> =
        paymentRepository.findIdempotencyKeys(customerId)

    fun findCheckOutInstruments(customerId: Int, paymentMethodId: Int): LiveData<Resource<List<CheckOutInstrument>>> =
        checkOutViewModel.findCheckOutInstruments(customerId, paymentMethodId)

    fun findStripeUserByCustomerID(customerId: Int): LiveData<Resource<StripeUser>> =
        stripeViewModel.findStripeUserByCustomerID(customerId)

    /**
     * paymentMethodId may be null and is passed on unchanged to the Stripe helper's
     * findPaymentMethods.
     */
    fun findStripePaymentMethods(stripeCustomerId: String, paymentMethodId: Int?): LiveData<Resource<List<StripePaymentMethod>>> =
        stripeViewModel.findPaymentMethods(stripeCustomerId, paymentMethodId)

    fun createCustomer(stripeCustomer: StripeCustomer): LiveData<Resource<StripeCustomer>> =
        stripeViewModel.createCustomer(stripeCustomer)

    fun createStripeUser(stripeUser: StripeUser): LiveData<Resource<StripeUser>> =
        stripeViewModel.createStripeUser(stripeUser)

    fun createPaymentIntent(paymentIntent: PaymentIntent): LiveData<Resource<PaymentIntent>> =
        stripeViewModel.createPaymentIntent(paymentIntent)

    class Factory(
        private val ordersRepository: OrdersRepository,
        private val paymentRepository: PaymentRepository,
        private val branchRepository: BranchRepository
    ) : ViewModelProvider.Factory {
        /**
         * Unchecked cast: this factory builds only OrderSummaryViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is never read: whatever class is requested, a new OrderSummaryViewModel
            // built from the stored repositories comes back as T.
            return OrderSummaryViewModel(ordersRepository, paymentRepository, branchRepository) as T
        }
    }
}
