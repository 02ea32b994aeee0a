package com.valvonor.memorycard.feature.settings

/** 应用版本号（版本名），由 di/AppModule 提供给「设置」与「关于」页展示。 */
data class AppVersion(val name: String)
