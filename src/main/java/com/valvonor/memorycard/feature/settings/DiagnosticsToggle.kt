package com.valvonor.memorycard.feature.settings

/** 诊断日志开关。 */
interface DiagnosticsToggle {
    /** 当前是否开启。 */
    var isEnabled: Boolean
}
