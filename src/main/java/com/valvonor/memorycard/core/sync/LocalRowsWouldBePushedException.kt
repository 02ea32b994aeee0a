/*
 * Signals refusal of a restore round that would push unsynced local rows.
 */
package com.valvonor.memorycard.core.sync

class LocalRowsWouldBePushedException :
    Exception("本机有未同步的行，恢复轮会把它们推上云端，已拒绝")
