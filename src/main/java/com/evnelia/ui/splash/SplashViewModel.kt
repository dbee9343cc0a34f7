/*
 * Turns the splash screen's one-shot requests into LiveData that the activity observes. Each
 * request has a private trigger. Posting to it makes switchMap call the matching repository and
 * expose that repository's LiveData, so the call runs only once a value is posted and the result
 * is observed. AppPrefs is the shared store: login clears it, saveCompany and saveBranch fill it,
 * and the branch and count requests read the saved customer and company from it.
 */
package com.evnelia.ui.splash

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.AddressFieldRule
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.CompanyRepository
import com.evnelia.repos.UserRepository
import com.evnelia.utils.Util

class SplashViewModel(
    private val userRepo: UserRepository,
    private val branchRepo: BranchRepository,
    private val companyRepo: CompanyRepository,
    val prefs: AppPrefs,
) : BaseViewModel() {

    private val _login = MutableLiveData<Boolean>()
    private val _guestLogin = MutableLiveData<Boolean>()
    private val _company = MutableLiveData<Int>()
    private val _branch = MediatorLiveData<Boolean>()
    /**
     * When Util.getLocalIpAddress returns null, the fixed address string is sent instead.
     */
    val guestLogin = _guestLogin.switchMap {
        userRepo.onGuestLogin(Util.getLocalIpAddress() ?: "203.0.113.10")
    }
    val login = _login.switchMap {
        // Both remembered values are dereferenced with !!. login posts this trigger only when a
        // user name is stored, and it assumes a password is stored with it.
        userRepo.authenticate(prefs.userNameRemember!!, prefs.passwordRemember!!)
    }
    val company = _company.switchMap {
        companyRepo.getCompany(it)
    }
    val branch = _branch.switchMap {
        // A logged-in customer with a branch (branchId 0 is none) gets that branch; otherwise the
        // first branch of the saved company, or of company 126.
        return@switchMap if (prefs.isLogin && (prefs.customer?.branchId ?: 0) != 0) {
            branchRepo.getBranch(prefs.customer?.branchId!!)
        } else {
            branchRepo.getFirstBranch(prefs.company?.id ?: 126)
        }
    }

    fun login() {
        // Clears any stored customer and the signed-in flag so a failed login leaves no stale session.
        prefs.customer = null
        prefs.login = false
        if (prefs.userNameRemember != null) {
            // Every posted value re-runs the switchMap, so calling login again starts a fresh
            // authenticate request.
            _login.postValue(true)
        } else {
            guestLogin()
        }
    }

    fun guestLogin() {
        _guestLogin.postValue(true)
    }

    fun getCompany(companyID: Int) {
        _company.postValue(companyID)
    }

    fun getBranch_2() {
        _branch.postValue(true)
    }

    fun countBranches() = HashMap<String, String>().let {
        // Requires saveCompany to have stored a company first. Company id 42 gives the query
        // {companyID: "42", active: "1"}.
        it["companyID"] = prefs.company!!.id.toString()
        it["active"] = "1"
        branchRepo.countBranches(it)
    }


    fun saveCompany(company: Company?) {
        prefs.company = company
        // Address rules, workflow settings and categories are saved only when present.
        if (company?.addressFieldRules != null) {
            prefs.addressFieldRules = company.addressFieldRules as List<AddressFieldRule>
        }
        if (company?.workFlowSettings != null) {
            prefs.workFlowSettings = company.workFlowSettings
        }
        if (company?.businessCategories != null) {
            prefs.businessCategories = company.businessCategories
        }
    }

    fun saveBranch(branch: Branch?) {
        prefs.branch = branch
    }

    fun saveZendeskJson(zendeskJson: String) {
        prefs.zendeskJson = zendeskJson
    }
}
