/*
 * Room access to the student table. Reads return at most one row, and writes go through a public
 * upsert that wraps a protected @Upsert method.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.StudentEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class StudentDao {
    /**
     * There is no ORDER BY, so when there are several students, which row comes first is not
     * fixed.
     */
    @Query("SELECT * FROM student LIMIT 1")
    abstract suspend fun getFirst(): StudentEntity?

    @Query("SELECT * FROM student LIMIT 1")
    abstract fun observeFirst(): Flow<StudentEntity?>

    suspend fun upsert(student: StudentEntity) = upsertInternal(student)

    @Upsert
    protected abstract suspend fun upsertInternal(student: StudentEntity)

    @Query("SELECT COUNT(*) FROM student")
    abstract fun count(): Flow<Int>
}
