package com.valvonor.memorycard.core.designsystem

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.toArgb
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A plain Application: drawing the design system needs none of the app's start-up.
@Config(application = Application::class)
class PageTopBarDrawTest {

    @Test
    fun pageTopBarDrawsInThemeColours() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ValvonorTheme(darkTheme = false) {
                PageTopBar(title = "导入", onBack = {}, backLabel = "返回", actions = { Text("完成") })
            }
        }
        // The main looper is paused: step it frame by frame so composition, layout and draw run.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, 200, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also {
            bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
        // The bar fills with the theme background, and the title, icon and action draw in ink.
        val bg = warmLightColors.bg.toArgb()
        assertTrue(pixels.count { it == bg } > pixels.size / 4)
        assertTrue(pixels.count { android.graphics.Color.red(it) < 0x80 } > 50)
    }
}
