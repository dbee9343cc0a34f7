/*
 * Declares the backend endpoints as a Retrofit interface. Suspend functions run in coroutines and
 * return either the parsed body or a Response. The Call-returning uploads (report, crash report,
 * files) are executed or enqueued by their callers. Path parameters are nullable in Kotlin, but
 * Retrofit rejects a null path value when the call is made.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiBranding
import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse
import com.syvinor.shake.internal.domain.models.AppRegister
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * REST client interface of Shake backend services.
 */
internal interface ShakeApi {
    /**
     * Returns the raw Response, so an HTTP error status does not throw and the caller must check
     * it.
     */
    @POST("/api/1.0/issue_tracking/apps")
    suspend fun registerApp(@Body appRegisterParams: AppRegister): Response<ResponseBody>

    @POST("/api/1.0/issue_tracking/apps/{bundle_id}")
    fun uploadReport(@Path("bundle_id") bundleId: String?, @Body shakeReport: ShakeReport): Call<ResponseBody>

    /**
     * Returns the body type directly, so an HTTP error status throws HttpException in the calling
     * coroutine.
     */
    @POST("/api/1.0/user_model/app_user")
    suspend fun registerUser(@Body body: RegisterUserRequest): RegisterUserResponse

    @POST("/api/1.0/user_model/app_user/{id}")
    suspend fun updateUser(
        @Path("id") userId: String?,
        @Body request: UpdateUserRequest
    ): Response<UpdateUserResponse>

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/read")
    suspend fun readTicket(@Path("userId") userId: String?, @Body body: ReadTicketRequest): ReadTicketResponse

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/reply")
    suspend fun replyToTicket(@Path("userId") userId: String?, @Body body: ReplyTicketRequest): ApiChatMessage

    /**
     * Takes one multipart part, such as the "file" part built by HeaderMapConverter.toPart. The
     * response body is parsed as the uploaded file's RemoteUrl.
     */
    @Multipart
    @POST("/api/1.0/files")
    fun uploadFile(@Part file: MultipartBody.Part): Call<RemoteUrl>

    /**
     * A null lastSync leaves the last_sync query parameter out of the URL.
     */
    @GET("/api/1.0/user_model/app_user/{userId}/tickets_sync")
    suspend fun fetchTickets(@Path("userId") userId: String?, @Query("last_sync") lastSync: Long?): FetchTicketsResponse

    @GET("/api/1.0/white_labeling")
    suspend fun fetchBranding(): ApiBranding

    /**
     * Sends the same body type as uploadReport, to the crash-reporting path.
     */
    @POST("/api/1.0/crash_reporting/apps/{bundle_id}")
    fun uploadCrashReport(@Path("bundle_id") bundleId: String?, @Body shakeReport: ShakeReport): Call<ResponseBody>

    /**
     * Unlike uploadFile, the raw response body is returned and not parsed.
     */
    @Multipart
    @POST("/api/1.0/files/crash_report")
    fun uploadCrashFile(@Part file: MultipartBody.Part): Call<ResponseBody>
}
