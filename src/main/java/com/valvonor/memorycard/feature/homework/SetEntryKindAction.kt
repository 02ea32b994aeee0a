/*
 * Exposes the view model's setEntryKind as a two-argument function taking an entry id and an entry
 * kind.
 */
package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.model.EntryKind

internal class SetEntryKindAction(private val viewModel: HomeworkFlowViewModel) : (String, EntryKind) -> Unit {
    override fun invoke(entryId: String, kind: EntryKind) {
        viewModel.setEntryKind(entryId, kind)
    }
}
