/*
 * Builds the NavDirections values used to leave the address list. Two private actions lead to the
 * map and add-address screens and pack an optional Address into a Bundle, while every other
 * factory passes its arguments by name to MainNavigationDirections. The constructor is private, so
 * directions are obtained only through the companion functions. Each result exposes getActionId
 * and getArguments, which navigation reads to pick the destination and its inputs.
 */
package com.evnelia.ui.address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.MainNavigationDirections
import com.evnelia.R
import com.evnelia.models.Address
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.Product
import java.io.Serializable

class AddressListFragmentDirections private constructor() {
       /**
        * As a data class, two instances holding equal addresses compare equal; the action id is
        * fixed to R.id.action_to_mapFragment.
        */
       private data class ActionToMapFragment(
               val address: Address?=null
       ) : NavDirections {
               override fun getActionId(): Int = R.id.action_to_mapFragment

               @Suppress("CAST_NEVER_SUCCEEDS")
               override fun getArguments(): Bundle {
                       val result = Bundle()
                       // The check tests the Address class, not the instance, so the same branch
                       // is taken on every call. Parcelable is chosen when Address is both, and a
                       // null address is still stored under "address" with a null value. If
                       // Address is neither, the returned bundle has no entries.
                       if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                               result.putParcelable("address", this.address as Parcelable?)
                       } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                               result.putSerializable("address", this.address as Serializable?)
                       }
                       return result
               }
       }

       /**
        * Packs the address exactly as ActionToMapFragment does, but the action id is
        * R.id.action_to_addAddressFragment.
        */
       private data class ActionToAddAddressFragment(
               val address: Address?=null
       ) : NavDirections {
               override fun getActionId(): Int = R.id.action_to_addAddressFragment

               @Suppress("CAST_NEVER_SUCCEEDS")
               override fun getArguments(): Bundle {
                       val result = Bundle()
                       if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                               result.putParcelable("address", this.address as Parcelable?)
                       } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                               result.putSerializable("address", this.address as Serializable?)
                       }
                       return result
               }
       }

       /**
        * These are the public entry points. The first two build the local actions, and the rest
        * delegate unchanged, so their Bundle layout is decided by MainNavigationDirections.
        */
       companion object {
               fun actionToMapFragment(address: Address?=null): NavDirections =
                       ActionToMapFragment(address)

               fun actionToAddAddressFragment(address: Address?=null): NavDirections =
                       ActionToAddAddressFragment(address)

               /**
                * product is the only required argument; the rest default to null, false or 0.
                */
               fun actionToAddItemFragment(
                       product: Product,
                       branch: Branch?=null,
                       category: Category?=null,
                       orderItem: OrderItem?=null,
                       isUpdateBasket: Boolean = false,
                       position: Int = 0
               ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product = product, branch = branch, category = category, orderItem = orderItem, isUpdateBasket = isUpdateBasket, position = position)

               /**
                * With no argument, branchId is forwarded as 0.
                */
               fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
                       MainNavigationDirections.actionToBranchInfoFragment(branchId = branchId)

               fun actionToBasketFragment(): NavDirections =
                       MainNavigationDirections.actionToBasketFragment()

               fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
                   NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout = isCheckout,
               isSignUp = isSignUp)

               /**
                * Both category ids default to -1 and the location inputs to null, so calling
                * actionToBranchListFragment() with no arguments forwards (-1, -1, null, null).
                */
               fun actionToBranchListFragment(
                       businessCategoryId: Int = -1,
                       businessSubCategoryId: Int = -1,
                       latLng: LatLng?=null,
                       postCode: String?=null
               ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId = businessCategoryId, businessSubCategoryId = businessSubCategoryId, latLng = latLng, postCode = postCode)

               fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false):
                   NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch =
               branch, isCollection = isCollection)

               fun actionToHomeMapFragment(): NavDirections =
                       MainNavigationDirections.actionToHomeMapFragment()

               fun actionToBranchSearchStoreFragment(): NavDirections =
                       MainNavigationDirections.actionToBranchSearchStoreFragment()

               fun actionToHomePostCodeLatLongFragment(latLng: LatLng?=null):
                   NavDirections = MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng
             = latLng)

               fun actionToHomeCategoryCircleFragment(latLng: LatLng?=null):
                   NavDirections = MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng =
             latLng)

               /**
                * The subcategory array and its business category are required, and only latLng may
                * be omitted.
                */
               fun actionToHomeSubCategoryFragment(
                       businessSubCategories: Array<BusinessSubCategory>,
                       businessCategory: BusinessCategory,
                       latLng: LatLng?=null
               ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories = businessSubCategories, businessCategory = businessCategory, latLng = latLng)

               /**
                * customerOrder is the only required argument. The two other flags default to
                * false, and branch and customer default to null.
                */
               fun actionToConfirmationFragment(
                       viaMenuDrawer: Boolean = false,
                       branch: Branch?=null,
                       customerOrder: CustomerOrder,
                       customer: Customer?=null,
                       isSendOrder: Boolean = false
               ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer
           = viaMenuDrawer, branch = branch, customerOrder = customerOrder, customer = customer,
           isSendOrder = isSendOrder)

               /**
                * The subcategory ids are a nullable IntArray, so a null can be forwarded
                * separately from an empty array.
                */
               fun actionToBranchFiltersCuisinesFragment(
                       latLng: LatLng?=null,
                       businessCategoryId: Int = -1,
                       businessSubCategoryIds: IntArray?=null
               ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng = latLng, businessCategoryId = businessCategoryId, businessSubCategoryIds = businessSubCategoryIds)
       }
}
