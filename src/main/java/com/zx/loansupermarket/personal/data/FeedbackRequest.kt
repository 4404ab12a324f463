/*
 * Holds the text content of a feedback submission as a data class.
 */
package com.zx.loansupermarket.personal.data

data class FeedbackRequest (
        val content: String
        )
