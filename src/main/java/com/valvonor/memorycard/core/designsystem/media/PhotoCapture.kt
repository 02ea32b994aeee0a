/*
 * Runs a photo pick flow inside one composable: the returned controller stores a target id and
 * quiz flag, then opens either a source sheet or the gallery picker. Camera and gallery results
 * both end as a URI string in pendingUri, which a LaunchedEffect decodes off the main thread into
 * workingBitmap. A non-null bitmap shows a full-screen editor dialog. Cancels, failed shots and
 * failed decodes all go through reset(), which deletes the camera temp file and clears every
 * pending value. The id, quiz flag, temp path and URI survive recreation through rememberSaveable;
 * the sheet flag and bitmap do not.
 */
package com.valvonor.memorycard.core.designsystem.media

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 照片采集流程：[askSource] 为 true 时先弹「拍照 / 从相册选择」，
 * 否则直接唤起系统相册；选图后进入 [PhotoEditor] 全屏编辑（裁剪形状由 [shape] 决定）。
 * 点 ✓：经 [ImageCompressor] 压缩后，由 [onPicked] 回传目标、是否题目图与压缩字节；
 * 点 ✕ 则丢弃。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberPhotoCapture(
    shape: PhotoCropShape = PhotoCropShape.Free,
    askSource: Boolean = true,
    onPicked: (target: String?, isQuiz: Boolean, bytes: ByteArray) -> Unit,
): PhotoCaptureController {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var pendingId by rememberSaveable { mutableStateOf<String?>(null) }
    var pendingQuiz by rememberSaveable { mutableStateOf(false) }
    // Absolute path of the camera temp file, kept saveable so the TakePicture result handler can
    // still read it and reset() can still delete it after the activity is recreated.
    var cameraTempPath by rememberSaveable { mutableStateOf<String?>(null) }
    // Held as a String so it can be saved; after recreation the restored value starts the decode
    // effect again and reopens the editor.
    var pendingUri by rememberSaveable { mutableStateOf<String?>(null) }
    var choosing by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    // null = 编辑器未打开；非 null = 已解码的选图，待裁剪
    var workingBitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Clearing pendingUri also makes the decode effect set workingBitmap to null. Only the camera
    // temp file is deleted; gallery URIs are never touched.
    fun reset() {
        cameraTempPath?.let { runCatching { File(it).delete() } }
        cameraTempPath = null
        pendingUri = null
        workingBitmap = null
        pendingId = null
        pendingQuiz = false
    }

    // 选图出现后在 IO 上解码并纠正方向（解码失败则为 null，结束当次流程）
    LaunchedEffect(pendingUri) {
        val uriString = pendingUri
        if (uriString == null) {
            workingBitmap = null
            return@LaunchedEffect
        }
        val decoded = withContext(Dispatchers.IO) {
            runCatching { decodeUpright(context, Uri.parse(uriString)) }.getOrNull()
        }
        // A failed decode ends the flow the same way as a cancel, so a camera shot's temp file is
        // removed as well.
        if (decoded == null) {
            reset()
        } else {
            workingBitmap = decoded
        }
    }

    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { saved ->
        val path = cameraTempPath
        if (saved && path != null) {
            // The shot is already written to the temp file, so its file URI goes down the same
            // decode path as a gallery pick.
            pendingUri = Uri.fromFile(File(path)).toString()
        } else {
            reset()
        }
    }

    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri: Uri? ->
        if (uri != null) {
            pendingUri = uri.toString()
        } else {
            // A null uri means the picker closed without a choice, which clears the pending
            // target.
            reset()
        }
    }

    if (choosing) {
        ModalBottomSheet(
            onDismissRequest = { choosing = false },
            sheetState = sheetState,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
            ) {
                PhotoSourceItem(stringResource(R.string.photo_source_camera)) {
                    choosing = false
                    // The callback receives the temp path before the camera starts, and null if no
                    // camera app could be launched.
                    launchCamera(context, cameraLauncher) { cameraTempPath = it }
                }
                PhotoSourceItem(stringResource(R.string.photo_source_gallery)) {
                    choosing = false
                    galleryLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                    )
                }
            }
        }
    }

    val bitmap = workingBitmap
    if (bitmap != null) {
        // Read the target now: onDone calls reset() first, which clears pendingId and
        // pendingQuiz before the coroutine reaches onPicked.
        val targetId = pendingId
        val targetQuiz = pendingQuiz
        Dialog(
            onDismissRequest = { reset() },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                PhotoEditor(
                    image = bitmap,
                    shape = shape,
                    onDone = { rendered ->
                        reset()
                        scope.launch {
                            // 压缩在 IO 上做；失败时静默忽略
                            val bytes = withContext(Dispatchers.IO) {
                                runCatching { ImageCompressor.compress(rendered) }.getOrNull()
                            } ?: return@launch
                            // Runs in the composition's scope, so if this composable leaves
                            // composition before compression finishes, the coroutine is cancelled
                            // and onPicked is not called.
                            onPicked(targetId, targetQuiz, bytes)
                        }
                    },
                    onCancel = { reset() },
                )
            }
        }
    }

    // Rebuilt only when askSource or the launcher changes. Shape and onPicked need no key here
    // because the dialog reads them again on every composition.
    return remember(askSource, galleryLauncher) {
        PhotoCaptureController { id, isQuiz ->
            pendingId = id
            pendingQuiz = isQuiz
            if (askSource) choosing = true
            else galleryLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        }
    }
}

private fun launchCamera(
    context: Context,
    launcher: ManagedActivityResultLauncher<Uri, Boolean>,
    onPathReady: (String?) -> Unit,
) {
    // Shots go to cacheDir/images. The authority packageName + ".fileprovider" must match a
    // FileProvider that exposes this directory, or getUriForFile throws.
    val dir = File(context.cacheDir, "images")
    dir.mkdirs()
    // createTempFile puts a unique number between "shot" and ".jpg", so repeated shots never
    // overwrite each other.
    val file = File.createTempFile("shot", ".jpg", dir)
    onPathReady(file.absolutePath)
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        file,
    )
    try {
        // Only ActivityNotFoundException is caught. Any other failure propagates, and the path
        // stays recorded until the next reset().
        launcher.launch(uri)
    } catch (e: ActivityNotFoundException) {
        // 无相机应用：清理临时文件，静默结束当次流程
        runCatching { file.delete() }
        onPathReady(null)
    }
}

@Composable
private fun PhotoSourceItem(label: String, onClick: () -> Unit) {
    // heightIn comes before padding, so each row is at least 56dp tall with the 16dp vertical
    // padding inside that height.
    Text(
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = 56.dp)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        color = ValvonorTheme.colors.ink,
        fontSize = 16.sp,
    )
}
