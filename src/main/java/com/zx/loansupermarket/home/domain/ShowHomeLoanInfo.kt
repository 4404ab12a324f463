/*
 * Combines paging counts (pageTotal, count, currentPage) with datas, a MutableList of
 * HomeLoanInfo.ListEntity that callers may change in place.
 */
package com.zx.loansupermarket.home.domain

data class ShowHomeLoanInfo(val pageTotal: Int, val count: Int, val currentPage: Int, val datas: MutableList<HomeLoanInfo.ListEntity>)
