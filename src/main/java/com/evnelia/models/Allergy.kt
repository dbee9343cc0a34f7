/*
 * Holds an allergy's name in four slots, three descriptions, an icon photo URL, a company id and
 * an archive flag, with a Moshi-generated JSON adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Allergy : Persistable(), MultiName {
    override var name: String? = null
    override var name1: String? = null
    override var name2: String? = null
    override var name3: String? = null

    var description1: String? = null
    var description2: String? = null
    var description3: String? = null


    var foodAllergyIconPhotoUrl: String? = null

    var companyId: Int? = null

    var archive: Boolean = false
}
