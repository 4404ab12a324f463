/*
 * Request body carrying only the mobile number for a code request.
 */
package com.zx.loansupermarket.login.data

data class CodeRequestBody(val mobile:String)
