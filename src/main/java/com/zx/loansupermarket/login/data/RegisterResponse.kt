/*
 * Carries the fields returned by the register call, including the token.
 */
package com.zx.loansupermarket.login.data

data class RegisterResponse(
    val id: String,
    val mobile: String,
    val c_time: String,
    val token: String,
    val pwd: String
)
