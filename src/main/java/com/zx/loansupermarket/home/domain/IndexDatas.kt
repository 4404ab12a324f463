/*
 * Wraps a single VersionPlatform value under the name version, with no other fields.
 */
package com.zx.loansupermarket.home.domain

data class IndexDatas(val version: VersionPlatform)
