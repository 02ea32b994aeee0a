/*
 * Maps the picked age band to the consent button's title, enabled flag and guardian hint; null,
 * meaning nothing picked yet, gives the adult title but disabled.
 */
package com.valvonor.memorycard.consent

import com.valvonor.memorycard.core.data.ConsentAgeBand

object ConsentGateCopy {
    data class ButtonSpec(val title: String, val enabled: Boolean, val guardianHint: Boolean)

    fun button(age: ConsentAgeBand?): ButtonSpec = when (age) {
        ConsentAgeBand.ADULT -> ButtonSpec("我已阅读并同意，继续", enabled = true, guardianHint = false)
        ConsentAgeBand.MINOR -> ButtonSpec("监护人已阅读并同意，继续", enabled = true, guardianHint = true)
        null -> ButtonSpec("我已阅读并同意，继续", enabled = false, guardianHint = false)
    }
}
