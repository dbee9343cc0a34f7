/*
 * Converts Website objects to and from JSON, where every value is nullable and every key optional.
 * For each known key, reading records the value and a flag marking that the key was present. It
 * then starts from a new Website and assigns only the flagged properties, so absent keys keep the
 * class defaults while an explicit null is stored as null. Writing emits all nine keys in a fixed
 * order whatever their values.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebsiteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Website>() {
  /**
   * Keys are alphabetical with id last, and the index selectName returns picks the branch in
   * fromJson, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("company", "mobileFolderPath",
      "mobileWebsiteURL", "rootStaticMobileUrl", "rootStaticUrl", "scheme", "standardFolderPath",
      "standardWebsiteURL", "id")

  private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter<Company?>(Company::class.java,
      emptySet(), "company")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "mobileFolderPath")

  /**
   * id is read as a boxed Integer so a JSON null is kept as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "id")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Website").append(')')
    }

  override fun fromJson(reader: JsonReader): Website {
    var company: Company? = null
    var mobileFolderPath: String? = null
    var mobileWebsiteURL: String? = null
    var rootStaticMobileUrl: String? = null
    var rootStaticUrl: String? = null
    var scheme: String? = null
    var standardFolderPath: String? = null
    var standardWebsiteURL: String? = null
    var id: Int? = null
    // These flags, not null checks, record presence: a key sent as null sets its flag and later
    // overwrites the default with null.
    var company_set = false
    var mobileFolderPath_set = false
    var mobileWebsiteURL_set = false
    var rootStaticMobileUrl_set = false
    var rootStaticUrl_set = false
    var scheme_set = false
    var standardFolderPath_set = false
    var standardWebsiteURL_set = false
    var id_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and the last value wins, and -1 marks a name outside the
      // options list.
      when (reader.selectName(options)) {
        0 -> {
          company = nullableCompanyAdapter.fromJson(reader)
          company_set = true
        }
        1 -> {
          mobileFolderPath = nullableStringAdapter.fromJson(reader)
          mobileFolderPath_set = true
        }
        2 -> {
          mobileWebsiteURL = nullableStringAdapter.fromJson(reader)
          mobileWebsiteURL_set = true
        }
        3 -> {
          rootStaticMobileUrl = nullableStringAdapter.fromJson(reader)
          rootStaticMobileUrl_set = true
        }
        4 -> {
          rootStaticUrl = nullableStringAdapter.fromJson(reader)
          rootStaticUrl_set = true
        }
        5 -> {
          scheme = nullableStringAdapter.fromJson(reader)
          scheme_set = true
        }
        6 -> {
          standardFolderPath = nullableStringAdapter.fromJson(reader)
          standardFolderPath_set = true
        }
        7 -> {
          standardWebsiteURL = nullableStringAdapter.fromJson(reader)
          standardWebsiteURL_set = true
        }
        8 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested arrays or objects included, so reading resumes
          // at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only flagged keys replace the defaults, so {"scheme":"https"} yields a Website whose other
    // fields are still null.
    val result = Website()
    if (company_set) {
      result.company = company
    }
    if (mobileFolderPath_set) {
      result.mobileFolderPath = mobileFolderPath
    }
    if (mobileWebsiteURL_set) {
      result.mobileWebsiteURL = mobileWebsiteURL
    }
    if (rootStaticMobileUrl_set) {
      result.rootStaticMobileUrl = rootStaticMobileUrl
    }
    if (rootStaticUrl_set) {
      result.rootStaticUrl = rootStaticUrl
    }
    if (scheme_set) {
      result.scheme = scheme
    }
    if (standardFolderPath_set) {
      result.standardFolderPath = standardFolderPath
    }
    if (standardWebsiteURL_set) {
      result.standardWebsiteURL = standardWebsiteURL
    }
    if (id_set) {
      result.id = id
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: Website?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nulls go to the writer like any other value, and whether they appear in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("company")
    nullableCompanyAdapter.toJson(writer, value.company)
    writer.name("mobileFolderPath")
    nullableStringAdapter.toJson(writer, value.mobileFolderPath)
    writer.name("mobileWebsiteURL")
    nullableStringAdapter.toJson(writer, value.mobileWebsiteURL)
    writer.name("rootStaticMobileUrl")
    // The getter rebuilds this value from mobileFolderPath, so what is written is not whatever was
    // read for rootStaticMobileUrl.
    nullableStringAdapter.toJson(writer, value.rootStaticMobileUrl)
    writer.name("rootStaticUrl")
    nullableStringAdapter.toJson(writer, value.rootStaticUrl)
    writer.name("scheme")
    nullableStringAdapter.toJson(writer, value.scheme)
    writer.name("standardFolderPath")
    nullableStringAdapter.toJson(writer, value.standardFolderPath)
    writer.name("standardWebsiteURL")
    nullableStringAdapter.toJson(writer, value.standardWebsiteURL)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
