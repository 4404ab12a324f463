package com.zx.loansupermarket.login.data

/**
 * 注册接口请求参数
 */
data class RegisterRequestBody @JvmOverloads constructor
(
    val mobile: String,
    val pwd: String,
    val code: String,
    val key: String = "YOUR_REGISTER_KEY"
)
