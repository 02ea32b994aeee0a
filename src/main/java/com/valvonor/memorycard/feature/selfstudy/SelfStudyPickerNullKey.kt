/*
 * Key or content-type function that returns null for every item.
 */
package com.valvonor.memorycard.feature.selfstudy

object SelfStudyPickerNullKey : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?) = null
}
