/*
 * Carries paging values, limit and page; both are var, so one instance can be reused with a new
 * page number.
 */
package com.zx.loansupermarket.home.api

data class CommonRequest(var limit: Int, var page: Int)
