package com.valvonor.memorycard.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.valvonor.memorycard.core.auth.RealWeChatAuthClient
import com.valvonor.memorycard.core.auth.WeChatAuthClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 微信回调页：微信授权后由 SDK 以 <包名>.wxapi.WXEntryActivity 拉起，
 * 把授权结果（errCode / 授权码）交给 [WeChatAuthClient]，随即关闭。
 */
@AndroidEntryPoint(ComponentActivity::class)
class WXEntryActivity : Hilt_WXEntryActivity(), IWXAPIEventHandler {

    @Inject lateinit var wechat: WeChatAuthClient

    // The injected client is the one AuthRepository awaits in authorize(); only the real client
    // parses the SDK's intent and completes that wait.
    private val client: RealWeChatAuthClient get() = wechat as RealWeChatAuthClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    // singleTask: a second callback arrives here instead of starting another instance.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        client.handleIntent(intent, this)
        finish()
    }

    // WeChat only sends requests to apps that share content into it; this app never does.
    override fun onReq(req: BaseReq) = Unit

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) client.deliverResp(resp.errCode, resp.code)
    }
}
