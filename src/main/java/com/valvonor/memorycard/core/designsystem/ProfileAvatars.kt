/*
 * Lists the selectable avatar keys and maps a stored key back to its drawable. The key list and
 * the branches in drawableRes are kept separately, so adding an avatar means raising the range
 * bound and adding a matching branch.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.annotation.DrawableRes

object ProfileAvatars {
    /**
     * %02d zero-pads to two digits, so 1 becomes avatar_lorelei_01; the list holds 30 keys in
     * ascending order.
     */
    val all = (1..30).map { "avatar_lorelei_%02d".format(it) }

    /**
     * Returns null for a null key or any string without an exact branch, such as avatar_lorelei_1
     * or avatar_lorelei_31, so callers need a fallback.
     */
    @DrawableRes
    fun drawableRes(key: String?): Int? = when (key) {
        "avatar_lorelei_01" -> R.drawable.avatar_lorelei_01
        "avatar_lorelei_02" -> R.drawable.avatar_lorelei_02
        "avatar_lorelei_03" -> R.drawable.avatar_lorelei_03
        "avatar_lorelei_04" -> R.drawable.avatar_lorelei_04
        "avatar_lorelei_05" -> R.drawable.avatar_lorelei_05
        "avatar_lorelei_06" -> R.drawable.avatar_lorelei_06
        "avatar_lorelei_07" -> R.drawable.avatar_lorelei_07
        "avatar_lorelei_08" -> R.drawable.avatar_lorelei_08
        "avatar_lorelei_09" -> R.drawable.avatar_lorelei_09
        "avatar_lorelei_10" -> R.drawable.avatar_lorelei_10
        "avatar_lorelei_11" -> R.drawable.avatar_lorelei_11
        "avatar_lorelei_12" -> R.drawable.avatar_lorelei_12
        "avatar_lorelei_13" -> R.drawable.avatar_lorelei_13
        "avatar_lorelei_14" -> R.drawable.avatar_lorelei_14
        "avatar_lorelei_15" -> R.drawable.avatar_lorelei_15
        "avatar_lorelei_16" -> R.drawable.avatar_lorelei_16
        "avatar_lorelei_17" -> R.drawable.avatar_lorelei_17
        "avatar_lorelei_18" -> R.drawable.avatar_lorelei_18
        "avatar_lorelei_19" -> R.drawable.avatar_lorelei_19
        "avatar_lorelei_20" -> R.drawable.avatar_lorelei_20
        "avatar_lorelei_21" -> R.drawable.avatar_lorelei_21
        "avatar_lorelei_22" -> R.drawable.avatar_lorelei_22
        "avatar_lorelei_23" -> R.drawable.avatar_lorelei_23
        "avatar_lorelei_24" -> R.drawable.avatar_lorelei_24
        "avatar_lorelei_25" -> R.drawable.avatar_lorelei_25
        "avatar_lorelei_26" -> R.drawable.avatar_lorelei_26
        "avatar_lorelei_27" -> R.drawable.avatar_lorelei_27
        "avatar_lorelei_28" -> R.drawable.avatar_lorelei_28
        "avatar_lorelei_29" -> R.drawable.avatar_lorelei_29
        "avatar_lorelei_30" -> R.drawable.avatar_lorelei_30
        else -> null
    }
}
