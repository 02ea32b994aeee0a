package com.valvonor.memorycard.core.designsystem.media

/** 选区的宽高比模式。 */
enum class PhotoCropShape { Free, Square }
