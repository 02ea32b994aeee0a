package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.MasteryStats
import com.valvonor.memorycard.core.data.MasteryData

import java.time.Instant
import java.time.ZoneId

/**
 * Pure presenter: maps the repo's data + the user-picked filter + premium + a clock to
 * [MasteryUiState]. Kept apart from the ViewModel so the maths runs without Android.
 *
 * Pipeline: gate the on-curve cards ([ImportedCardGate]), keep those in scope
 * ([MasteryStats.isInScope]), then run [MasteryStats.snapshot] over them with all logs and exams.
 */
object MasteryPresenter {

    fun build(
        data: MasteryData,
        filter: MasteryFilter,
        premium: Boolean,
        now: Instant,
        zone: ZoneId,
    ): MasteryUiState {
        // The gate takes entries only, so its result shrinks to an id set and is matched back to
        // the full cards, which also carry subjectId; the hash set keeps each lookup
        // constant-time.
        val onCurveIds = ImportedCardGate.onCurve(data.cards.map { it.entry }, premium)
            .map { it.id }.toHashSet()
        val onCurveCards = data.cards.filter { it.entry.id in onCurveIds }

        // Scope = the snapshot's universe: on-curve cards that are in scope.
        val scope = onCurveCards.filter { MasteryStats.isInScope(it.entry) }

        val snapshot = MasteryStats.snapshot(
            cards = scope.map {
                MasteryStats.Card(it.entry.id, it.subjectId, it.entry.createdAt, it.entry.introducedAt, it.entry.masteredAt)
            },
            logs = data.logs.map { MasteryStats.Log(it.cardID, it.reviewedAt, it.rating) },
            exams = data.exams.map {
                // Subject ids become a set, so duplicates collapse.
                MasteryStats.ExamInput(it.name, it.date, it.prepStartDate, it.subjectIds.toSet())
            },
            subjectFilter = filter.subjectId,
            range = filter.range,
            today = now,
            zone = zone,
        )

        // loading is always false here; the loading state exists only as the ViewModel's initial
        // value.
        return MasteryUiState(
            loading = false,
            snapshot = snapshot,
            subjects = data.subjects,
            filter = filter,
        )
    }
}
