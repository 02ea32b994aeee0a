package com.valvonor.memorycard.feature.settings

/** Which long backup operation is running. */
enum class BackupBusy { PREPARING, EXPORTING, IMPORTING }
