package com.valvonor.memorycard.core.update

/** 手动「检查更新」的进度：空闲 / 检查中 / 已是最新 / 失败。 */
enum class ManualCheckState { IDLE, CHECKING, UP_TO_DATE, FAILED }
