/*
 * Holds two non-null strings, name and website, with no other data.
 */
package com.zx.loansupermarket.home.domain

data class PVResponse(val name: String, val website: String)
