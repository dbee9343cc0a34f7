/*
 * Holds a business subcategory with mutable, mostly nullable properties, and moves it between
 * Android components as a Parcelable, alongside Java serialization and Moshi. A Parcel is read
 * back by position, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order. CREATOR rebuilds instances through that constructor.
 */
package com.evnelia.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class BusinessSubCategory() : Serializable, Comparable<BusinessSubCategory>, Parcelable {
    var id: Int? = null
    var name: String? = null
    var iconUrl: String? = null
    var isActive: Boolean = false
    var businessCategoryId: Int? = null

    constructor(parcel: Parcel) : this() {
        // id is read first, and readValue restores a null id as null.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        iconUrl = parcel.readString()
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        isActive = parcel.readByte() != 0.toByte()
        businessCategoryId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun compareTo(other: BusinessSubCategory): Int {
        // Throws NullPointerException if either id is null.
        return id!!.compareTo(other.id!!)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Unlike writeInt, writeValue can record a null Int, which the readValue calls in the
        // constructor need.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeValue(businessCategoryId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BusinessSubCategory> {
        override fun createFromParcel(parcel: Parcel): BusinessSubCategory {
            return BusinessSubCategory(parcel)
        }

        override fun newArray(size: Int): Array<BusinessSubCategory?> {
            return arrayOfNulls(size)
        }
    }
}
