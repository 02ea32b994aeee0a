package com.valvonor.memorycard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.net.URI
import java.security.Security
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Drives the app's Compose UI under Robolectric without ui-test: reads the semantics of every window
 * (dialogs and sheets draw in their own), clicks and types through semantics actions, and steps the
 * paused main looper in 16 ms frames while the app's background threads run.
 */
object AppDriver {
    /**
     * Readies the JVM for the app and returns the stand-in's port (the one the build baked into
     * BuildConfig.API_BASE_URL). Robolectric has no Android Keystore, which KeystoreTokenCipher needs
     * for the session tokens: an in-memory provider under the same name, from this test's sandbox,
     * takes its place.
     */
    fun standInPort(): Int {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(TestAndroidKeyStore())
        val uri = URI(BuildConfig.API_BASE_URL)
        check(uri.host == "127.0.0.1" && uri.port > 0) {
            "run with -Dapi.base.url=http://127.0.0.1:18080 (now ${BuildConfig.API_BASE_URL})"
        }
        return uri.port
    }

    /**
     * The app's DataStores and WorkManager are process-wide singletons that would outlive the test's
     * app: dropping them after each test makes the next one start from a fresh install.
     */
    fun forgetInstall() {
        for (file in DATASTORE_FILES) {
            for (field in Class.forName(file).declaredFields.filter { it.name.endsWith("DataStore\$delegate") }) {
                field.isAccessible = true
                val delegate = field.get(null)
                delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
            }
        }
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    private val DATASTORE_FILES = listOf(
        "com.valvonor.memorycard.core.auth.di.AuthModuleKt",
        "com.valvonor.memorycard.core.update.di.UpdateModuleKt",
        "com.valvonor.memorycard.core.data.di.DataModuleKt",
        "com.valvonor.memorycard.core.sync.di.SyncModuleKt",
        "com.valvonor.memorycard.core.entitlement.di.EntitlementModuleKt",
    )

    /** What the app threw and nothing caught: on a device, the end of the process. */
    private var crash: Throwable? = null

    /**
     * Starts MainActivity. Frames come from the paused clock every 16 ms: by default Robolectric
     * delivers the next frame at once, so an endless animation (the login wall's) never lets a step end.
     */
    fun start(): ActivityController<MainActivity> {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Steps frames for [ms] of app time, letting IO threads progress between frames; fails once the app crashed. */
    fun frames(ms: Long = 500) {
        repeat((ms / 16).toInt()) {
            crash?.let { crash = null; throw AssertionError("the app crashed", it) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Compose lays out what a change adds in its draw pass, and Robolectric's window never draws.
            composeRoots().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(2)
        }
    }

    /** Steps frames until [condition] holds; fails after [timeoutMs] with what the screen shows. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; route ${CurrentDestination.route}; screen: ${texts()}" }
            frames(64)
        }
    }

    fun nodes(): List<SemanticsNode> = composeRoots().flatMap {
        it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /** Every text, content description and test tag on screen. */
    fun texts(): List<String> = nodes().flatMap(::labels)

    fun has(label: String): Boolean = nodes().any { node -> labels(node).any { label in it } }

    /** Clicks the first clickable node showing [label] (text, content description or test tag). */
    fun click(label: String, settleMs: Long = 600) {
        waitFor("'$label'") { clickable(label) != null }
        clickable(label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        frames(settleMs)
    }

    /** Flips the switch that stands in one row with [label] (the label is not part of the switch). */
    fun toggle(label: String) {
        waitFor("'$label'") { has(label) }
        val row = nodes().first { node -> labels(node).any { label in it } }.unclippedBounds()
        nodes().first { SemanticsProperties.ToggleableState in it.config && it.unclippedBounds().let { s -> s.first < row.second && s.second > row.first } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        frames(600)
    }

    /** Types into the text field labelled or tagged [label]. */
    fun type(label: String, text: String) {
        waitFor("field '$label'") { field(label) != null }
        field(label)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames(200)
    }

    /** Answers the picker that [activity] started last (a photo or document picker) with the user's choice [uri]. */
    fun pick(activity: Activity, uri: Uri) {
        val shadow = shadowOf(activity)
        waitFor("a picker") { shadow.peekNextStartedActivityForResult() != null }
        val request = generateSequence { shadow.nextStartedActivityForResult }.last()
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        frames(600)
    }

    /** Draws the window of [root] into a PNG at [file]. */
    fun screenshot(root: View, file: File): File {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun clickable(label: String): SemanticsNode? = nodes()
        .filter { node -> labels(node).any { label in it } }
        .sortedBy { node -> label !in labels(node) }  // an exact label first
        .firstNotNullOfOrNull { node ->
            generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config && it.isEnabled() }
        }

    private fun field(label: String): SemanticsNode? = nodes()
        .firstOrNull { SemanticsActions.SetText in it.config && labels(it).any { l -> label in l } }

    /** Top and bottom in the root, also when scrolled out of view (boundsInRoot is clipped then). */
    private fun SemanticsNode.unclippedBounds() = positionInRoot.y.let { it to it + size.height }

    private fun SemanticsNode.isEnabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    private fun labels(node: SemanticsNode): List<String> = buildList {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { addAll(it) }
        node.config.getOrNull(SemanticsProperties.TestTag)?.let { add(it) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { add(it.text) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun composeRoots(): List<ViewRootForTest> {
        val global = WindowManagerGlobal.getInstance()
        val views = WindowManagerGlobal::class.java.getDeclaredField("mViews")
            .apply { isAccessible = true }.get(global) as List<View>
        return views.filter { it.isAttachedToWindow }.flatMap { collect(it) }
    }

    private fun collect(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }
}
