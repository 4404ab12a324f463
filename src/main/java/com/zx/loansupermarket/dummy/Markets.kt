/*
 * Wraps a list of Market entries in one object.
 */
package com.zx.loansupermarket.dummy

data class Markets(
        val markets: List<Market>
) {
}
