package com.valvonor.memorycard.core.designsystem.media

/**
 * 打开拍照界面的控制器：页面通过 [request] 打开拍照界面，由构造时传入的 open 回调处理。
 */
class PhotoCaptureController(private val open: (target: String?, isQuiz: Boolean) -> Unit) {

    /**
     * 打开拍照界面。[target] 是拍照结果要绑定到的对象标识，不需要绑定具体目标时传 null。
     * [isQuiz] 标记本次拍照是否用于 Quiz。
     */
    fun request(target: String? = null, isQuiz: Boolean = false) = open(target, isQuiz)
}
