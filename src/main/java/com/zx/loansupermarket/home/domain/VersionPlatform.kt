/*
 * Groups an Android and an iOS Version with two string fields.
 */
package com.zx.loansupermarket.home.domain

data class VersionPlatform(
    val android: Version,
    val ios: Version,
    val open_market: String,
    val open_qianjuduo: String
)
