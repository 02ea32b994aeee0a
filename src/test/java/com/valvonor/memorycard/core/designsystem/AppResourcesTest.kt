/*
 * Checks under Robolectric that the committed resource ids of the app module, the home feature
 * module and this package each reach a real resource: the app name string, a non-blank check-in
 * title, a bold font and a raw alarm tone longer than 44 bytes.
 */
package com.valvonor.memorycard.core.designsystem

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.valvonor.memorycard.R as AppR
import com.valvonor.memorycard.feature.home.R as HomeR

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {

    // The committed R ids of the app and of a feature package reach the resources that aapt built.
    @Test
    fun committedIdsOpenStringsFontAndSound() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("溪语记忆卡", context.getString(AppR.string.app_name))
        assertTrue(context.getString(HomeR.string.checkin_title).isNotBlank())
        // The bare R here is this design-system package's own R, unlike the aliased AppR and
        // HomeR.
        assertNotNull(ResourcesCompat.getFont(context, R.font.nunito_bold))
        context.resources.openRawResource(AppR.raw.alarm_tone).use { assertTrue(it.readBytes().size > 44) }
    }
}
