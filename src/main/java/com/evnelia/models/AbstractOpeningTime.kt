/*
 * Nullable message, branch and order-type fields shared by opening-time models on Persistable.
 */
package com.evnelia.models

abstract class AbstractOpeningTime : Persistable() {
    var message: String? = null
    var branchId: Int? = null
    var orderType: String? = null
}
