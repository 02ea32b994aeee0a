package com.valvonor.memorycard.core.sync

/** 服务端 rev(serverRev) 低于本机水位(localRev)，且本轮重建额度已用尽 */
class RevRegressionException(val serverRev: Long, val localRev: Long) :
    Exception("服务端 rev($serverRev) < 本机水位($localRev)，本轮重建额度已用尽")
