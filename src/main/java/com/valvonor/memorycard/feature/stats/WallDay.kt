/*
 * Holds one calendar day of wall sessions, as built by WallGrouping.groupByMonthDay.
 */
package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.data.WallSession
import java.time.LocalDate

data class WallDay(val date: LocalDate, val sessions: List<WallSession>)
