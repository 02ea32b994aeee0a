package com.valvonor.memorycard.feature.settings

/** Which learner-info picker is open (only one at a time). */
internal enum class ProfilePicker { NONE, NAME, STAGE, GRADE, PROGRAM, GENDER, BIRTHDAY }
