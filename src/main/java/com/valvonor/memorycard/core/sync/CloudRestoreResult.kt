package com.valvonor.memorycard.core.sync

/** What [CloudRestore.run] found; other outcomes are thrown instead. */
enum class CloudRestoreResult { RESTORED, CLOUD_EMPTY }
