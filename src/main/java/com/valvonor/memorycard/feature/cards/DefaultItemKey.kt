package com.valvonor.memorycard.feature.cards

/** items 的默认 contentType：对任何条目都返回 null。 */
internal object DefaultItemKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every item gets the same null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
