/*
 * Turns profile actions into UserRepository requests. Each public method posts an input into a
 * private MutableLiveData, and a switchMap over it starts the matching repository call and exposes
 * its Resource stream. A request only runs while its LiveData is observed, and a new input
 * replaces the previous request's stream. Customer and company are read from AppPrefs on every
 * access.
 */
package com.evnelia.ui.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerPasswordResetToken
import com.evnelia.models.dto.DeleteCustomerDTO
import com.evnelia.models.dto.PasswordChangeDTO
import com.evnelia.models.dto.PasswordResetDTO
import com.evnelia.repos.UserRepository
import okhttp3.ResponseBody

class UserViewModel(
    private val prefs: AppPrefs,
    private val repo: UserRepository
) : BaseViewModel() {

    private val _onUpdateCustomer = MutableLiveData<Customer>()
    val onUpdateCustomer: LiveData<Resource<Customer>> = _onUpdateCustomer.switchMap { repo.updateCustomer(it) }

    private val _onUpdatePassword = MutableLiveData<PasswordChangeDTO>()
    val onUpdatePassword: LiveData<Resource<ResponseBody>> = _onUpdatePassword.switchMap { repo.updatePassword(it) }

    private val _passwordResetToken = MutableLiveData<String>()
    val passwordResetToken: LiveData<Resource<CustomerPasswordResetToken>> = _passwordResetToken.switchMap { email ->
        // Falls back to company id 126 when no company is stored
        val companyId = prefs.company?.id ?: 126
        repo.resetPassword(PasswordResetDTO(email, companyId))
    }

    private val _deleteAccount = MutableLiveData<DeleteCustomerDTO>()
    val deleteAccount: LiveData<Resource<ResponseBody>> = _deleteAccount.switchMap { repo.deleteCustomer(it) }

    val customer: Customer? get() = prefs.customer

    fun updateCustomer(customer: Customer) {
        // postValue hands the value to the main thread, so if several posts arrive before it runs,
        // only the last one is delivered.
        _onUpdateCustomer.postValue(customer)
    }

    fun updatePassword(currPass: String, newPass: String) {
        // Expects a customer to be stored in prefs already, because its id goes into the DTO.
        _onUpdatePassword.postValue(PasswordChangeDTO(prefs.customer!!.id, currPass, newPass))
    }

    fun createPasswordResetToken(email: String) {
        _passwordResetToken.postValue(email)
    }

    fun deleteAccount(password: String) {
        // The customer id may be null here and is passed on as it is.
        _deleteAccount.postValue(DeleteCustomerDTO(password, prefs.customer?.id))
    }

    val company: Company? get() = prefs.company
}
