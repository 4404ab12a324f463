/*
 * Holds three non-null strings: version, down_url and message.
 */
package com.zx.loansupermarket.home.domain

data class Version(val version: String, val down_url: String, val message: String)
