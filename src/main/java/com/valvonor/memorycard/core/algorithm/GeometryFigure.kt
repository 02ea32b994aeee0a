/*
 * Pairs String-keyed GeometryPoint values with drawables, whose list order sets the order in which
 * they are spoken.
 */
package com.valvonor.memorycard.core.algorithm

data class GeometryFigure(
    val points: Map<String, GeometryPoint>,
    val drawables: List<GeometryDrawable>,
)
