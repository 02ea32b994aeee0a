/*
 * Marks which step of the leech flow the screen is showing.
 */
package com.valvonor.memorycard.feature.leech

enum class LeechPhase { LOADING, EDITING, SUMMARY }
