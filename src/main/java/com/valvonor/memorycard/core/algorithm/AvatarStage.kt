/*
 * Data holder for an avatar stage: emoji, name, and an optional icon name that defaults to null.
 */
package com.valvonor.memorycard.core.algorithm

data class AvatarStage(val emoji: String, val name: String, val iconName: String? = null)
