/*
 * Holds a quick-note draft in one state flow that the screen edits through small copy-and-update
 * calls, and loads the unarchived subjects into that state once, sorted by their order. A save
 * takes a snapshot of the state and writes its draft under the selected subject through the manual
 * entry repository. It then either clears the fields it saved or signals the screen to close
 * through a conflated channel. While a save job is active, further save requests return at once.
 * Closing with unsaved content only raises the discard dialog flag.
 */
package com.valvonor.memorycard.feature.homework

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.ManualEntryRepository
import com.valvonor.memorycard.core.data.SubjectInfo
import com.valvonor.memorycard.core.data.SubjectRepository
import com.valvonor.memorycard.core.model.EntryKind
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 快速记录 ViewModel。
 *
 *  挂到当前工作科目下，不绑节点。 */
@HiltViewModel
class QuickNoteViewModel @Inject constructor(
    private val manual: ManualEntryRepository,
    private val subjects: SubjectRepository,
) : ViewModel() {

    private val _ui = MutableStateFlow(QuickNoteUiState())
    val ui: StateFlow<QuickNoteUiState> = _ui.asStateFlow()

    /**
     * With CONFLATED, sending never suspends and only the latest close event is kept, so a signal
     * sent before the screen starts collecting is still delivered.
     */
    private val _close = Channel<Unit>(Channel.CONFLATED)
    val close: Flow<Unit> = _close.receiveAsFlow()

    /** Active while a save runs; further save requests are ignored until it ends. */
    private var saveJob: Job? = null

    init {
        viewModelScope.launch {
            // first() reads a single emission, so subjects that are added or archived later do not
            // refresh this list.
            val list = subjects.observeAll().first()
                .filter { !it.isArchived }
                .sortedBy { it.order }
                .map { SubjectInfo(it.id, it.name, it.colorKey, it.iconEmoji) }
            _ui.update { it.copy(subjects = list) }
        }
    }

    /** 切换当前工作科目，草稿保留；下一次保存写入新科目。 */
    fun selectSubject(id: String?) = _ui.update { it.copy(selectedSubjectId = id) }

    // —— 草稿编辑 ——

    fun onTextChange(t: String) = _ui.update { it.copy(draft = it.draft.copy(text = t)) }
    fun onKindChange(k: EntryKind) = _ui.update { it.copy(draft = it.draft.copy(kind = k)) }
    fun onInReviewChange(on: Boolean) = _ui.update { it.copy(draft = it.draft.copy(inReview = on)) }
    fun onQuizPromptChange(t: String) = _ui.update { it.copy(draft = it.draft.copy(quizPrompt = t)) }
    fun toggleQuizPromptExpanded() =
        _ui.update { it.copy(draft = it.draft.copy(quizPromptExpanded = !it.draft.quizPromptExpanded)) }

    /**
     * New photos are appended, so list indices follow insertion order, which removePhoto depends
     * on.
     */
    fun addPhoto(isQuiz: Boolean, bytes: ByteArray) = _ui.update { ui ->
        val d = ui.draft
        val next = if (isQuiz) d.copy(quizPromptPhotos = d.quizPromptPhotos + bytes)
        else d.copy(photos = d.photos + bytes)
        ui.copy(draft = next)
    }

    fun removePhoto(isQuiz: Boolean, index: Int) = _ui.update { ui ->
        val d = ui.draft
        // Only the entry at index is dropped; an out-of-range index leaves the list unchanged.
        val next = if (isQuiz) d.copy(quizPromptPhotos = d.quizPromptPhotos.filterIndexed { i, _ -> i != index })
        else d.copy(photos = d.photos.filterIndexed { i, _ -> i != index })
        ui.copy(draft = next)
    }

    // —— 保存 ——

    /** 保存并继续：保存当前草稿后清空输入，保留类型、待复习与当前科目。 */
    fun saveAndContinue() {
        // The state is captured before launching, so the saved draft is the one present at the
        // tap.
        val ui = _ui.value
        if (!ui.canSave || saveJob?.isActive == true) return
        saveJob = viewModelScope.launch {
            manual.makeQuickNote(ui.draft.toReflectionDraft(), ui.selectedSubjectId)
            // 保留：kind / 科目（在 selectedSubjectId）/ inReview；清空正文、测验卡、照片、展开态。
            // Fields edited while the save ran keep their new values.
            _ui.update {
                val d = it.draft
                val s = ui.draft
                // Each field is cleared only if it still equals the snapshot. For example, text
                // "a" saved while the user typed "ab" keeps "ab".
                it.copy(draft = d.copy(
                    text = if (d.text == s.text) "" else d.text,
                    quizPrompt = if (d.quizPrompt == s.quizPrompt) "" else d.quizPrompt,
                    photos = if (d.photos == s.photos) emptyList() else d.photos,
                    quizPromptPhotos = if (d.quizPromptPhotos == s.quizPromptPhotos) emptyList() else d.quizPromptPhotos,
                    quizPromptExpanded = false))
            }
        }
    }

    /** 保存并关闭：先保存当前草稿，再发出关闭事件。 */
    fun saveAndClose() {
        val ui = _ui.value
        if (!ui.canSave || saveJob?.isActive == true) return
        saveJob = viewModelScope.launch {
            manual.makeQuickNote(ui.draft.toReflectionDraft(), ui.selectedSubjectId)
            // If makeQuickNote throws, the coroutine ends before this line, so no close event is
            // sent.
            _close.trySend(Unit)
        }
    }

    /** 有未保存内容时显示放弃确认对话框；无内容直接关闭。 */
    fun requestClose(onClose: () -> Unit) {
        // onClose runs only when nothing is dirty; otherwise the dialog decides.
        if (_ui.value.isDirty) _ui.update { it.copy(showDiscardDialog = true) } else onClose()
    }

    fun dismissDiscardDialog() = _ui.update { it.copy(showDiscardDialog = false) }
}
