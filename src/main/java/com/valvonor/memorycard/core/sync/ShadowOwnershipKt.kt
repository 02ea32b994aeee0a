/*
 * Declares only a file-private log tag, matching ShadowOwnership's own tag.
 */
package com.valvonor.memorycard.core.sync

private const val TAG = "ShadowOwnership"
