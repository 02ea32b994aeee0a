/*
 * A stateless function object that reports no content type for any item.
 */
package com.valvonor.memorycard.feature.selfstudy

private object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
