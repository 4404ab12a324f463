/*
 * Paging and sort parameters for a list request, all passed as strings.
 */
package com.zx.loansupermarket.loandetails.data

data class LoanListRequest(val limit: String, val page: String, val sorttype: String)
