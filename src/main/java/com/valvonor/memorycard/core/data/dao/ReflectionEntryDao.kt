/*
 * Room queries over reflection_entry through which memory cards are saved, listed, counted,
 * trashed and flagged. Rows are soft-deleted: a null deletedAt marks a live card, and most reads
 * filter on it, while the session lookups, getById and the trash queries also read deleted rows.
 * Flow-returning queries re-emit when the tables they read change, and suspend ones return a
 * single snapshot.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReflectionEntryDao {
    /**
     * Room's upsert inserts the row, or updates the existing one when its primary key id already
     * exists, so one call serves both new and edited cards.
     */
    @Upsert
    suspend fun upsert(entry: ReflectionEntryEntity)

    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NULL
        ORDER BY createdAt DESC, id DESC
        """,
    )
    /**
     * Newest first, and id DESC breaks ties between cards created at the same instant so the order
     * stays stable across emissions.
     */
    fun observeAll(): Flow<List<ReflectionEntryEntity>>

    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NULL
        ORDER BY createdAt DESC, id DESC
        """,
    )
    /**
     * Same query as observeAll, read once instead of observed.
     */
    suspend fun getAllLive(): List<ReflectionEntryEntity>

    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NOT NULL
        ORDER BY deletedAt DESC, id DESC
        """,
    )
    /**
     * Trash view, with the most recently deleted first.
     */
    fun observeDeleted(): Flow<List<ReflectionEntryEntity>>

    /** Live cards that belong to a session, shown in the memory library. */
    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NULL
          AND sessionId IS NOT NULL
          AND ((inReview = 0 OR isMarkdown = 0)
               OR (nextReviewDate IS NULL AND (mastery != 'mastered' OR isReversible = 1))
               OR nextReviewDate IS NOT NULL)
        ORDER BY createdAt DESC, id DESC
        """,
    )
    /**
     * A live card with a session is dropped only when all of these hold at once: inReview=1,
     * isMarkdown=1, nextReviewDate null, mastery 'mastered' and isReversible=0. Changing any one
     * of those values lets it through.
     */
    fun observeMemoryLibraryCandidates(): Flow<List<ReflectionEntryEntity>>

    /** Every live card; the drill pool for "review by memory". */
    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NULL
        ORDER BY createdAt DESC, id DESC
        """,
    )
    /**
     * Unlike the library query, no session or review filter applies here.
     */
    fun observeMemoryAllCandidates(): Flow<List<ReflectionEntryEntity>>

    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NULL
          AND text = ''
        ORDER BY createdAt DESC, id DESC
        """,
    )
    /**
     * Selects live cards whose text is empty. countPooledNew counts the same set, so the two must
     * keep identical WHERE clauses.
     */
    suspend fun getPooledNewCandidates(): List<ReflectionEntryEntity>

    @Query(
        """
        SELECT COUNT(*) FROM reflection_entry
        WHERE deletedAt IS NULL
          AND text = ''
        """,
    )
    suspend fun countPooledNew(): Int

    // ── Today-drill queries ────────────────────────────────────────────────────

    @Query(
        """
        SELECT sessionId, COUNT(*) AS cardCount FROM reflection_entry
        WHERE deletedAt IS NULL
          AND sessionId IS NOT NULL
          AND inReview = 1
          AND nextReviewDate IS NOT NULL
        GROUP BY sessionId
        """,
    )
    /**
     * Only scheduled cards in review are counted. The aliases sessionId and cardCount are the
     * names Room maps onto SessionCardCount, so renaming them breaks the mapping.
     */
    fun observeLiveCountsBySession(): Flow<List<SessionCardCount>>

    /** Live cards enabled for review, excluding imported markdown cards. */
    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NULL
          AND inReview = 1
          AND isMarkdown = 0
        ORDER BY COALESCE(introducedAt, createdAt) ASC, id ASC
        """,
    )
    /**
     * Oldest introduction first, and a card never introduced sorts by createdAt instead. A card
     * with introducedAt null and createdAt 100 comes before one introduced at 200, and id ASC
     * keeps equal timestamps in a fixed order.
     */
    suspend fun getReviewable(): List<ReflectionEntryEntity>

    /**
     * There is no deletedAt filter, so soft-deleted cards of the session are included.
     */
    @Query("SELECT * FROM reflection_entry WHERE sessionId = :sessionId ORDER BY createdAt DESC")
    suspend fun getBySession(sessionId: String): List<ReflectionEntryEntity>

    /**
     * Matches the timestamp exactly, returning only the session's cards whose deletedAt equals the
     * given value, so rows soft-deleted with one shared stamp come back together.
     */
    @Query("SELECT * FROM reflection_entry WHERE sessionId = :sessionId AND deletedAt = :deletedAt")
    suspend fun getBySessionAndDeletedAt(sessionId: String, deletedAt: Long): List<ReflectionEntryEntity>

    /** Every card under a session, including soft-deleted ones. */
    @Query("SELECT * FROM reflection_entry WHERE sessionId = :sessionId")
    suspend fun getAnyBySession(sessionId: String): List<ReflectionEntryEntity>

    /**
     * Returns null when no row has this id, and soft-deleted rows are still returned.
     */
    @Query("SELECT * FROM reflection_entry WHERE id = :id")
    suspend fun getById(id: String): ReflectionEntryEntity?

    @Query("DELETE FROM reflection_entry WHERE id = :id")
    suspend fun hardDeleteById(id: String)

    /**
     * The cutoff is inclusive, so a row deleted exactly at cutoff is returned. Live rows are never
     * matched.
     */
    @Query("SELECT * FROM reflection_entry WHERE deletedAt IS NOT NULL AND deletedAt <= :cutoff")
    suspend fun getDeletedBefore(cutoff: Long): List<ReflectionEntryEntity>

    /**
     * Counts live cards only.
     */
    @Query("SELECT COUNT(*) FROM reflection_entry WHERE deletedAt IS NULL")
    fun count(): Flow<Int>

    @Query(
        """
        SELECT * FROM reflection_entry
        WHERE deletedAt IS NOT NULL
        ORDER BY deletedAt DESC, id DESC
        """,
    )
    /**
     * One-shot form of observeDeleted.
     */
    suspend fun getAllDeleted(): List<ReflectionEntryEntity>

    @Query(
        """
        SELECT COUNT(*) FROM reflection_entry
        WHERE deletedAt IS NULL
          AND introducedAt BETWEEN :start AND :end
          AND isMarkdown = 0
        """,
    )
    /**
     * BETWEEN includes both start and end, and cards with a null introducedAt never fall in the
     * range.
     */
    suspend fun countIntroducedInRange(start: Long, end: Long): Int

    /** Distinct session ids that have at least one live, introduced card. */
    @Query(
        """
        SELECT DISTINCT sessionId FROM reflection_entry
        WHERE deletedAt IS NULL
          AND introducedAt IS NOT NULL
          AND inReview = 1
          AND isMarkdown = 0
          AND (mastery != 'mastered' OR isReversible = 1)
          AND sessionId IS NOT NULL
        """,
    )
    /**
     * A card that is mastered and not reversible does not count, even when it has been introduced.
     */
    fun observeSessionIdsWithAnyEntries(): Flow<List<String>>

    /**
     * Flags every non-event card whose text starts with a caret, whose answer holds either journal
     * marker, or whose joined answers.header is null. That last case includes having no matching
     * reflection_answers row, and a null sessionId never matches. Soft-deleted rows are updated
     * too, and the Int result is the number of rows changed.
     */
    @Query(
        """
        UPDATE reflection_entry
        SET isMarkdown = 1,
            updatedAt = :now
        WHERE isMarkdown = 0
          AND id IN (
            SELECT entry.id
            FROM reflection_entry AS entry
            LEFT JOIN reflection_answers AS answers
              ON answers.sessionId = entry.sessionId
            WHERE entry.kind != 'event'
              AND (
                entry.text LIKE '^%'
                OR entry.answer LIKE '%<!-- journal:mem-card sr-resolved-at=%'
                OR entry.answer LIKE '%> [journal:card %'
                OR answers.header IS NULL
              )
          )
        """,
    )
    suspend fun backfillImportedMarkdownFlag(now: Long): Int

    /**
     * Uses the same match as backfillImportedMarkdownFlag, limited to live, non-event, unflagged
     * rows, so a result of 0 means the backfill has no live card left to change.
     */
    @Query(
        """
        SELECT COUNT(*) FROM reflection_entry
        WHERE deletedAt IS NULL
          AND kind != 'event'
          AND isMarkdown = 0
          AND id IN (
            SELECT entry.id
            FROM reflection_entry AS entry
            LEFT JOIN reflection_answers AS answers
              ON answers.sessionId = entry.sessionId
            WHERE entry.text LIKE '^%'
              OR entry.answer LIKE '%<!-- journal:mem-card sr-resolved-at=%'
              OR entry.answer LIKE '%> [journal:card %'
              OR answers.header IS NULL
          )
        """,
    )
    suspend fun countMissingImportedMarkdownFlag(): Int
}
