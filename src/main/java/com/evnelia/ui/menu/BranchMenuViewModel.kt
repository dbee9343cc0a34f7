/*
 * Provides a ViewModel that loads a branch and its menus through the repositories. Each call
 * returns the repository's LiveData of Resource directly. The menu calls build fixed query maps,
 * and the Factory supplies the repositories and prefs to the constructor.
 */
package com.evnelia.ui.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Branch
import com.evnelia.models.Menu
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.MenuRepository

class BranchMenuViewModel(
    private val branchRepo: BranchRepository,
    private val menuRepo: MenuRepository,
    val prefs: AppPrefs

) : BaseViewModel() {


    fun getBranch(branchId: Int): LiveData<Resource<Branch>> = branchRepo.getBranch(branchId)

    /**
     * Each call builds a new map and starts a new repository request. getAllMenus sends the same
     * fixed companyID, so the two values must change together.
     */
    fun getMenu(id: Int): LiveData<Resource<Menu>> = menuRepo.findMenuById(
        id, hashMapOf(
            "companyID" to "126",
            "excludeFields" to "optiongroups,optionoptiongroups,productoptiongroups,allergies,dietaries,productdaytimes,producttags,ingredients,nutritions"
        )
    )

    /**
     * branchId is sent as a string, and only menus with "active" set to "1" are requested.
     */
    fun getAllMenus(branchId: Int): LiveData<Resource<List<Menu>>> = menuRepo.findMenus(
        hashMapOf(
            "companyID" to "126",
            "branchID" to "$branchId",
            "active" to "1",
            "excludeFields" to "all")
    )

    class Factory(
        private val branchRepo: BranchRepository,
        private val menuRepo: MenuRepository,
        private val prefs: AppPrefs
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked. Requesting another ViewModel class from this factory still
            // returns a BranchMenuViewModel, which fails where the caller uses it as the requested
            // type.
            return BranchMenuViewModel(branchRepo, menuRepo, prefs) as T
        }
    }

}
