/*
 * Defines the default review target that HomeUiState uses.
 */
@file:JvmName("HomeUiStateKt")

package com.valvonor.memorycard.feature.home

const val DEFAULT_REVIEW_TARGET = 30
