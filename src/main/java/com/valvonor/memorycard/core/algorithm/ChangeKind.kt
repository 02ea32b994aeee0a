/*
 * Enumerates three kinds of change: created, updated and deleted.
 */
package com.valvonor.memorycard.core.algorithm

enum class ChangeKind { CREATED, UPDATED, DELETED }
