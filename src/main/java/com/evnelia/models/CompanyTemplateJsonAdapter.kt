/*
 * Converts CompanyTemplate to and from JSON objects with Moshi. fromJson reads each known name
 * into a nullable local and skips unknown names. Only after the object closes does it check that
 * all five fields arrived, so a missing field fails after the whole object has been consumed. One
 * String adapter serves all four text fields, and toJson writes the five fields in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompanyTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyTemplate>() {
  /**
   * selectName returns positions in this list, and each position is matched by one branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("templateName", "subjectLine",
      "content", "contentType", "companyId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "templateName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "companyId")

  override fun toString(): String {
    // 37 is 21 for the prefix, 15 for CompanyTemplate and 1 for the closing parenthesis.
    return buildString(37) {
        append("GeneratedJsonAdapter(").append("CompanyTemplate").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): CompanyTemplate {
    // A null local means the field has not been seen yet. A field repeated in the JSON keeps its
    // last value.
    var templateName0: String? = null
    var subjectLine1: String? = null
    var content2: String? = null
    var contentType3: String? = null
    var companyId4: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws unexpectedNull here. An absent field is handled
          // differently and throws missingProperty below.
          templateName0 = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("templateName", "templateName", reader)
        }
        1 -> {
          subjectLine1 = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subjectLine", "subjectLine", reader)
        }
        2 -> {
          content2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        3 -> {
          contentType3 = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contentType", "contentType", reader)
        }
        4 -> {
          companyId4 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId",
              "companyId", reader)
        }
      }
    }
    reader.endObject()
    // Every field is required. Arguments are checked in parameter order, so JSON lacking both
    // subjectLine and content reports subjectLine.
    return CompanyTemplate(
        templateName = templateName0 ?: throw Util.missingProperty("templateName", "templateName",
            reader),
        subjectLine = subjectLine1 ?: throw Util.missingProperty("subjectLine", "subjectLine",
            reader),
        content = content2 ?: throw Util.missingProperty("content", "content", reader),
        contentType = contentType3 ?: throw Util.missingProperty("contentType", "contentType",
            reader),
        companyId = companyId4 ?: throw Util.missingProperty("companyId", "companyId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompanyTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are always written because none of the fields can be null.
    writer.beginObject()
    writer.name("templateName")
    stringAdapter.toJson(writer, value_.templateName)
    writer.name("subjectLine")
    stringAdapter.toJson(writer, value_.subjectLine)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("companyId")
    intAdapter.toJson(writer, value_.companyId)
    writer.endObject()
  }
}
