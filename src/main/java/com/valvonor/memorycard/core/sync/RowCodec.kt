/*
 * Converts each synced entity type to and from a SyncRecord. The row's id and updatedAt are
 * carried on the record itself, and every other column goes into a JsonObject under a fixed key.
 * Encoders build that map through the private record helper, which recursively removes NUL
 * characters from every string value and replaces lone surrogates before wrapping it. Decoders
 * read values back through typed accessors that treat a missing key, a JSON null or a non-scalar
 * value as absent, so non-null columns fall back to defaults and nullable columns stay null. Photo
 * records differ: they carry only a hash and byte size, and decodePhoto receives the image bytes
 * as a separate argument.
 */
package com.valvonor.memorycard.core.sync

import com.valvonor.memorycard.core.algorithm.DEFAULT_MAXIMUM_INTERVAL
import com.valvonor.memorycard.core.algorithm.DEFAULT_REQUEST_RETENTION
import com.valvonor.memorycard.core.algorithm.SyncRecord
import com.valvonor.memorycard.core.data.ReviewReminderDefaults
import com.valvonor.memorycard.core.data.dao.SyncPhotoMeta
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.ExamEntity
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.data.entity.ReviewLogEntity
import com.valvonor.memorycard.core.data.entity.StudentEntity
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import com.valvonor.memorycard.core.model.AppSettings
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import java.util.Base64

/**
 * Holds no state apart from the two Base64 codec instances. Each encodeX/decodeX pair must use
 * identical key spellings. A key written under one name and read under another raises no error;
 * the read simply falls back to the default.
 */
object RowCodec {

    /**
     * Basic Base64 alphabet with padding. Only the student avatar bytes pass through it.
     */
    private val base64 = Base64.getEncoder()
    /**
     * The matching basic decoder. It throws on characters outside that alphabet, and decodeStudent
     * catches that.
     */
    private val base64Decoder = Base64.getDecoder()

    /**
     * Every encoder writes deletedAt. A soft-deleted row therefore travels as a normal record with
     * that key set, and its decoder restores it.
     */
    fun encodeStudent(e: StudentEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("name", JsonPrimitive(e.name))
        put("createdAt", JsonPrimitive(e.createdAt))
        put("learnerStage", e.learnerStage.json())
        put("stageStartYear", e.stageStartYear.json())
        put("stageProgram", e.stageProgram.json())
        put("enrollmentYear", e.enrollmentYear.json())
        put("avatarEmoji", e.avatarEmoji.json())
        put("gender", e.gender.json())
        put("birthday", e.birthday.json())
        // JSON has no binary type, so the avatar bytes go out as a Base64 string. A missing image
        // is written as an explicit JSON null instead of omitting the key.
        put("avatarImageData", e.avatarImageData?.let { JsonPrimitive(base64.encodeToString(it)) } ?: JsonNull)
        put("ownerID", e.ownerID.json())
    }
    /**
     * Only name and createdAt are non-null. A record without them decodes to an empty name and
     * createdAt 0. All other student columns stay null when absent.
     */
    fun decodeStudent(r: SyncRecord) = StudentEntity(
        id = r.id, name = r.string("name").orEmpty(), createdAt = r.long("createdAt") ?: 0,
        learnerStage = r.string("learnerStage"),
        stageStartYear = r.int("stageStartYear"), stageProgram = r.string("stageProgram"), enrollmentYear = r.int("enrollmentYear"),
        avatarEmoji = r.string("avatarEmoji"),
        gender = r.string("gender"), birthday = r.long("birthday"),
        avatarImageData = when (val raw = r.string("avatarImageData")) {
            // A string that fails Base64 decoding yields a null image instead of throwing. One
            // corrupt avatar therefore does not stop the rest of the row from decoding.
            null -> null
            else -> runCatching { base64Decoder.decode(raw) }.getOrNull()
        },
        ownerID = r.string("ownerID"),
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * Every setting is written as a non-null primitive. Only studentId and deletedAt can hold JSON
     * null here.
     */
    fun encodeSettings(e: AppSettingsEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("pomodoroMinutes", JsonPrimitive(e.pomodoroMinutes))
        put("examPrepMode", JsonPrimitive(e.examPrepMode))
        put("theme", JsonPrimitive(e.theme))
        put("avatarStyle", JsonPrimitive(e.avatarStyle))
        put("reviewReminderHour", JsonPrimitive(e.reviewReminderHour))
        put("reviewReminderMinute", JsonPrimitive(e.reviewReminderMinute))
        put("pomodoroAlarmSoundID", JsonPrimitive(e.pomodoroAlarmSoundID))
        put("themeSkinID", JsonPrimitive(e.themeSkinID))
        put("checkInSoundEnabled", JsonPrimitive(e.checkInSoundEnabled))
        put("homeHeroMode", JsonPrimitive(e.homeHeroMode))
        put("breakMinutes", JsonPrimitive(e.breakMinutes))
        put("dailyReviewTarget", JsonPrimitive(e.dailyReviewTarget))
        put("dailyNewCardLimit", JsonPrimitive(e.dailyNewCardLimit))
        put("hapticsEnabled", JsonPrimitive(e.hapticsEnabled))
        put("studentId", e.studentId.json())
    }
    /**
     * Each setting falls back to its own default when its key is absent, null or unreadable as the
     * expected type. For example, a record without pomodoroMinutes decodes to 25, and one whose
     * breakMinutes holds the text "abc" decodes to 5.
     */
    fun decodeSettings(r: SyncRecord) = AppSettingsEntity(
        id = r.id,
        pomodoroMinutes = r.int("pomodoroMinutes") ?: 25,
        examPrepMode = r.bool("examPrepMode") ?: false,
        theme = r.string("theme") ?: "system",
        avatarStyle = r.string("avatarStyle") ?: "tree",
        reviewReminderHour = r.int("reviewReminderHour") ?: ReviewReminderDefaults.HOUR,
        reviewReminderMinute = r.int("reviewReminderMinute") ?: ReviewReminderDefaults.MINUTE,
        pomodoroAlarmSoundID = r.string("pomodoroAlarmSoundID") ?: "alarm_happybells",
        themeSkinID = r.string("themeSkinID") ?: "warmPaper",
        checkInSoundEnabled = r.bool("checkInSoundEnabled") ?: true,
        homeHeroMode = r.string("homeHeroMode") ?: "auto",
        breakMinutes = r.int("breakMinutes") ?: 5,
        dailyReviewTarget = r.int("dailyReviewTarget") ?: 30,
        dailyNewCardLimit = r.int("dailyNewCardLimit") ?: AppSettings.DEFAULT_DAILY_NEW_CARD_LIMIT,
        hapticsEnabled = r.bool("hapticsEnabled") ?: true,
        studentId = r.string("studentId"),
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * isArchived is written as a JSON boolean and order as a number. Both are read back with the
     * typed accessors below.
     */
    fun encodeSubject(e: SubjectEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("name", JsonPrimitive(e.name))
        put("iconEmoji", JsonPrimitive(e.iconEmoji))
        put("colorKey", JsonPrimitive(e.colorKey))
        put("order", JsonPrimitive(e.order))
        put("isArchived", JsonPrimitive(e.isArchived))
        put("examId", e.examId.json())
    }
    /**
     * order defaults to 0 and isArchived to false. A missing examId leaves the subject without an
     * exam link instead of failing.
     */
    fun decodeSubject(r: SyncRecord) = SubjectEntity(
        id = r.id, name = r.string("name").orEmpty(), iconEmoji = r.string("iconEmoji").orEmpty(),
        colorKey = r.string("colorKey").orEmpty(), order = r.int("order") ?: 0,
        isArchived = r.bool("isArchived") ?: false, examId = r.string("examId"),
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * prepStartDate is the only optional exam field. date and createdAt are always written as
     * numbers.
     */
    fun encodeExam(e: ExamEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("name", JsonPrimitive(e.name))
        put("date", JsonPrimitive(e.date))
        put("createdAt", JsonPrimitive(e.createdAt))
        put("prepStartDate", e.prepStartDate.json())
    }
    /**
     * A missing date or createdAt becomes 0. prepStartDate and deletedAt stay null when absent.
     */
    fun decodeExam(r: SyncRecord) = ExamEntity(
        id = r.id, name = r.string("name").orEmpty(), date = r.long("date") ?: 0, createdAt = r.long("createdAt") ?: 0,
        prepStartDate = r.long("prepStartDate"),
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * subjectId and studentId may be null and are written as JSON null. The remaining text fields
     * are always non-null strings.
     */
    fun encodeSession(e: HomeworkSessionEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("subjectId", e.subjectId.json())
        put("studentId", e.studentId.json())
        put("date", JsonPrimitive(e.date))
        put("createdAt", JsonPrimitive(e.createdAt))
        put("completedAt", e.completedAt.json())
        put("status", JsonPrimitive(e.status))
        put("sourceRaw", e.sourceRaw.json())
        put("goalText", JsonPrimitive(e.goalText))
        put("focusSeconds", JsonPrimitive(e.focusSeconds))
        put("pomodoroCount", JsonPrimitive(e.pomodoroCount))
        // goalCompleted has three states. Null is written as JSON null, so bool returns null and
        // the decoder keeps it null instead of turning it into false.
        put("goalCompleted", e.goalCompleted?.let { JsonPrimitive(it) } ?: JsonNull)
        put("reachedReflection", JsonPrimitive(e.reachedReflection))
        put("pendingSparks", JsonPrimitive(e.pendingSparks))
        put("learnedText", JsonPrimitive(e.learnedText))
        put("unclearText", JsonPrimitive(e.unclearText))
        put("questionText", JsonPrimitive(e.questionText))
        // The only array value any encoder in this object writes: each tag becomes one JSON
        // string.
        put("learnedTagNames", JsonArray(e.learnedTagNames.map { JsonPrimitive(it) }))
        put("importGroupName", JsonPrimitive(e.importGroupName))
    }
    /**
     * status defaults to "inProgress" and sourceRaw to "live". If learnedTagNames is not an array,
     * the decoder uses an empty list. Inside the array, nested objects and nulls are dropped, and
     * numbers are kept as their text, so ["a", null, 3] decodes to ["a", "3"].
     */
    fun decodeSession(r: SyncRecord) = HomeworkSessionEntity(
        id = r.id, subjectId = r.string("subjectId"), studentId = r.string("studentId"),
        date = r.long("date") ?: 0, createdAt = r.long("createdAt") ?: 0,
        completedAt = r.long("completedAt"),
        status = r.string("status") ?: "inProgress", sourceRaw = r.string("sourceRaw") ?: "live",
        goalText = r.string("goalText").orEmpty(), focusSeconds = r.int("focusSeconds") ?: 0,
        pomodoroCount = r.int("pomodoroCount") ?: 0, goalCompleted = r.bool("goalCompleted"),
        reachedReflection = r.bool("reachedReflection") ?: false,
        pendingSparks = r.string("pendingSparks").orEmpty(), learnedText = r.string("learnedText").orEmpty(),
        unclearText = r.string("unclearText").orEmpty(), questionText = r.string("questionText").orEmpty(),
        learnedTagNames = (r.data["learnedTagNames"] as? JsonArray)
            ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList(),
        importGroupName = r.string("importGroupName").orEmpty(), deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * The scheduling fields are written as plain numbers. decodeEntry reads stability, difficulty,
     * scheduled days and elapsed days as doubles, and reps, lapses, state and learning steps as
     * ints.
     */
    fun encodeEntry(e: ReflectionEntryEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("sessionId", e.sessionId.json())
        put("text", JsonPrimitive(e.text))
        put("kind", JsonPrimitive(e.kind))
        put("inReview", JsonPrimitive(e.inReview))
        put("createdAt", JsonPrimitive(e.createdAt))
        put("answer", e.answer.json())
        put("resolvedAt", e.resolvedAt.json())
        put("quizPrompt", JsonPrimitive(e.quizPrompt))
        put("quizPromptAwardedAt", e.quizPromptAwardedAt.json())
        put("reviewStage", JsonPrimitive(e.reviewStage))
        put("nextReviewDate", e.nextReviewDate.json())
        put("lastReviewedAt", e.lastReviewedAt.json())
        put("mastery", JsonPrimitive(e.mastery))
        put("masteredAt", e.masteredAt.json())
        put("fsrsStability", JsonPrimitive(e.fsrsStability))
        put("fsrsDifficulty", JsonPrimitive(e.fsrsDifficulty))
        put("fsrsScheduledDays", JsonPrimitive(e.fsrsScheduledDays))
        put("fsrsElapsedDays", JsonPrimitive(e.fsrsElapsedDays))
        put("fsrsReps", JsonPrimitive(e.fsrsReps))
        put("fsrsLapses", JsonPrimitive(e.fsrsLapses))
        put("fsrsStateRaw", JsonPrimitive(e.fsrsStateRaw))
        put("fsrsLearningSteps", JsonPrimitive(e.fsrsLearningSteps))
        put("isMarkdown", JsonPrimitive(e.isMarkdown))
        put("isReversible", JsonPrimitive(e.isReversible))
        put("introducedAt", e.introducedAt.json())
        put("leechDismissedLapses", JsonPrimitive(e.leechDismissedLapses))
    }
    /**
     * kind defaults to "gain" and mastery to "weak". A whole number written for a double field
     * still decodes, because doubleOrNull parses it: 3 becomes 3.0.
     */
    fun decodeEntry(r: SyncRecord) = ReflectionEntryEntity(
        id = r.id, sessionId = r.string("sessionId"), text = r.string("text").orEmpty(),
        kind = r.string("kind") ?: "gain", inReview = r.bool("inReview") ?: false, createdAt = r.long("createdAt") ?: 0,
        answer = r.string("answer"),
        resolvedAt = r.long("resolvedAt"),
        quizPrompt = r.string("quizPrompt").orEmpty(),
        quizPromptAwardedAt = r.long("quizPromptAwardedAt"),
        reviewStage = r.int("reviewStage") ?: 0,
        nextReviewDate = r.long("nextReviewDate"),
        lastReviewedAt = r.long("lastReviewedAt"),
        mastery = r.string("mastery") ?: "weak",
        masteredAt = r.long("masteredAt"),
        fsrsStability = r.double("fsrsStability") ?: 0.0,
        fsrsDifficulty = r.double("fsrsDifficulty") ?: 0.0,
        fsrsScheduledDays = r.double("fsrsScheduledDays") ?: 0.0,
        fsrsElapsedDays = r.double("fsrsElapsedDays") ?: 0.0,
        fsrsReps = r.int("fsrsReps") ?: 0, fsrsLapses = r.int("fsrsLapses") ?: 0,
        fsrsStateRaw = r.int("fsrsStateRaw") ?: 0, fsrsLearningSteps = r.int("fsrsLearningSteps") ?: 0,
        isMarkdown = r.bool("isMarkdown") ?: false, isReversible = r.bool("isReversible") ?: false,
        introducedAt = r.long("introducedAt"),
        leechDismissedLapses = r.int("leechDismissedLapses") ?: 0,
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * Reads the two digest keys that encodePhoto writes. A record missing them yields an empty
     * hash and a size of 0.
     */
    fun photoDigest(r: SyncRecord) = PhotoDigest(r.string("sha256").orEmpty(), r.long("size_bytes") ?: 0)

    /**
     * Image bytes are not embedded in the record. The caller supplies their hash and byte count,
     * which are stored under sha256 and size_bytes next to the photo's metadata.
     */
    internal fun encodePhoto(meta: SyncPhotoMeta, sha256: String, sizeBytes: Long): SyncRecord =
        record(meta.id, meta.updatedAt) {
            // These two keys use snake_case while the other keys are camelCase. photoDigest reads
            // them back under exactly these spellings.
            put("sha256", JsonPrimitive(sha256)); put("size_bytes", JsonPrimitive(sizeBytes))
            put("entryId", meta.entryId.json())
            put("sortIndex", JsonPrimitive(meta.sortIndex))
            put("isQuizPrompt", JsonPrimitive(meta.isQuizPrompt))
            put("createdAt", JsonPrimitive(meta.createdAt))
            put("deletedAt", meta.deletedAt.json())
        }

    /**
     * The caller provides bytes, and they are stored as given, null included. This function does
     * not compare them against the record's sha256 or size_bytes.
     */
    fun decodePhoto(r: SyncRecord, bytes: ByteArray?) = ReflectionPhotoEntity(
        id = r.id, entryId = r.string("entryId"), sortIndex = r.int("sortIndex") ?: 0,
        createdAt = r.long("createdAt") ?: 0, deletedAt = r.long("deletedAt"),
        imageData = bytes, isQuizPrompt = r.bool("isQuizPrompt") ?: false, updatedAt = r.updatedAt,
    )

    /**
     * Date fields such as lastActiveDate are nullable and are written as JSON null when unset.
     * Counters are always numbers.
     */
    fun encodeGrowth(e: GrowthStateEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("studentId", e.studentId.json())
        put("currentStreak", JsonPrimitive(e.currentStreak))
        put("longestStreak", JsonPrimitive(e.longestStreak))
        put("lastActiveDate", e.lastActiveDate.json())
        put("totalXP", JsonPrimitive(e.totalXP))
        put("aiCallDate", e.aiCallDate.json())
        put("aiCallCount", JsonPrimitive(e.aiCallCount))
        put("reviewCount", JsonPrimitive(e.reviewCount))
        put("makeupCards", JsonPrimitive(e.makeupCards))
        put("pendingMakeupCardCelebration", JsonPrimitive(e.pendingMakeupCardCelebration))
        put("lastCheckInCelebrationDate", e.lastCheckInCelebrationDate.json())
        put("todayXP", JsonPrimitive(e.todayXP))
        put("todayXPDate", e.todayXPDate.json())
        put("dailyReviewBonusDate", e.dailyReviewBonusDate.json())
        put("chestBonusDate", e.chestBonusDate.json())
    }
    /**
     * Counters and XP totals default to 0. The date fields, and pendingMakeupCardCelebration's
     * companion dates, stay null when absent.
     */
    fun decodeGrowth(r: SyncRecord) = GrowthStateEntity(
        id = r.id, studentId = r.string("studentId"),
        currentStreak = r.int("currentStreak") ?: 0, longestStreak = r.int("longestStreak") ?: 0,
        lastActiveDate = r.long("lastActiveDate"), totalXP = r.int("totalXP") ?: 0,
        aiCallDate = r.long("aiCallDate"), aiCallCount = r.int("aiCallCount") ?: 0,
        reviewCount = r.int("reviewCount") ?: 0,
        makeupCards = r.int("makeupCards") ?: 0,
        pendingMakeupCardCelebration = r.bool("pendingMakeupCardCelebration") ?: false,
        lastCheckInCelebrationDate = r.long("lastCheckInCelebrationDate"),
        todayXP = r.int("todayXP") ?: 0, todayXPDate = r.long("todayXPDate"),
        dailyReviewBonusDate = r.long("dailyReviewBonusDate"), chestBonusDate = r.long("chestBonusDate"),
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * growthStateId links the badge to its growth state and may be null.
     */
    fun encodeAchievement(e: AchievementRecordEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("badgeID", JsonPrimitive(e.badgeID))
        put("earnedAt", JsonPrimitive(e.earnedAt))
        put("growthStateId", e.growthStateId.json())
    }
    /**
     * A missing badgeID becomes an empty string and a missing earnedAt becomes 0.
     */
    fun decodeAchievement(r: SyncRecord) = AchievementRecordEntity(
        id = r.id, badgeID = r.string("badgeID").orEmpty(), earnedAt = r.long("earnedAt") ?: 0,
        growthStateId = r.string("growthStateId"), deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * day is written as a number.
     */
    fun encodeCheckIn(e: DailyCheckInEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("day", JsonPrimitive(e.day))
        put("growthStateId", e.growthStateId.json())
    }
    /**
     * A missing day decodes to 0, and a missing growthStateId stays null.
     */
    fun decodeCheckIn(r: SyncRecord) = DailyCheckInEntity(
        id = r.id, day = r.long("day") ?: 0, growthStateId = r.string("growthStateId"),
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * Both the before and after scheduling values are written, along with the retention and
     * interval settings used for that review.
     */
    fun encodeReviewLog(e: ReviewLogEntity): SyncRecord = record(e.id, e.updatedAt) {
        put("deletedAt", e.deletedAt.json())
        put("cardID", JsonPrimitive(e.cardID))
        put("reviewedAt", JsonPrimitive(e.reviewedAt))
        put("rating", JsonPrimitive(e.rating))
        put("elapsedDays", JsonPrimitive(e.elapsedDays))
        put("stabilityBefore", JsonPrimitive(e.stabilityBefore))
        put("difficultyBefore", JsonPrimitive(e.difficultyBefore))
        put("stateBefore", JsonPrimitive(e.stateBefore))
        put("retrievabilityPredicted", JsonPrimitive(e.retrievabilityPredicted))
        put("stabilityAfter", JsonPrimitive(e.stabilityAfter))
        put("difficultyAfter", JsonPrimitive(e.difficultyAfter))
        put("scheduledDays", JsonPrimitive(e.scheduledDays))
        put("stateAfter", JsonPrimitive(e.stateAfter))
        put("requestRetention", JsonPrimitive(e.requestRetention))
        put("maximumInterval", JsonPrimitive(e.maximumInterval))
        put("undone", JsonPrimitive(e.undone))
    }
    /**
     * requestRetention and maximumInterval fall back to the shared algorithm defaults instead of
     * 0. Every other numeric field defaults to 0 or 0.0, and undone defaults to false.
     */
    fun decodeReviewLog(r: SyncRecord) = ReviewLogEntity(
        id = r.id, cardID = r.string("cardID").orEmpty(), reviewedAt = r.long("reviewedAt") ?: 0,
        rating = r.int("rating") ?: 0, elapsedDays = r.double("elapsedDays") ?: 0.0,
        stabilityBefore = r.double("stabilityBefore") ?: 0.0, difficultyBefore = r.double("difficultyBefore") ?: 0.0,
        stateBefore = r.int("stateBefore") ?: 0, retrievabilityPredicted = r.double("retrievabilityPredicted") ?: 0.0,
        stabilityAfter = r.double("stabilityAfter") ?: 0.0, difficultyAfter = r.double("difficultyAfter") ?: 0.0,
        scheduledDays = r.double("scheduledDays") ?: 0.0, stateAfter = r.int("stateAfter") ?: 0,
        requestRetention = r.double("requestRetention") ?: DEFAULT_REQUEST_RETENTION, maximumInterval = r.double("maximumInterval") ?: DEFAULT_MAXIMUM_INTERVAL,
        undone = r.bool("undone") ?: false,
        deletedAt = r.long("deletedAt"), updatedAt = r.updatedAt,
    )

    /**
     * Every encoder goes through this helper. The builder lambda fills a fresh map, then every
     * string value is cleaned once before the record is built, so individual encoders never clean
     * their own text. Because the function is inline, the lambda runs without an allocated
     * function object.
     */
    private inline fun record(id: String, updatedAt: Long, build: MutableMap<String, JsonElement>.() -> Unit): SyncRecord {
        val map = mutableMapOf<String, JsonElement>()
        map.build()
        return SyncRecord(id = id, updatedAt = updatedAt, data = JsonObject(map).sanitizedForPostgres())
    }

    /**
     * Only values are rewritten. Keys stay untouched, and every key here is a fixed literal in the
     * encoders.
     */
    private fun JsonObject.sanitizedForPostgres(): JsonObject =
        JsonObject(mapValues { (_, v) -> v.sanitizedForPostgres() })

    /**
     * The when needs no else branch because JsonElement is sealed. Numbers, booleans and JsonNull
     * have isString false and are returned unchanged. Nested objects and arrays are rebuilt with
     * cleaned children.
     */
    private fun JsonElement.sanitizedForPostgres(): JsonElement =
        when (this) {
            is JsonObject -> sanitizedForPostgres()
            is JsonArray -> JsonArray(map { it.sanitizedForPostgres() })
            is JsonPrimitive -> if (!this.isString) this else {
                // PostgreSQL text and jsonb values cannot hold a NUL character, and a lone
                // surrogate has no valid UTF-8 encoding. Both are handled by the call below.
                val cleaned = scrubbed(this.content)
                // When nothing changed, the original primitive is reused, so clean strings cost no
                // extra allocation.
                if (cleaned == null) this else JsonPrimitive(cleaned)
            }
        }

    // Drops NUL characters and replaces unpaired surrogates with U+FFFD; null when nothing had to change.
    private fun scrubbed(s: String): String? {
        var damaged = false

        // Sized to the input, because output is never longer: each character is either copied,
        // dropped or replaced one for one.
        val out = StringBuilder(s.length)
        var i = 0
        while (i < s.length) {
            val c = s[i]; if (c == '\u0000') { damaged = true; i++; continue }
            if (c.isHighSurrogate() && i + 1 < s.length && s[i + 1].isLowSurrogate()) {
                out.append(c).append(s[i + 1])
                i += 2; continue
            }
            if (c.isSurrogate()) { out.append(U_PLUS_FFFD); damaged = true; i++; continue }
            out.append(c); i++
        }
        // Null signals "no change", and the caller then keeps its original instance.
        return if (damaged) out.toString() else null
    }

    private const val U_PLUS_FFFD = '\uFFFD'

    /**
     * JsonNull extends JsonPrimitive, so one return type covers both cases. Nullable columns are
     * thus written with an explicit null instead of a missing key.
     */
    private fun Long?.json(): JsonPrimitive = this?.let { JsonPrimitive(it) } ?: JsonNull

    private fun Int?.json(): JsonPrimitive = this?.let { JsonPrimitive(it) } ?: JsonNull

    private fun String?.json(): JsonPrimitive = this?.let { JsonPrimitive(it) } ?: JsonNull

    /**
     * Collapses three cases into null: the key is missing, its value is JSON null, or an object or
     * array sits where a scalar was expected.
     */
    private fun SyncRecord.prim(key: String): JsonPrimitive? {
        val element = data[key]?.takeUnless { it is JsonNull }
        return element as? JsonPrimitive
    }

    /**
     * contentOrNull returns the text of any non-null primitive, so a numeric value such as 5 reads
     * back as "5".
     */
    private fun SyncRecord.string(key: String): String? = prim(key)?.contentOrNull

    // Whole numbers may arrive as floating point values.
    private fun SyncRecord.long(key: String): Long? =
        prim(key)?.let { it.longOrNull ?: it.doubleOrNull?.toLong() }

    /**
     * Tries an exact int first, then accepts a double only within Int range, truncating toward
     * zero. So 7.0 gives 7, 7.9 gives 7, and 3e10 gives null, which lets the caller's default
     * apply. The long accessor above does the same fallback without a range check, and there
     * Double.toLong clamps out-of-range values.
     */
    private fun SyncRecord.int(key: String): Int? =
        prim(key)?.let { primitive ->
            primitive.intOrNull ?: primitive.doubleOrNull
                ?.takeIf { it >= Int.MIN_VALUE.toDouble() && it <= Int.MAX_VALUE.toDouble() }
                ?.toInt()
        }

    /**
     * Integers also parse as doubles, so 2 reads as 2.0. Non-numeric content gives null.
     */
    private fun SyncRecord.double(key: String): Double? = prim(key)?.doubleOrNull

    /**
     * A value that is not a boolean gives null, which leaves the decoder's default in place.
     */
    private fun SyncRecord.bool(key: String): Boolean? = prim(key)?.booleanOrNull
}
