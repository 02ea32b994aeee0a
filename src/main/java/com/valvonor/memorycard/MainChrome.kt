package com.valvonor.memorycard

/** 主界面外壳：是否显示底部栏与 FAB。 */
data class MainChrome(
    val showBottomBar: Boolean,
    val showFab: Boolean,
)
