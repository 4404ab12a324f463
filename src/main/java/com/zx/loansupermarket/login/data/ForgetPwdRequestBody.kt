/*
 * Request body with mobile, new password and code for password reset.
 */
package com.zx.loansupermarket.login.data

data class ForgetPwdRequestBody(val mobile: String, val new_pwd: String, val code: String)
