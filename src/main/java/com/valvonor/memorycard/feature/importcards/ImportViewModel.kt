/*
 * Holds the import screen's state in one StateFlow and updates it from user events: pick a
 * subject, paste or load text, parse it into cards, choose a new group or a merge, then import.
 * Two coroutines started in init feed that state: one keeps collecting existing groups to refresh
 * the merge candidates, and the other loads the unarchived subjects once. Typed text and loaded
 * files both end in onTextChange, which reparses the whole text. import snapshots the state, sends
 * it to the repository, and reports the outcome through doneMessage or fileError.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.ImportGroup
import com.valvonor.memorycard.core.algorithm.ImportedTextDecoder
import com.valvonor.memorycard.core.algorithm.MarkdownCardParser
import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.data.ImportRepository
import com.valvonor.memorycard.core.data.ImportResult
import com.valvonor.memorycard.core.data.SubjectInfo
import com.valvonor.memorycard.core.data.SubjectRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 卡片导入。选科目 → 粘贴/解析卡片（预览）→ 勾选立即加入复习 → 一键导入。
 * 分组名随科目自动生成，也可手动修改；可新建一组或合并进该科目已有的组。
 * 卡片的实际写入由 [ImportRepository.importCards] 完成。
 */
@HiltViewModel
class ImportViewModel @Inject constructor(
    private val importRepo: ImportRepository,
    private val subjects: SubjectRepository,
    private val zoneProvider: Provider<ZoneId>,
) : ViewModel() {

    private val _ui = MutableStateFlow(ImportUiState())
    val ui: StateFlow<ImportUiState> = _ui.asStateFlow()

    /** 上次自动填的分组名——仅当用户没手动改过时才随科目自动更新（给"自动+可修改"语义）。 */
    private var lastAutoGroupName: String = ""

    /**
     * Latest group list from observeGroups, kept so selectSubject can filter candidates without
     * waiting for a new emission.
     */
    private var allGroups: List<ImportGroupRow> = emptyList()

    init {
        viewModelScope.launch {
            importRepo.observeGroups().collect { groups ->
                allGroups = groups
                _ui.update { s ->
                    val candidates = mergeCandidates(groups, s.selectedSubjectId)
                    // The chosen merge target survives only while it is still one of the subject's
                    // groups; otherwise it is reset to null.
                    val keepTarget = s.mergeTargetId?.takeIf { id -> candidates.any { it.sessionId == id } }
                    s.copy(
                        mergeCandidates = candidates,
                        mergeTargetId = keepTarget,
                        // 当前科目不再有已有组（如目标组被删）→ 自动回到"新建"，别让合并悬空
                        destination = if (candidates.isEmpty()) ImportDestination.NEW else s.destination,
                    )
                }
            }
        }
        viewModelScope.launch {
            // Takes a single snapshot of subjects, dropping archived ones and sorting by their
            // order field.
            val list = subjects.observeAll().first()
                .filter { !it.isArchived }
                .sortedBy { it.order }
                .map { SubjectInfo(it.id, it.name, it.colorKey, it.iconEmoji) }
            _ui.update { it.copy(subjects = list) }
        }
    }

    /**
     * With no subject selected there is nothing to merge into, so the list is empty.
     */
    private fun mergeCandidates(groups: List<ImportGroupRow>, subjectId: String?): List<ImportGroupRow> =
        if (subjectId == null) emptyList() else groups.filter { it.subjectId == subjectId }

    fun selectSubject(id: String) {
        val subjectName = _ui.value.subjects.firstOrNull { it.id == id }?.name
        val newDefault = ImportGroup.defaultName(subjectName, LocalDate.now(zoneProvider.get()))
        _ui.update { s ->
            val keepManual = s.groupName != lastAutoGroupName
            s.copy(
                selectedSubjectId = id,
                groupName = if (keepManual) s.groupName else newDefault,
                destination = ImportDestination.NEW,
                mergeCandidates = mergeCandidates(allGroups, id),
                mergeTargetId = null,
            )
        }
        // Updated even when a manual name was kept, so the next comparison uses the latest
        // default.
        lastAutoGroupName = newDefault
    }

    fun onGroupNameChange(t: String) { _ui.update { it.copy(groupName = t) } }

    fun onTextChange(t: String) {
        // Parses the full text on every change, on the caller's thread, and stores both the parsed
        // cards and the leftover unparsed text.
        val result = MarkdownCardParser.parse(t)
        _ui.update { it.copy(rawText = t, cards = result.cards, unparsed = result.unparsed) }
    }

    /** 勾选"导入后立即加入复习"。 */
    fun setAddToReview(on: Boolean) { _ui.update { it.copy(addToReview = on) } }

    /** 卡片正/反面可互换。 */
    fun setReversible(on: Boolean) { _ui.update { it.copy(reversible = on) } }

    /** 切换"新建一组" / "合并进某组"。 */
    fun setDestination(d: ImportDestination) { _ui.update { it.copy(destination = d) } }

    /** 选定要合并进去的那个组。 */
    fun selectMergeTarget(sessionId: String) { _ui.update { it.copy(mergeTargetId = sessionId) } }

    /**
     * 把选中文件的字节解码并入编辑区。读不出才给人话提示。
     */
    fun onFileBytes(bytes: ByteArray) {
        val text = ImportedTextDecoder.decode(bytes)
        // A null result from the decoder means the bytes could not be turned into text. The editor
        // is left unchanged.
        if (text == null) {
            _ui.update { it.copy(fileError = "这个文件没读到内容，换个 .md 试试") }
            return
        }
        val merged = ImportedTextDecoder.merged(_ui.value.rawText, text)
        // Clears any earlier file error, then goes through onTextChange so the merged text is
        // reparsed.
        _ui.update { it.copy(fileError = null) }
        onTextChange(merged)
    }

    fun onFileError(message: String) { _ui.update { it.copy(fileError = message) } }

    fun import() {
        val current = _ui.value
        val subjectId = current.selectedSubjectId ?: return
        // Blocks a second submission while one is running, as well as a state that canImport
        // rejects.
        if (!current.canImport || current.importing) return
        // Set before launching, so a repeated tap sees importing as true straight away.
        _ui.update { it.copy(importing = true) }
        viewModelScope.launch {
            try {
                // MERGE 带目标组 sessionId（写进已有组）；NEW 传 null（新建一组）
                val mergeId = if (current.destination == ImportDestination.MERGE) current.mergeTargetId else null
                val result: ImportResult = importRepo.importCards(
                    cards = current.cards,
                    subjectId = subjectId,
                    inReview = current.addToReview,
                    groupName = current.groupName,
                    reversible = current.reversible,
                    targetSessionId = mergeId,
                )
                // For example, addToReview on with dailyNewCardLimit 0 gives the paused message,
                // and a limit of 20 gives the "20 per day" message.
                val message = when {
                    !current.addToReview ->
                        "已导入 ${result.importedCount} 张卡。"
                    result.dailyNewCardLimit == 0 ->
                        "已导入 ${result.importedCount} 张，已暂停自动加入——到设置里调高「每天新卡上限」即可开始。"
                    else ->
                        "已导入 ${result.importedCount} 张，将按每天 ${result.dailyNewCardLimit} 张陆续加入复习。"
                }
                _ui.update { it.copy(doneMessage = message) }
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the scope stops the coroutine instead
                // of showing it as a failure.
                if (e is CancellationException) throw e
                // Import failures use the same fileError field as file problems.
                _ui.update { it.copy(fileError = "导入失败，请稍后重试。") }
            } finally {
                // In finally so the flag clears even when importCards throws. A failure shows an
                // error message instead of the success message.
                _ui.update { it.copy(importing = false) }
            }
        }
    }

    /**
     * The screen calls this after showing the message, so it appears only once.
     */
    fun consumeDone() { _ui.update { it.copy(doneMessage = null) } }
}
