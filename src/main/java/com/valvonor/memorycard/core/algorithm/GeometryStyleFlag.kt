/*
 * Declares the two geometry style flags, DASHED and ANSWER.
 */
package com.valvonor.memorycard.core.algorithm

enum class GeometryStyleFlag { DASHED, ANSWER }
