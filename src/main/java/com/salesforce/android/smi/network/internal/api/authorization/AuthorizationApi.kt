/*
 * Declares the Retrofit suspend endpoints of the messaging authorization service. It obtains an
 * access token for a verified user, obtains and renews a persisted unauthenticated token, and
 * revokes a token. The three token calls send a JSON body plus the same five client query
 * parameters: AppName, DeviceType, Os, OsVersion and ClientVersion. revokeToken instead takes the
 * Authorization header directly from its caller. Paths are relative, so the host comes from the
 * Retrofit base URL.
 */
package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.network.internal.dto.request.RevokeTokenRequest
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.network.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.network.internal.dto.request.userVerification.UserVerificationAuthTokenRequest
import com.salesforce.android.smi.network.internal.dto.response.AuthenticatedTokenResponse
import com.salesforce.android.smi.network.internal.dto.response.UnauthenticatedTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

internal interface AuthorizationApi {
    /**
     * Because this returns a body type rather than Response, Retrofit throws HttpException on a
     * non-2xx status. revokeToken returns Response<Unit>, so its caller inspects the status code
     * instead.
     */
    @POST("iamessage/v1/authorization/authenticated/accessToken")
    suspend fun getAuthenticatedToken(
        @Body authenticatedTokenPost: UserVerificationAuthTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String
    ): AuthenticatedTokenResponse?

    @POST("iamessage/v1/authorization/revokeToken")
    suspend fun revokeToken(
        @Body revokeTokenRequest: RevokeTokenRequest,
        @Header("Authorization") authHeader: String
    ): Response<Unit>?

    @POST("iamessage/v1/authorization/unauthenticated/persistedToken")
    suspend fun getUnauthenticatedToken(
        @Body unauthenticatedTokenPost: UnauthenticatedTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String
    ): UnauthenticatedTokenResponse?

    @POST("iamessage/v1/authorization/renewToken")
    suspend fun renewUnauthenticatedToken(
        @Body unauthenticatedRenewPost: UnauthenticatedRenewTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String
    ): UnauthenticatedTokenResponse?
}
