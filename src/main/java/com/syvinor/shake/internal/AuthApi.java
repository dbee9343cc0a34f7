package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Auth;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit suspend-style endpoint that posts the grant type, client id and secret as a form to
 * obtain a token.
 */
public interface AuthApi {
    @FormUrlEncoded
    @POST("auth/oauth2/token")
    Object requestToken(
        @Field("grant_type") String grantType,
        @Field("client_id") String clientId,
        @Field("client_secret") String clientSecret,
        Continuation<? super Response<Auth>> continuation
    );
}
