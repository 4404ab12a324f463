/*
 * Init payload holding a list of Android markets and one iOS market.
 */
package com.zx.loansupermarket.dummy

data class InitResponse(
        val android: List<Market>,
        val ios: Market
) {
}
