package com.valvonor.memorycard.feature.settings

/**
 * Every index gets a null content type, but an out-of-range index still throws.
 */
private class PresetItemContentTypeLambda(
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Item is read only for its bounds check; no content type is used.
        items[index]
        return null
    }
}
