package com.valvonor.memorycard.core.algorithm

/** 裁剪区矩形的四个角。 */
enum class CropCorner { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
