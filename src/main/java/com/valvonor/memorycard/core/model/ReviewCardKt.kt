@file:JvmName("ReviewCardKt")

package com.valvonor.memorycard.core.model

/** 复习卡翻面：依翻面态取对应标签。 */
fun ReviewCard.faceLabel(flipped: Boolean): FaceLabel = if (flipped) backLabel else frontLabel
