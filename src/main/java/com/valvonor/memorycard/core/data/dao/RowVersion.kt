/*
 * Pairs a row's id with its updatedAt timestamp.
 */
package com.valvonor.memorycard.core.data.dao

data class RowVersion(val id: String, val updatedAt: Long)
