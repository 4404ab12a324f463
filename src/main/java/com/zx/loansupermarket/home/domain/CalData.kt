package com.zx.loansupermarket.home.domain

/**
 * 利息计算
 */
data class CalData(val qishu: String, val repayment: Double, val interest: Double)
