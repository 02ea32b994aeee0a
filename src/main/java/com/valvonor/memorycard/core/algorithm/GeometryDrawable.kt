package com.valvonor.memorycard.core.algorithm

/**
 * A geometry element together with its style flags.
 */
data class GeometryDrawable(
    val element: GeometryElement,
    val style: Set<GeometryStyleFlag>
)
