/*
 * Declares the Retrofit interfaces for the shared backend: sign-in, phone code login, store orders
 * and FAQs. SessionRepositoryImpl, PhoneLoginViewModel and FAQViewModel call them.
 */
package com.sollezo.core.datasources

import com.sollezo.core.models.PhoneRequest
import com.sollezo.core.models.PhoneToken
import com.sollezo.core.models.SignInRequest
import com.sollezo.core.models.SollezoFAQ
import com.sollezo.core.models.SollezoOrder
import com.sollezo.core.models.SollezoSession
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface SollezoCoreDataSource {
    /**
     * Returns the session that SessionRepositoryImpl stores both on disk and in memory.
     */
    @POST("sessions")
    suspend fun signIn(@Body request: SignInRequest): SollezoSession

    /**
     * Success carries no data, and any failure reaches the caller as an exception.
     */
    @POST("phone/code")
    suspend fun requestPhoneCode(@Body request: PhoneRequest)

    /**
     * The request must carry both the phone number sent earlier and the code the user typed.
     */
    @POST("phone/verify")
    suspend fun verifyPhoneCode(@Body request: PhoneRequest): PhoneToken
}

interface SollezoStoreOrderDataSource {
    /**
     * The header value must already include its scheme, since SessionRepositoryImpl passes "Bearer
     * " plus the token.
     */
    @GET("orders")
    suspend fun orders(@Header("Authorization") authorization: String, @Query("storeId") storeId: String): List<SollezoOrder>
}

interface SollezoCoreTicketDataSource

interface FAQDataSource {
    @GET("faqs")
    suspend fun faqs(): List<SollezoFAQ>
}
