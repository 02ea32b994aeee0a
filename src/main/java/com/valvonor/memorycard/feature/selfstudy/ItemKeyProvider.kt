/*
 * Maps a list index to the key computed for the item there.
 */
package com.valvonor.memorycard.feature.selfstudy

private class ItemKeyProvider(
    val key: (Any) -> Any,
    val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
