/*
 * Single market entry described by a status string and a name.
 */
package com.zx.loansupermarket.dummy

data class Market(
        val status: String,
        val name: String
) {
}
