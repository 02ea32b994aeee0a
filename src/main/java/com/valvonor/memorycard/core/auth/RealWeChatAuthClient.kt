/*
 * Runs WeChat authorization through the Tencent Open SDK and turns its asynchronous callback into
 * a suspending result. authorize sends an auth request and suspends on a deferred held in pending,
 * and deliverResp completes that deferred and clears it. The SDK handle is created and registered
 * lazily, then shared by every method.
 */
package com.valvonor.memorycard.core.auth

import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.CompletableDeferred

/** 真实微信授权：拉起微信 → [deliverResp] 兑现授权码。 */
class RealWeChatAuthClient(
    private val context: Context,
    private val appId: String,
) : WeChatAuthClient {

    @Volatile private var api: IWXAPI? = null
    @Volatile private var pending: CompletableDeferred<WeChatAuthResult>? = null

    /**
     * Double-checked: the read outside the lock skips locking once api is set, and the read inside
     * it keeps two threads from both creating and registering a handle.
     */
    private fun ensureApi(): IWXAPI = api ?: synchronized(this) {
        api ?: WXAPIFactory.createWXAPI(context, appId, true).also {
            it.registerApp(appId)
            api = it
        }
    }

    override fun isInstalled(): Boolean = ensureApi().isWXAppInstalled

    override suspend fun authorize(): WeChatAuthResult {
        val wx = ensureApi()
        if (!wx.isWXAppInstalled) return WeChatAuthResult.NotInstalled
        pending?.complete(WeChatAuthResult.Cancelled)   // 连续授权时,取消上一次挂起
        val deferred = CompletableDeferred<WeChatAuthResult>()
        pending = deferred
        val req = SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "valvonor_login" }
        if (!wx.sendReq(req)) {
            // Clears pending only if no newer authorize call has replaced it.
            if (pending === deferred) pending = null
            return WeChatAuthResult.Failed(0)
        }
        return deferred.await()
    }

    /** 收到微信回调的 errCode / 授权码后调用。 */
    fun deliverResp(errCode: Int, code: String?) {
        val result = when (errCode) {
            // A success callback with a null or empty code is still reported as Failed(0).
            0 -> if (!code.isNullOrEmpty()) WeChatAuthResult.Code(code) else WeChatAuthResult.Failed(0)
            -4, -2 -> WeChatAuthResult.Cancelled
            else -> WeChatAuthResult.Failed(errCode)
        }
        pending?.complete(result)
        pending = null
    }

    /** 把从微信回跳带回的 intent 交给 SDK。 */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        ensureApi().handleIntent(intent, handler)
    }
}
