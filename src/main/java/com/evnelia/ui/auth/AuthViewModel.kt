/*
 * Holds the state shared by the sign-in and sign-up screens and starts their network calls. Each
 * request method posts a value into a private trigger LiveData. A switchMap turns that value into
 * a fresh repository call, and the call's Resource is exposed through the matching public
 * LiveData. switchMap only runs while its result is observed, so the screen must observe these
 * LiveData to receive results.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.UserRepository
import okhttp3.ResponseBody

class AuthViewModel(
  private val prefs: AppPrefs,
  private val userRepo: UserRepository,
  private val branchRepo: BranchRepository
) : BaseViewModel() {

  /**
   * A plain var, so changing it notifies no observer.
   */
  var isCheckout = false

  /**
   * Starts with an empty Bundle.
   */
  val signUpBundle = MutableLiveData(Bundle())

  val signInBundle = MutableLiveData(Bundle())

  val loading = MutableLiveData(false)

  private val _tabIndex = MutableLiveData<Int>()
  val onTabIndex: LiveData<Int> get() = _tabIndex

  private val _onCustomer = MutableLiveData<Customer>()
  val onCustomer: LiveData<Customer> get() = _onCustomer

  private val _createCustomer = MutableLiveData<Customer>()
  /**
   * Each posted customer starts a new createCustomer call, and switchMap drops the previous
   * source.
   */
  val createCustomer: LiveData<Resource<Customer>> = _createCustomer.switchMap {
    userRepo.createCustomer(it)
  }

  private val _branch = MutableLiveData<Int>()
  val branch: LiveData<Resource<Branch>> = _branch.switchMap {
    branchRepo.getBranch(it)
  }

  private val _login = MutableLiveData<Pair<String, String>>()
  /**
   * The pair holds the username first and the password second.
   */
  val login: LiveData<Resource<Customer>> = _login.switchMap {
    userRepo.authenticate(it.first, it.second)
  }

  private val _sendRegisterDetails = MutableLiveData<Boolean>()
  /**
   * The Boolean itself is unused; any posted value starts a new call.
   */
  val sendRegisterDetails: LiveData<Resource<ResponseBody>> = _sendRegisterDetails.switchMap {
    userRepo.sendRegisterDetailsToCustomer()
  }

  /**
   * Uses setValue, so it must run on the main thread.
   */
  fun setTabIndex(index: Int) {
    _tabIndex.value = index
  }

  fun setCustomer(customer: Customer?) {
    _onCustomer.value = customer
  }

  fun createCustomer(customer: Customer) {
    _createCustomer.postValue(customer)
  }

  /**
   * The repository result is neither stored nor exposed here.
   */
  fun updateCustomer(customer: Customer) {
    userRepo.updateCustomer(customer)
  }

  fun getBranch(branchID: Int) {
    _branch.postValue(branchID)
  }

  /**
   * postValue applies on the main thread later, and if it is called twice before then, only the
   * last pair is delivered.
   */
  fun login(username: String, password: String) {
    _login.postValue(username to password)
  }

  fun sendRegisterDetailsToCustomer() {
    _sendRegisterDetails.postValue(true)
  }
}
