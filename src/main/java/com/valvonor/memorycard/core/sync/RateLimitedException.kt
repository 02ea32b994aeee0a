package com.valvonor.memorycard.core.sync

/** 429 rate_limited（限频） */
class RateLimitedException : Exception("429 rate_limited")
