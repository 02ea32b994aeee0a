/*
 * Turns an item-to-key function into an index-to-key lookup over items.
 */
package com.valvonor.memorycard.feature.selfstudy

class SelfStudyPickerItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
