/*
 * Lists the two destinations an import can target: NEW or MERGE.
 */
package com.valvonor.memorycard.feature.importcards

enum class ImportDestination {
  NEW,
  MERGE,
}
