/*
 * Turns an item-based contentType function into an index lookup over items.
 */
package com.valvonor.memorycard.feature.selfstudy

class SelfStudyPickerItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
