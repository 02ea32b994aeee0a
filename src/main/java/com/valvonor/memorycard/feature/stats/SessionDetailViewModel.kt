/*
 * Drives a session detail screen that opens read-only, loads the session named by a saved-state
 * argument, and can switch into an editing copy. Entering edit turns the loaded detail into a
 * draft that is stored as both draft and baseline. Each edit then goes through updateDraft, which
 * replaces only the draft. Cancel, discard and a finished save clear both copies and leave edit
 * mode. Save and session deletion share one job slot, so while either is running a new call to
 * either returns at once.
 */
package com.valvonor.memorycard.feature.stats

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.data.StatsRepository
import com.valvonor.memorycard.core.model.EntryKind
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SessionDetailViewModel @Inject constructor(
    private val repository: StatsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing argument falls back to the empty id, which is passed unchanged to loading, saving
     * and soft deletion.
     */
    private val sessionId: String = savedStateHandle.get<String>(ARG_SESSION_ID) ?: ""

    private val _ui = MutableStateFlow(SessionDetailUiState())
    val ui: StateFlow<SessionDetailUiState> = _ui.asStateFlow()

    /**
     * Holds the running save or delete coroutine; only an active job blocks a new action, so a
     * finished or absent job lets the next one start.
     */
    private var actionJob: Job? = null

    init {
        // Runs once per ViewModel instance, and this is the only place that sets isLoading to
        // false.
        viewModelScope.launch {
            val detail = repository.loadSessionForEdit(sessionId)
            // 进入详情页仅查看，点"编辑"才进入可编辑态。
            _ui.update { it.copy(isLoading = false, detail = detail) }
        }
    }

    fun enterEdit() {
        val original = _ui.value.detail ?: return
        // Draft and baseline start as the same value, and later edits replace only draft.
        val draft = original.toDraft()
        _ui.update {
            it.copy(
                isEditing = true,
                draft = draft,
                baseline = draft,
                discardPromptVisible = false
            )
        }
    }

    /**
     * 草稿脏 → 弹 discardPromptVisible，由 UI 渲染二次确认；干净 → 直接退出编辑态。
     */
    fun cancelEdit() {
        if (_ui.value.isDirty) {
            _ui.update { it.copy(discardPromptVisible = true) }
        } else {
            discardEdit()
        }
    }

    /** 确认放弃草稿或干净路径直接走的退出动作。 */
    fun discardEdit() {
        _ui.update {
            it.copy(
                isEditing = false,
                draft = null,
                baseline = null,
                discardPromptVisible = false
            )
        }
    }

    /** 只关闭弹框，草稿保留。 */
    fun dismissDiscardDialog() {
        _ui.update { it.copy(discardPromptVisible = false) }
    }

    private fun updateDraft(transform: SessionDetailDraft.() -> SessionDetailDraft) {
        _ui.update {
            // Returning the state unchanged makes every edit method a no-op outside edit mode, for
            // example after discardEdit has set draft to null.
            val current = it.draft ?: return@update it
            it.copy(draft = current.transform())
        }
    }

    private fun updateEntry(
        localId: String,
        transform: EntryDraft.() -> EntryDraft
    ) {
        updateDraft {
            // Each entry with a matching localId is transformed; if none matches, the rebuilt list
            // has the same entries.
            copy(entries = entries.map { entry ->
                if (entry.localId == localId) entry.transform() else entry
            })
        }
    }

    fun setFocusMinutes(minutes: Int) {
        // Clamps the input, so 200 becomes 180 and -5 becomes 0.
        updateDraft { copy(focusMinutes = minutes.coerceIn(0, 180)) }
    }

    fun updateText(localId: String, value: String) {
        updateEntry(localId) { copy(text = value) }
    }

    fun setKind(localId: String, kind: EntryKind) {
        updateEntry(localId) { copy(kind = kind) }
    }

    fun updateAnswer(localId: String, value: String) {
        updateEntry(localId) { copy(answer = value) }
    }

    fun updateQuizPrompt(localId: String, value: String) {
        updateEntry(localId) { copy(quizPrompt = value) }
    }

    fun toggleQuizPromptExpanded(localId: String) {
        updateEntry(localId) { copy(quizPromptExpanded = !quizPromptExpanded) }
    }

    fun setInReview(localId: String, value: Boolean) {
        updateEntry(localId) { copy(inReview = value) }
    }

    fun addPhoto(localId: String, isQuiz: Boolean, bytes: ByteArray) {
        // A photo added here carries only its bytes and a null id.
        val photo = DraftPhoto(id = null, bytes = bytes)
        updateEntry(localId) {
            if (isQuiz) copy(quizPhotos = quizPhotos + photo)
            else copy(photos = photos + photo)
        }
    }

    /**
     * 只从草稿中剔除对应位置，原文件不在这里删。
     */
    fun removePhoto(localId: String, isQuiz: Boolean, index: Int) {
        updateEntry(localId) {
            // Removes by position, so an out-of-range index leaves the list unchanged, and later
            // photos shift down by one index.
            if (isQuiz) copy(quizPhotos = quizPhotos.filterIndexed { i, _ -> i != index })
            else copy(photos = photos.filterIndexed { i, _ -> i != index })
        }
    }

    fun addEntry() {
        updateDraft { copy(entries = entries + blankEntryDraft()) }
    }

    /** 删除：从 entries 列表里移除，现有条目记 deletedEntryIds，新建条目直接丢弃。 */
    fun deleteEntry(localId: String) {
        updateDraft {
            // An unknown localId returns the draft as it is.
            val target = entries.firstOrNull { it.localId == localId } ?: return@updateDraft this
            copy(
                entries = entries.filterNot { it.localId == localId },
                deletedEntryIds = target.id?.let { deletedEntryIds + it } ?: deletedEntryIds
            )
        }
    }

    /**
     * 写入：调到 `saveSessionEdit`，随后重新加载详情。
     */
    fun save() {
        val draft = _ui.value.draft ?: return
        // Drops this call while a save or delete is still running.
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            // Saves the draft read before the launch, and edits made while it runs are dropped
            // when draft is cleared below.
            repository.saveSessionEdit(draft.toSessionEdit())
            val refreshed = repository.loadSessionForEdit(sessionId)
            // 保存成功后回到查看态。
            _ui.update {
                it.copy(
                    detail = refreshed,
                    isEditing = false,
                    draft = null,
                    baseline = null,
                    discardPromptVisible = false,
                    justSaved = true
                )
            }
        }
    }

    fun requestDeleteSession() {
        _ui.update { it.copy(requestDeleteDialog = true) }
    }

    fun dismissDeleteSessionDialog() {
        _ui.update { it.copy(requestDeleteDialog = false) }
    }

    /** 显式调用：不依赖草稿，立即软删，成功后回调 onDeleted。 */
    fun deleteSession(onDeleted: () -> Unit) {
        if (actionJob?.isActive == true) return
        actionJob = viewModelScope.launch {
            repository.softDeleteSession(sessionId)
            // Clears the dialog flag only after the soft delete returns; onDeleted then runs
            // inside this coroutine.
            _ui.update { it.copy(requestDeleteDialog = false) }
            onDeleted()
        }
    }

    companion object {
        const val ARG_SESSION_ID = "sessionId"
    }
}
