package com.valvonor.memorycard.feature.settings

/**
 * Builds the Play Store rating URIs. The market scheme targets the Play Store app directly.
 */
object RatingIntents {

    /** `market://` scheme — opens the installed Play Store app on the listing. */
    fun marketUri(packageName: String): String = "market://details?id=$packageName"

    /** Plain https Play Store listing URL. */
    fun playWebUrl(packageName: String): String =
        "https://play.google.com/store/apps/details?id=$packageName"
}
