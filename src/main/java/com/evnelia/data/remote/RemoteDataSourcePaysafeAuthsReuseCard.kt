/*
 * Sends a Paysafe authorization that charges a card the customer already has on file. The caller's
 * amount, customer, order and payment fields are copied into an Authorization, and the request
 * runs through blockingServiceCall.
 */
package com.evnelia.data.remote

import com.evnelia.models.payment.paysafe.Authorization
import java.math.BigDecimal
import retrofit2.Response

internal suspend fun fetchPaysafeAuthsReuseCard(
    amount: BigDecimal?,
    customerID: Int?,
    customerIp: String?,
    customerOrderID: Int?,
    paymentMethodID: Int?,
    saveCard: Boolean,
    transID: String?,
    cvv: String?,
    apiService: ApiService,
    paymentToken: String?
): Response<Authorization> {
    return blockingServiceCall {
        val authorization = Authorization()
        authorization.amount = amount
        authorization.customerID = customerID
        authorization.customerIp = customerIp
        authorization.customerOrderID = customerOrderID
        authorization.paymentMethodID = paymentMethodID
        authorization.isSaveCard = saveCard
        authorization.transID = transID
        // Always true here, which marks the request as reusing a stored card.
        authorization.isReuseCard = true
        authorization.securityCode = cvv
        // paymentToken travels as its own argument, not inside the Authorization body; the cvv
        // goes in the body as securityCode.
        apiService.paysafeAuthsReuseCard(paymentToken, authorization)
    }
}
