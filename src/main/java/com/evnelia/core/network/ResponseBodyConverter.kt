/*
 * Unwraps ApiWrapData envelopes: the delegate parses the body, and only a status of "OK" returns
 * the payload; any other status, or a null result, throws ApiException with the error text.
 */
package com.evnelia.core.network

import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException

class ResponseBodyConverter<T>(private val converter: Converter<ResponseBody, ApiWrapData<T>>) :
    Converter<ResponseBody, T> {

    @Throws(IOException::class, ApiException::class)
    override fun convert(responseBody: ResponseBody): T {
        val data = converter.convert(responseBody)
        if (data?.status == "OK") return data.data
        throw ApiException(data?.error)
    }
}
