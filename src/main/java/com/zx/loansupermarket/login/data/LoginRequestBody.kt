/*
 * Request body pairing mobile number and password for password login.
 */
package com.zx.loansupermarket.login.data

data class LoginRequestBody(val mobile: String, val pwd: String)
