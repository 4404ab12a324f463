/*
 * Pairs a mobile string with a key string; Kotlin rejects null for either.
 */
package com.zx.loansupermarket.home.domain

data class LoanMarketLoginRequest(val mobile: String, val key: String)
