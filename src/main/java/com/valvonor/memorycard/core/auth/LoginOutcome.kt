package com.valvonor.memorycard.core.auth

/** 登录后去向：按服务端账号是否已绑 owner、本机是否已有档案决定。 */
sealed interface LoginOutcome {
    /** 云端无档案、本机也无档案：新建档。 */
    data object StartOnboarding : LoginOutcome
    /** 云端已有档案 [ownerId]、本机无档案：从云端恢复。 */
    data class RestoreFromCloud(val ownerId: String) : LoginOutcome
    /** 本机有档案、云端账号尚未绑 owner：进主界面并把本机 [ownerId] 绑上账号。 */
    data class EnterMainWithBind(val ownerId: String) : LoginOutcome
    /** 本机档案与云端账号是同一 owner：直接进主界面。 */
    data object EnterMain : LoginOutcome
    /** 本机档案与云端账号的 owner 不同：进主界面，但不同步并提示冲突。 */
    data class EnterMainConflict(val serverOwnerId: String) : LoginOutcome
}

/** 登录去向的纯判定。 */
object LoginOutcomeResolver {
    /**
     * [serverOwnerId] 为服务端账号绑定的 owner（null/空 = 未绑）；[hasLocalStudent] 本机是否已有档案；
     * [localOwnerId] 本机档案的 owner。
     */
    fun resolve(serverOwnerId: String?, hasLocalStudent: Boolean, localOwnerId: String?): LoginOutcome {
        val server = serverOwnerId?.takeIf { it.isNotEmpty() }
        return when {
            !hasLocalStudent -> if (server == null) LoginOutcome.StartOnboarding else LoginOutcome.RestoreFromCloud(server)
            server == null -> if (localOwnerId.isNullOrEmpty()) LoginOutcome.EnterMain else LoginOutcome.EnterMainWithBind(localOwnerId)
            server == localOwnerId -> LoginOutcome.EnterMain
            else -> LoginOutcome.EnterMainConflict(server)
        }
    }
}
