/*
 * Exception for an HTTP 412 owner_not_bound response; carries no extra data.
 */
package com.valvonor.memorycard.core.sync

class OwnerNotBoundException : Exception("412 owner_not_bound")
