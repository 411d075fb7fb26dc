/*
 * Plain data holders: AllSocialMedia is immutable, while Statistics has var fields that can be
 * changed in place.
 */
package com.valdevan.Model

object Model {
    data class AllSocialMedia(
        val id: Int,
        val socialMediaImage: Int,
        val socialMediaName: String,
        val appUrl:String
    )

    data class Statistics(
        var id: Int,
        var socialMediaName: String,
        var lastOpenedDate: String,
        var openCount: Int
    )
}
