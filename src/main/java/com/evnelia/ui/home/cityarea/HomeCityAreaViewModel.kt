package com.evnelia.ui.home.cityarea

import androidx.lifecycle.MutableLiveData
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Company
import com.evnelia.models.WorkFlowSetting
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.CityAreaRepository
import com.evnelia.repos.CompanyRepository

class HomeCityAreaViewModel(
    private val companyRepo: CompanyRepository,
    private val branchRepo: BranchRepository,
    private val cityAreaRepo: CityAreaRepository,
    val prefs: AppPrefs,
) : BaseViewModel() {
    /**
     * Throws at construction if no company is saved in prefs.
     */
    var company: Company = prefs.company!!
    private val _getWorkFlowSetting: MutableLiveData<List<WorkFlowSetting>> = MutableLiveData()

    /**
     * Read once at construction; later changes to prefs are not reflected here.
     */
    val workFlowSettings: List<WorkFlowSetting>? =  prefs.workFlowSettings

    init {
        _getWorkFlowSetting.value = prefs.workFlowSettings
    }

    fun getBranch(id: Int) = branchRepo.getBranch(id)

    fun getCitiesFromCountryAndCompany(countryID: Int, companyId: Int) =
        cityAreaRepo.getCitiesFromCountryAndCompany(
            countryID,
            companyId
        )

    /**
     * Always requests the company with id 126, whatever company is saved in prefs.
     */
    fun getCompany_2() = companyRepo.getCompany(126)
}
