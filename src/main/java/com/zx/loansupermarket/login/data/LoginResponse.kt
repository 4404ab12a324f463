/*
 * Account fields returned by login, including the token and mobile number.
 */
package com.zx.loansupermarket.login.data

data class LoginResponse(
        val id: String,
        val mobile: String,
        val c_time: String,
        val token: String,
        val pwd: String,
        val type: String
)
