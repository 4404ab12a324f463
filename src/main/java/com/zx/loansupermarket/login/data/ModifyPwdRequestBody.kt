/*
 * Request body with mobile, current pwd and new_pwd for password change.
 */
package com.zx.loansupermarket.login.data

data class ModifyPwdRequestBody(val mobile: String, val pwd: String, val new_pwd: String)
