/*
 * Generic response envelope pairing status and info strings with a typed data payload.
 */
package com.zx.loansupermarket.data

data class HttpResponse<T>(
        val status: String,
        val info: String,
        val data: T
) {
}
