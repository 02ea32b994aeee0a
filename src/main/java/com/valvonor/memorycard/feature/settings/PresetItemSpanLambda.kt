/*
 * Adapts a span function that takes scope, index and item to the lazy grid's (scope, index) shape
 * by reading items[index], so an out-of-range index throws.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class PresetItemSpanLambda(private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan, private val items: List<String>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }

}
