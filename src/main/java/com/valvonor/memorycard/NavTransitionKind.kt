/*
 * Transition profiles that NavTransitionRules.kindFor picks from route classes.
 */
package com.valvonor.memorycard

internal enum class NavTransitionKind { FADE_THROUGH, SHARED_AXIS_X, SLIDE_UP }
