package com.valvonor.memorycard.core.data

/** Runs the exam due-date clamp sweep. */
interface ExamDueClampGate {
    /**
     * Suspending, so callers must run it from a coroutine or suspend function.
     */
    suspend fun sweep(): Int
}
