/*
 * Converts stored entity rows to and from the algorithm layer's snapshots, and builds the UI
 * ReviewCard from an entry and its photos. Epoch-millisecond Long columns become Instants through
 * the two nullable helpers, so a null column stays null in both directions. Data is read from
 * entity to snapshot, and the snapshot is then written back with applyFsrs or applyGrowthSnapshot,
 * which copy onto the original entity so that columns outside the snapshot keep their stored
 * values. Raw enum values that are not recognised fall back to WEAK, GAIN, LIVE or IN_PROGRESS
 * instead of failing.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.FsrsCardState
import com.valvonor.memorycard.core.algorithm.GrowthSnapshot
import com.valvonor.memorycard.core.algorithm.SessionSnapshot
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.FaceLabel
import com.valvonor.memorycard.core.model.MasteryState
import com.valvonor.memorycard.core.model.ReviewCard
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant

// Entity <-> 内存快照（算法层不认识持久层字段名）+ DAO 行 -> ReviewCard/UI 展示数据。

fun Long?.toInstantOrNull(): Instant? = this?.let(Instant::ofEpochMilli)

/**
 * This is the inverse of toInstantOrNull. Any precision below a millisecond is truncated, so only
 * millisecond values survive a round trip unchanged.
 */
fun Instant?.toEpochMilliOrNull(): Long? = this?.toEpochMilli()

/** 基础版导入卡的 stagingRef -> 分组名解析（付费版/无 ref 返回空表）。 */
suspend fun HomeworkSessionDao.importStagingRefs(premium: Boolean): Map<String, String> =
    if (premium) emptyMap() else getImportStagingRefs().associate { it.id to it.importGroupName }

/** 拆出 FSRS + 调度列。 */
fun ReflectionEntryEntity.toFsrsCardState() = FsrsCardState(
    mastery = MasteryState.fromRaw(mastery) ?: MasteryState.WEAK,
    nextReviewDate = nextReviewDate.toInstantOrNull(),
    lastReviewedAt = lastReviewedAt.toInstantOrNull(),
    masteredAt = masteredAt.toInstantOrNull(),
    stability = fsrsStability,
    difficulty = fsrsDifficulty,
    scheduledDays = fsrsScheduledDays,
    elapsedDays = fsrsElapsedDays,
    reps = fsrsReps,
    lapses = fsrsLapses,
    stateRaw = fsrsStateRaw,
    learningSteps = fsrsLearningSteps,
    introducedAt = introducedAt.toInstantOrNull(),
)

/** 把 FSRS 状态写回 Entity 副本。 */
fun ReflectionEntryEntity.applyFsrs(s: FsrsCardState) = copy(
    mastery = s.mastery.raw,
    nextReviewDate = s.nextReviewDate.toEpochMilliOrNull(),
    lastReviewedAt = s.lastReviewedAt.toEpochMilliOrNull(),
    masteredAt = s.masteredAt.toEpochMilliOrNull(),
    fsrsStability = s.stability,
    fsrsDifficulty = s.difficulty,
    fsrsScheduledDays = s.scheduledDays,
    fsrsElapsedDays = s.elapsedDays,
    fsrsReps = s.reps,
    fsrsLapses = s.lapses,
    fsrsStateRaw = s.stateRaw,
    fsrsLearningSteps = s.learningSteps,
    introducedAt = s.introducedAt.toEpochMilliOrNull(),
)

/** 抽出成长状态快照。 */
fun GrowthStateEntity.toGrowthSnapshot() = GrowthSnapshot(
    currentStreak = currentStreak,
    longestStreak = longestStreak,
    lastActiveDate = lastActiveDate.toInstantOrNull(),
    totalXP = totalXP,
    reviewCount = reviewCount,
    makeupCards = makeupCards,
    pendingMakeupCardCelebration = pendingMakeupCardCelebration,
    todayXP = todayXP,
    todayXPDate = todayXPDate.toInstantOrNull(),
    dailyReviewBonusDate = dailyReviewBonusDate.toInstantOrNull(),
    chestBonusDate = chestBonusDate.toInstantOrNull(),
    lastCheckInCelebrationDate = lastCheckInCelebrationDate.toInstantOrNull(),
)

/** 把成长快照写回 Entity 副本。 */
fun GrowthStateEntity.applyGrowthSnapshot(s: GrowthSnapshot) = copy(
    currentStreak = s.currentStreak,
    longestStreak = s.longestStreak,
    lastActiveDate = s.lastActiveDate.toEpochMilliOrNull(),
    totalXP = s.totalXP,
    reviewCount = s.reviewCount,
    makeupCards = s.makeupCards,
    pendingMakeupCardCelebration = s.pendingMakeupCardCelebration,
    todayXP = s.todayXP,
    todayXPDate = s.todayXPDate.toEpochMilliOrNull(),
    dailyReviewBonusDate = s.dailyReviewBonusDate.toEpochMilliOrNull(),
    chestBonusDate = s.chestBonusDate.toEpochMilliOrNull(),
    lastCheckInCelebrationDate = s.lastCheckInCelebrationDate.toEpochMilliOrNull(),
)

/** 抽成算法层快照。由调用方把 importGroupName 查好传入。 */
fun ReflectionEntryEntity.toEntrySnapshot(importGroupName: String = "") = EntrySnapshot(
    kind = EntryKind.fromRaw(kind) ?: EntryKind.GAIN,
    resolvedAt = resolvedAt.toInstantOrNull(),
    mastery = MasteryState.fromRaw(mastery) ?: MasteryState.WEAK,
    inReview = inReview,
    nextReviewDate = nextReviewDate.toInstantOrNull(),
    deletedAt = deletedAt.toInstantOrNull(),
    createdAt = Instant.ofEpochMilli(createdAt),
    masteredAt = masteredAt.toInstantOrNull(),
    lastReviewedAt = lastReviewedAt.toInstantOrNull(),
    id = id,
    lapses = fsrsLapses,
    leechDismissedLapses = leechDismissedLapses,
    text = text,
    fsrsScheduledDays = fsrsScheduledDays,
    fsrsReps = fsrsReps,
    importGroupName = importGroupName,
    quizPrompt = quizPrompt,
    introducedAt = introducedAt.toInstantOrNull(),
)

/** 抽成算法层会话快照。 */
fun HomeworkSessionEntity.toSessionSnapshot(entries: List<EntrySnapshot>, subject: SubjectEntity? = null) = SessionSnapshot(
    id = id,
    date = Instant.ofEpochMilli(date),
    source = SessionSource.fromRaw(sourceRaw) ?: SessionSource.LIVE,
    focusSeconds = focusSeconds,
    pomodoroCount = pomodoroCount,
    status = SessionStatus.fromRaw(status) ?: SessionStatus.IN_PROGRESS,
    goalText = goalText,
    completedAt = completedAt.toInstantOrNull(),
    deletedAt = deletedAt.toInstantOrNull(),
    subject?.name,
    subject?.colorKey,
    unclearText = unclearText,
    questionText = questionText,
    importGroupName = importGroupName,
    entries = entries,
)

/**
 * Entity + 图片 -> UI 的 [ReviewCard]。图片由调用方作为参数传入。
 */
fun ReflectionEntryEntity.toReviewCard(
    photos: List<ReflectionPhotoEntity> = emptyList(),
    reversed: Boolean = false,
): ReviewCard {
    // A raw kind that is not recognised falls back to GAIN, the same as in toEntrySnapshot.
    val kind = EntryKind.fromRaw(this.kind) ?: EntryKind.GAIN
    // An entry is a quiz only while it is an unresolved GAIN. A resolved GAIN, or any other kind,
    // takes the answer path below.
    val quiz = kind == EntryKind.GAIN && resolvedAt == null
    // The trimmed prompt is used only to test for emptiness. The card still shows the untrimmed
    // quizPrompt.
    val quizText = quizPrompt.trim()
    // sortedBy is stable, so photos that share a sortIndex keep their input order on every face.
    val ordered = photos.sortedBy { it.sortIndex }
    // 循环卡（可逆卡）：A 面 = quizPrompt，B 面 = text；reversed 时两面内容对调。
    if (isReversible && quizText.isNotEmpty() && text.trim().isNotEmpty()) {
        // Prompt-flagged photos feed the A face and the rest feed the B face. Photos with null
        // imageData are dropped from both.
        val stemImgs = ordered.filter { it.isQuizPrompt }.mapNotNull { it.imageData }
        val detailImgs = ordered.filterNot { it.isQuizPrompt }.mapNotNull { it.imageData }
        // Reversing swaps the text, labels and photos together. frontKind and isPlainGain stay as
        // they were computed for the unreversed entry.
        return if (reversed) ReviewCard(
            id = id,
            frontText = text, backText = quizPrompt,
            frontKind = kind, isPlainGain = quiz,
            frontLabel = FaceLabel.SIDE_B, backLabel = FaceLabel.SIDE_A,
            frontPhotos = detailImgs, backPhotos = stemImgs,
            isMarkdown = isMarkdown,
        ) else ReviewCard(
            id = id,
            frontText = quizPrompt, backText = text,
            frontKind = kind, isPlainGain = quiz,
            frontLabel = FaceLabel.SIDE_A, backLabel = FaceLabel.SIDE_B,
            frontPhotos = stemImgs, backPhotos = detailImgs,
            isMarkdown = isMarkdown,
        )
    }
    // A prompt made only of whitespace counts as missing, so such a quiz shows text alone with no
    // back face.
    val hasQuizPrompt = quizPrompt.isNotBlank()
    // 复习卡（未回答的 GAIN）：有题面时 quizPrompt 出题、text 揭底；没有题面只展示 text。
    // 其余卡：正面 text，反面为去掉首尾空白的 answer（为空则无反面）。
    val main: String
    val explanation: String?
    if (quiz) {
        main = if (hasQuizPrompt) quizPrompt else text
        explanation = if (hasQuizPrompt) text else null
    } else {
        // A null or whitespace-only answer becomes null, so the card has no back face rather than
        // an empty one.
        val rawAnswer = answer.orEmpty().trim().takeIf(String::isNotEmpty)
        main = text
        explanation = rawAnswer
    }
    // 只有正面的复习卡按 GAIN 展示，其余一律按 QUESTION 展示。
    val cardKind = if (quiz && explanation == null) EntryKind.GAIN else EntryKind.QUESTION
    // The back label depends only on quiz. A quiz with a prompt therefore shows QUESTION on the
    // front and GAIN on the back.
    val answerLabel = if (quiz) FaceLabel.GAIN else FaceLabel.ANSWER
    // 有题面的复习卡：图按题面(quizPrompt)=stem、答案(text)=detail 拆分；否则图全挂 questionImages。
    val quizStemImgs = if (quiz && hasQuizPrompt) ordered.filter { it.isQuizPrompt } else ordered
    // Outside the reversible path, the back gets photos only for a quiz with a prompt, so all of
    // an answer card's images appear on the front.
    return ReviewCard(
        id = id,
        frontText = main, backText = explanation,
        frontKind = cardKind, isPlainGain = quiz,
        frontLabel = if (cardKind == EntryKind.QUESTION) FaceLabel.QUESTION else FaceLabel.GAIN,
        backLabel = answerLabel,
        frontPhotos = quizStemImgs.mapNotNull { it.imageData },
        backPhotos = if (quiz && hasQuizPrompt) ordered.filterNot { it.isQuizPrompt }
            .mapNotNull { it.imageData } else emptyList(),
        isMarkdown = isMarkdown,
    )
}
