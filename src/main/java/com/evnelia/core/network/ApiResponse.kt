/*
 * Turns either a Retrofit response or a thrown error into one result with code, message, body,
 * headers and parsed ApiError.
 */
package com.evnelia.core.network

import com.google.gson.Gson
import com.evnelia.utils.Log
import okhttp3.Headers
import retrofit2.Response

class ApiResponse<T> {
  val code: Int
  var message: String? = null
  var body: T? = null
  var headers: Headers? = null
  var error: ApiError? = null

  /**
   * The range includes 300, so a 300 response also counts as successful.
   */
  val isSuccessful: Boolean
    get() = code in 200..300

  constructor(error: Throwable) {
    Log.e(error.message.toString(),"ApiResponse Exception: ")
    if (error is ApiException) {
      code = error.errorCode
      message = error.errorMessage
    } else {
      code = 500
      message = error.message
    }
    body = null
  }

  constructor(response: Response<T>) {
    code = response.code()
    if (response.isSuccessful) {
      body = response.body()
      message = null
      headers = response.headers()
    } else {
      try {
        // A missing error body becomes an empty string, for which Gson returns null, leaving error
        // and message null.
        val temp = response.errorBody()?.string() ?: ""
        error = Gson().fromJson(temp, ApiError::class.java)
        error?.let { message = it.message }
      } catch (ex: Exception) {
        body = null
      }

      // A 429 gets a fixed text; any other code keeps the server's parsed message, if any.
      message = when(code) {
        429 -> "Too Many Requests"
        else -> message
      }
    }
  }
}
