/*
 * Exception carrying a numeric code, 500 unless one is given, plus a separate errorMessage; the
 * cause-only constructor leaves errorMessage null.
 */
package com.evnelia.core.network

open class ApiException : Exception {
  var errorCode: Int = 500
  var errorMessage: String? = null

  constructor(message: String?) : super(message) {
    this.errorCode = 500
    errorMessage = message
  }

  constructor(message: String, cause: Throwable) : super(message, cause) {
    this.errorCode = 500
    errorMessage = message
  }

  constructor(cause: Throwable) : super(cause) {
    this.errorCode = 500
  }
  constructor(message: String?, errorCode: Int) : super(message) {
    this.errorCode = errorCode
    // Code 429 replaces the given message with fixed text.
    errorMessage = when(this.errorCode) {
      429 -> "Cloudflare to restrict access"
      else -> message
    }
  }

}
