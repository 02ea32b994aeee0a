package com.valvonor.memorycard.core.sync

/** The server answered 410 full_resync_required. */
class FullResyncRequiredException : Exception("410 full_resync_required")
