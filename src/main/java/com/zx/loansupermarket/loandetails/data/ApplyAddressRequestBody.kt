package com.zx.loansupermarket.loandetails.data

/**
 * 获取应用跳转地址请求数据类
 */
data class ApplyAddressRequestBody @JvmOverloads constructor(val id: String, val mobile: String, val pingan_label: String = "0", val userAgent: String = "")
