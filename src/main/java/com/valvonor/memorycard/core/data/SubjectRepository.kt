package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

/**
 * 科目数据源抽象：读科目列表，以及新增、修改、归档写入口。
 */
interface SubjectRepository {
    /** 订阅科目管理列表。 */
    fun observeAll(): Flow<List<ManageSubject>>

    /** 新建科目；返回是否成功。 */
    suspend fun createSubject(name: String, colorKey: String): Boolean

    /** 重命名并改色；返回是否成功。 */
    suspend fun updateSubject(id: String, name: String, colorKey: String): Boolean

    /** 归档/恢复。 */
    suspend fun setArchived(id: String, archived: Boolean)
}
