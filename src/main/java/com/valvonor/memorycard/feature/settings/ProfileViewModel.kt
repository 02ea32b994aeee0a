/*
 * Merges the repository's student stream with a local draft flow and rebuilds the display state
 * through buildUi on every emission of either, reading today and the zone from the providers each
 * time. Every edit handler goes through mutate. On the first edit, mutate seeds the draft from the
 * last student seen. Edits made before any student has arrived are dropped. save sends either the
 * draft or a draft built from the student to updateProfile.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.GradeMath
import com.valvonor.memorycard.core.data.ProfileRepository
import com.valvonor.memorycard.core.model.AvatarChoice
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.core.model.Student
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Holds the student's profile. Edits accumulate into [ProfileDraft]; the
 * derived display state is rebuilt whenever either the student or the draft emits.
 * Nothing is written until [save] — intermediate toggles stay in the draft.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val repo: ProfileRepository,
    private val zoneProvider: Provider<ZoneId>,
    private val todayProvider: Provider<LocalDate>,
) : ViewModel() {

    /**
     * Null means nothing has been edited yet, so buildUi shows the student's own values and
     * repository updates show through until the first edit fixes the draft.
     */
    private val draft = MutableStateFlow<ProfileDraft?>(null)
    /**
     * Cached in the collector because mutate and save run outside the flow and need a base to seed
     * the draft.
     */
    private var latestStudent: Student? = null

    private val _ui = MutableStateFlow(ProfileUiState())
    /** The derived display state — the diff baseline lives in [draft], not here. */
    val ui: StateFlow<ProfileUiState> = _ui.asStateFlow()

    init {
        viewModelScope.launch {
            // combine waits for both flows to emit. The draft's initial null counts as an
            // emission, so the first student value renders at once.
            repo.observeStudent().combine(draft) { student, d -> student to d }.collect { (student, d) ->
                latestStudent = student
                _ui.value = buildUi(student, d, todayProvider.get(), zoneProvider.get())
            }
        }
    }

    fun onNameChange(v: String) = mutate { it.copy(name = v) }

    /** Changing the stage resets the start year and program. */
    fun onStageSelected(stage: LearnerStage?) =
        mutate { it.copy(stage = stage, stageStartYear = null, stageProgram = null) }

    fun onGradeSelected(index: Int) {
        // Stores a start year rather than the index. buildUi converts it back with today's date,
        // so the grade shown follows the current date.
        mutate { it.copy(stageStartYear = GradeMath.stageStartYear(index, todayProvider.get())) }
    }

    fun onProgramSelected(program: String?) = mutate { it.copy(stageProgram = program) }

    fun onGenderSelected(gender: String?) = mutate { it.copy(gender = gender) }

    fun onBirthdaySelected(epochMillis: Long) = mutate { it.copy(birthday = epochMillis) }

    fun onClearBirthday() = mutate { it.copy(birthday = null) }

    fun onPresetAvatar(key: String) = mutate { it.copy(avatar = AvatarChoice.Preset(key)) }

    fun onPhotoAvatar(bytes: ByteArray) = mutate { it.copy(avatar = AvatarChoice.Photo(bytes)) }

    /** Writes the draft through the repository. No-op until the first student emission lands. */
    fun save() {
        // With no edits, this writes the student's current values back unchanged.
        val base = draft.value ?: latestStudent?.let { ProfileDraft.from(it) } ?: return
        viewModelScope.launch { repo.updateProfile(base.toEdit()) }
    }

    private fun mutate(block: (ProfileDraft) -> ProfileDraft) {
        // Returns without effect until a student has arrived. Once a draft exists, later student
        // emissions no longer change the name, stage and other draft fields.
        val current = draft.value ?: latestStudent?.let { ProfileDraft.from(it) } ?: return
        draft.value = block(current)
    }

    /** Pure derivation of the display state from the student and the draft. */
    private fun buildUi(
        student: Student?,
        draft: ProfileDraft?,
        today: LocalDate,
        zone: ZoneId,
    ): ProfileUiState {
        // Even with neither student nor draft, loaded is true, so the screen leaves loading with
        // the state's defaults.
        val d = draft ?: student?.let { ProfileDraft.from(it) }
            ?: return ProfileUiState(zone = zone, loaded = true)
        val stage = d.stage
        val laddered = stage != null && stage.isLaddered
        // Null when a laddered stage has no start year, for example right after onStageSelected
        // cleared it.
        val gradeIndex = if (stage != null && laddered && d.stageStartYear != null) {
            GradeMath.gradeIndex(stage, d.stageStartYear, today)
        } else {
            null
        }
        val (emoji, photo) = when (val a = d.avatar) {
            // Keep reads the student, so the avatar alone still follows later student emissions
            // after a draft exists.
            AvatarChoice.Keep -> student?.avatarEmoji to student?.avatarImageData
            AvatarChoice.Clear -> null to null
            is AvatarChoice.Preset -> a.key to null
            is AvatarChoice.Photo -> null to a.bytes
        }
        return ProfileUiState(
            name = d.name,
            stage = stage,
            gradeIndex = gradeIndex,
            gradeOptions = stage?.gradeLabels.orEmpty(),
            stageProgram = d.stageProgram,
            gender = d.gender,
            birthday = d.birthday,
            avatarKey = emoji,
            avatarImageData = photo,
            displayLabel = GradeMath.displayLabel(stage, d.stageStartYear, d.stageProgram, today),
            showGradeRow = laddered,
            showProgramRow = stage == LearnerStage.INTERNATIONAL,
            zone = zone,
            loaded = true,
        )
    }
}
