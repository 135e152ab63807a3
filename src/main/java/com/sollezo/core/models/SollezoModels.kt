/*
 * Plain data for the shared backend: the stored session, the sign-in and phone requests, and the
 * order and FAQ results.
 */
package com.sollezo.core.models

data class SollezoSession(val id: String, val token: String, val name: String, val type: String)

/**
 * A null teamId comes from SessionRepositoryImpl when no team is configured.
 */
data class SignInRequest(val token: String, val type: String, val teamId: Int?)

/**
 * code is null when asking for a code and set when verifying it.
 */
data class PhoneRequest(val phone: String, val code: String? = null)

data class PhoneToken(val token: String)

data class SollezoOrder(val id: String, val date: String, val total: Double)

data class SollezoFAQ(val question: String, val answer: String)
