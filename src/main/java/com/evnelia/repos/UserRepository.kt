/*
 * Wraps account and session API calls as LiveData streams that usually emit a loading state, then
 * a success or error Resource built from the call's response. On success several calls write
 * session state into AppPrefs: the U-Token response header becomes the stored JWT, login and
 * registration save the credentials, the returned customer and a login flag, and account deletion
 * clears them. Profile and password updates adjust the same stored values.
 * sendRegisterDetailsToCustomer reads the stored customer, so it depends on an earlier successful
 * login or registration. Each liveData block runs only once its LiveData has an active observer,
 * not when the method is called.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evnelia.core.network.suspendApiCall
import com.evnelia.core.network.result.Resource
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.ApiService
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.Customer
import com.evnelia.models.CustomerPasswordResetToken
import com.evnelia.models.OneSignalCredentials
import com.evnelia.models.dto.DeleteCustomerDTO
import com.evnelia.models.dto.LoginDTO
import com.evnelia.models.dto.PasswordChangeDTO
import com.evnelia.models.dto.PasswordResetDTO
import com.evnelia.models.dto.SendRegisterDetailsDTO
import com.evnelia.utils.Util
import java.util.Locale
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Most calls go straight to apiService; only getCustomer goes through dataSource.
 */
class UserRepository(
    private val apiService: ApiService,
    private val dataSource: RemoteDataSource,
    private val prefs: AppPrefs
)  {

    /**
     * Passes the IP address in the first LoginDTO field, the one authenticate fills with the
     * username, together with the fixed "app" second field. Only the token header is kept; success
     * carries null instead of the body.
     */
    fun onGuestLogin(ipAddress: String): LiveData<Resource<ResponseBody>> {
        return liveData {
            emit(Resource.loading(null))
            val response = suspendApiCall { apiService.guestLogin(LoginDTO(ipAddress, "app")) }
            if (response.isSuccessful) {
                // A response without the header stores null, replacing any token saved before.
                setToken(response.headers?.get("U-Token"))
                Timber.d("JWT guestLogin")
                emit(Resource.success(null))
            } else {
                emit(Resource.error(response))
            }
        }
    }

    fun authenticate(username: String, password: String): LiveData<Resource<Customer>> {
        return liveData {
            emit(Resource.loading(null))
            val response = suspendApiCall { apiService.login(LoginDTO(username, password)) }
            if (response.isSuccessful) {
                setToken(response.headers?.get("U-Token"))
                // Credentials are remembered only after the server has accepted them.
                prefs.userNameRemember = username
                prefs.passwordRemember = password
                prefs.customer = response.body
                prefs.login = true
                emit(Resource.success(response.body))
            } else {
                emit(Resource.error(response = response))
            }
        }
    }

    fun createCustomer(customer: Customer): LiveData<Resource<Customer>> {
        return liveData {
            // Uses the stored branch's id, or 0 when no branch is stored. This runs inside the
            // block, so the passed customer is changed when the LiveData is first observed.
            customer.branchId = prefs.branch?.id ?: 0
            emit(Resource.loading(null))
            val response = suspendApiCall { apiService.createCustomer(customer) }
            if (response.isSuccessful) {
                setToken(response.headers?.get("U-Token"))
                prefs.userNameRemember = customer.email
                prefs.passwordRemember = customer.password
                prefs.customer = response.body
                prefs.login = true
                emit(Resource.success(response.body))
            } else {
                // Copies the error's message onto the response before building the error Resource.
                // When error is null, the message becomes null.
                response.message = response.error?.message
                emit(Resource.error(response = response))
            }
        }
    }

    fun deleteCustomer(deleteDTO: DeleteCustomerDTO): LiveData<Resource<ResponseBody>> {
        return liveData<Resource<ResponseBody>> {
            emit(Resource.loading(null))
            val response = suspendApiCall { apiService.deleteCustomer(deleteDTO) }
            if (response.isSuccessful) {
                // Clears all remembered login state, but the stored JWT is left as it was.
                prefs.userNameRemember = null
                prefs.passwordRemember = null
                prefs.customer = null
                prefs.login= false
                emit(Resource.success(response.body))
            } else {
                emit(Resource.error(response = response))
            }
        }
    }
    fun updateCustomer(customer: Customer): LiveData<Resource<Customer>> {
        return liveData<Resource<Customer>> {
            emit(Resource.loading(null))
            val response = suspendApiCall { apiService.updateCustomer(customer) }
            if (response.isSuccessful) {
                // Only the username is refreshed here; the remembered password and the login flag
                // stay unchanged.
                prefs.userNameRemember = customer.email
                prefs.customer = response.body
                emit(Resource.success(response.body))
            } else {
                emit(Resource.error(response = response))
            }
        }
    }
    fun updatePassword(passwordChangeDTO: PasswordChangeDTO): LiveData<Resource<ResponseBody>> {
        return liveData {
            emit(Resource.loading(null))
            val response = suspendApiCall { apiService.updatePassword(passwordChangeDTO) }
            // The check below peeks at the body source, reading it without consuming it, so the
            // emitted body can still be read. Any body other than "true", ignoring case, leaves
            // the remembered password unchanged.
            if (response.isSuccessful) {
                // body "true": the current password was right and the change is made
                if (response.body?.source()?.peek()?.readUtf8()?.toBoolean() == true)
                    prefs.passwordRemember = passwordChangeDTO.newPassword
                // Success is emitted whatever the body said, and it carries the HTTP code.
                emit(Resource.success(response.body, response.code))
            } else {
                emit(Resource.error(response = response))
            }
        }
    }

    fun resetPassword(passwordResetDTO: PasswordResetDTO): LiveData<Resource<CustomerPasswordResetToken>> {
        return liveData {
            emit(Resource.loading(null))
            val response = suspendApiCall { apiService.resetPassword(passwordResetDTO) }
            if (response.isSuccessful) {
                emit(Resource.success(response.body, response.code))
            } else {
                emit(Resource.error(response = response))
            }
        }
    }

    fun getCustomer(customerId: Int): LiveData<Resource<Customer>> {
        return liveData {
            emit(Resource.loading(null))
            // dataSource already returns a Resource, which is emitted as is after the loading
            // state.
            val response = dataSource.findCustomerById(customerId)
            emit(response)
        }
    }

    /**
     * Every JWT write in this class goes through here.
     */
    private fun setToken(jwt: String?) {
        prefs.jwtToken = jwt
    }

    fun sendRegisterDetailsToCustomer(): LiveData<Resource<ResponseBody>> {
        return liveData {
            emit(Resource.loading(null))
            val company = prefs.company
            // Throws when no customer is stored, after loading has already been emitted.
            val customer = prefs.customer!!
            val locale: Locale
            // The customer's own locale is used only when both language and country are non-blank.
            // For example, language "de" and country "AT" give "de_AT". Otherwise the company
            // locale from Util is used.
            if (customer.country.isNullOrBlank() || customer.language.isNullOrBlank()) {
                locale = Util.getCompanyLocale(company)
            } else {
                locale = Locale(customer.language!!, customer.country!!)
            }
            val dto = SendRegisterDetailsDTO()
            dto.company = company
            dto.branch = prefs.branch
            dto.customer = customer
            dto.locale = locale.toString()
            val response = suspendApiCall { apiService.emailRegisterDetails(dto) }
            if (response.isSuccessful) {
                emit(Resource.success(response.body))
            } else {
                emit(Resource.error(response = response))
            }
        }
    }

    fun createOneSignalCredentials(oneSignalCredentials: OneSignalCredentials): LiveData<Resource<OneSignalCredentials>> {
        return liveData {
            // Unlike the other calls, no loading state is emitted, so the first value observed is
            // already the result.
            val response = suspendApiCall { apiService.createOneSignalCredentials(oneSignalCredentials) }
            if (response.isSuccessful) {
                emit( Resource.success(response.body, response.code))
            } else {
                emit( Resource.error(response = response))
            }
        }
    }
}
