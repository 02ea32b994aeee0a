/*
 * Adapts an (index, item) key function to index-only use by reading items[index].
 */
package com.valvonor.memorycard.feature.settings

private class PresetItemKeyLambda(private val key: (Int, Any?) -> Any, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(index, items[index])

}
