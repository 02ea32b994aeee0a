package com.valvonor.memorycard.core.algorithm

import org.junit.Assert.assertEquals
import org.junit.Test

class PhotoGeometryTest {
    @Test
    fun cropFrameMapsToSourcePixels() {
        // A 4000×3000 photo fitted into a 400×400 view: 400×300, letterboxed 50 px top and bottom.
        val shown = PhotoCrop.fittedRect(4000f, 3000f, 400f, 400f)
        assertEquals(CropRect(0f, 50f, 400f, 300f), shown)
        val square = PhotoCrop.centeredSquare(shown)
        assertEquals(CropRect(50f, 50f, 300f, 300f), square)
        assertEquals(PixelRect(500, 0, 3000, 3000), PhotoCrop.sourceRect(4000, 3000, shown, square))

        // Dragging the frame past the image is clamped back inside it.
        val moved = PhotoCrop.clampMove(square.copy(left = 300f, top = -20f), shown)
        assertEquals(CropRect(100f, 50f, 300f, 300f), moved)

        // Dragging the bottom-right corner keeps the top-left anchored; square mode takes the shorter side.
        assertEquals(CropRect(50f, 50f, 200f, 100f),
            PhotoCrop.resize(square, CropCorner.BOTTOM_RIGHT, 250f, 150f, shown, minSide = 40f, square = false))
        assertEquals(CropRect(50f, 50f, 100f, 100f),
            PhotoCrop.resize(square, CropCorner.BOTTOM_RIGHT, 250f, 150f, shown, minSide = 40f, square = true))
        // Below the minimum side the frame stays as it was.
        assertEquals(square, PhotoCrop.resize(square, CropCorner.BOTTOM_RIGHT, 60f, 60f, shown, minSide = 40f, square = false))
    }

    @Test
    fun zoomedPhotoPansOnlyWithinItsOverflow() {
        // 300×200 content at 2× in a 300×300 viewport overflows 150 px sideways and 50 px vertically.
        assertEquals(PanOffset(150f, -50f), PhotoPan.clamp(500f, -80f, 300f, 200f, 300f, 300f, scale = 2f))
        assertEquals(PanOffset(-20f, 10f), PhotoPan.clamp(-20f, 10f, 300f, 200f, 300f, 300f, scale = 2f))
        // Unzoomed content that fits stays centred.
        assertEquals(PanOffset(0f, 0f), PhotoPan.clamp(40f, 40f, 300f, 200f, 300f, 300f, scale = 1f))
    }
}
