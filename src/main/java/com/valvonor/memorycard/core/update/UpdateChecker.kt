package com.valvonor.memorycard.core.update

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 云端拉取 `/app/latest` 并判定更新结论。
 */
@Singleton
class UpdateChecker @Inject constructor(
    private val http: OkHttpClient,
    private val config: UpdateConfig,
) {
    /**
     * GET `{apiBaseUrl}/app/latest`。
     *
     * @return 解析合规的元数据连同原文；非 2xx 或元数据不合规 → null。网络异常照常抛出。
     */
    suspend fun fetchLatest(): LatestAppFetch? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url("${config.apiBaseUrl}/app/latest").get().build()
        http.newCall(request).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) {
                Log.w(TAG, "/app/latest 响应 ${response.code}")
                return@withContext null
            }
            AppLatestParser.parse(body)?.let { LatestAppFetch(it, body) }
        }
    }

    /** 本安装低于云端最低支持版本 → 强制更新；云端更新 → 可选更新；否则（含无元数据）已是最新。 */
    fun verdictFor(info: LatestAppInfo?): UpdateVerdict = when {
        info == null -> UpdateVerdict.UpToDate
        config.currentVersionCode < info.minSupportedVersionCode -> UpdateVerdict.Forced(info)
        info.versionCode > config.currentVersionCode -> UpdateVerdict.Optional(info)
        else -> UpdateVerdict.UpToDate
    }

    private companion object {
        const val TAG = "UpdateChecker"
    }
}
