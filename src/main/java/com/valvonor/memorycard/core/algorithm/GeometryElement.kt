/*
 * Closed set of figure primitives that refer to points by String and carry radii, counts or label
 * placement. Because the class is sealed, accessibilityDescription can match it with an exhaustive
 * when, so every new subtype must be handled there.
 */
package com.valvonor.memorycard.core.algorithm

sealed class GeometryElement {
    data class Dot(val point: String) : GeometryElement()

    /**
     * Spoken with the point strings joined: 三角形 for 3 points, 四边形 for 4, otherwise "N 边形".
     */
    data class Polygon(val points: List<String>) : GeometryElement()

    data class Segment(
        val a: String,
        val b: String,
    ) : GeometryElement()

    data class Circle(val center: String, val radius: Double) : GeometryElement()

    data class Arc(
        val center: String,
        val radius: Double,
        val from: Double,
        val to: Double,
    ) : GeometryElement()

    data class Label(
        val point: String,
        val text: String,
        val placement: GeometryLabelPlacement,
    ) : GeometryElement()

    data class Angle(val from: String, val vertex: String, val to: String, val count: Int) : GeometryElement()

    data class RightAngle(val vertex: String, val a: String, val b: String) : GeometryElement()

    data class Tick(val a: String, val b: String, val count: Int) : GeometryElement()

    data class Parallel(val a: String, val b: String, val count: Int) : GeometryElement()
}
