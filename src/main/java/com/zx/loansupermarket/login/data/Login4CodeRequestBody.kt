/*
 * Request body pairing a mobile number with a code for login.
 */
package com.zx.loansupermarket.login.data

data class Login4CodeRequestBody(val mobile:String,val code:String)
