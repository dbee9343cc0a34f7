package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.api.models.ApiBranding;
import com.syvinor.shake.internal.data.api.models.ApiChatMessage;
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse;
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest;
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse;
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest;
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse;
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse;
import com.syvinor.shake.internal.domain.models.AppRegister;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * REST client interface of Shake backend services.
 */
public interface ShakeApi {

    @POST("/api/1.0/issue_tracking/apps")
    Object registerApp(
            @Body AppRegister appRegisterParams,
            Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Returns a Call instead of suspending, so the report uploader can run it synchronously on its
     * worker thread.
     */
    @POST("/api/1.0/issue_tracking/apps/{bundle_id}")
    Call<ResponseBody> uploadReport(@Path("bundle_id") String bundleId, @Body ShakeReport shakeReport);

    @POST("/api/1.0/user_model/app_user")
    Object registerUser(
            @Body RegisterUserRequest body,
            Continuation<? super RegisterUserResponse> continuation
    );

    @POST("/api/1.0/user_model/app_user/{id}")
    Object updateUser(
            @Path("id") String userId,
            @Body UpdateUserRequest updateUserReq,
            Continuation<? super Response<UpdateUserResponse>> continuation
    );

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/read")
    Object readTicket(
            @Path("userId") String userId,
            @Body ReadTicketRequest body,
            Continuation<? super ReadTicketResponse> continuation
    );

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/reply")
    Object replyToTicket(
            @Path("userId") String userId,
            @Body ReplyTicketRequest body,
            Continuation<? super ApiChatMessage> continuation
    );

    /**
     * Sent as a multipart upload; the returned RemoteUrl is the address a report then refers to.
     */
    @Multipart
    @POST("/api/1.0/files")
    Call<RemoteUrl> uploadFile(@Part MultipartBody.Part file);

    /**
     * A null lastSync leaves the query parameter out of the request.
     */
    @GET("/api/1.0/user_model/app_user/{userId}/tickets_sync")
    Object fetchTickets(
            @Path("userId") String userId,
            @Query("last_sync") Long lastSync,
            Continuation<? super FetchTicketsResponse> continuation
    );

    @GET("/api/1.0/white_labeling")
    Object fetchBranding(Continuation<? super ApiBranding> continuation);

    /**
     * Crash reports go to a separate endpoint from issue reports, with the same bundle id path.
     */
    @POST("/api/1.0/crash_reporting/apps/{bundle_id}")
    Call<ResponseBody> uploadCrashReport(@Path("bundle_id") String bundleId, @Body ShakeReport shakeReport);

    @Multipart
    @POST("/api/1.0/files/crash_report")
    Call<ResponseBody> uploadCrashFile(@Part MultipartBody.Part file);
}
