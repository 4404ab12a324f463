/*
 * Holds twelve String fields, from id and token to nick_name and avatar; every field is non-null,
 * so none can be left unset.
 */
package com.zx.loansupermarket.home.domain

data class LoanMarketLoginResponse(val id: String, val mobile: String, val c_time: String, val token: String, val pwd: String,
                             val type: String, val id_card: String, val want_money: String, val zhimfen: String, val is_lock: String,
                             val nick_name: String, val avatar: String)
