/*
 * Maps a list index to the content type of the item stored there.
 */
package com.valvonor.memorycard.feature.selfstudy

private class ItemContentTypeProvider(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
