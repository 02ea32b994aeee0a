package com.valvonor.memorycard.core.designsystem

/**
 * Pure, framework-free math for the scroll‑edge softening effect, kept separate from the Compose
 * modifier.
 */
internal object ScrollEdgeFade {

    /**
     * Returns the vertical destination‑in alpha gradient as `(fraction, alpha)` pairs, from
     * `0f` (top) to `1f` (bottom). `alpha == 1f` means the content is kept at full strength,
     * `alpha == 0f` means it is faded out.
     *
     * A fade zone is included only on the sides where the content actually extends beyond the
     * viewport ([topFraction] / [bottomFraction] `> 0`); that zone ramps from a clear edge to
     * fully opaque. Everything in between is fully opaque so the content stays readable.
     */
    fun stops(topFraction: Float, bottomFraction: Float): List<Pair<Float, Float>> {
        // Capping each side at 0.5 keeps top at or above 1 - bottom, so the two fade zones never
        // cross; e.g. 0.1 and 0.1 give stops 0, 0.1, 0.9 and 1.
        val top = topFraction.coerceIn(0f, 0.5f)
        val bottom = bottomFraction.coerceIn(0f, 0.5f)
        return when {
            // With no overflow on either side, the gradient is opaque throughout and the content
            // is unchanged.
            top == 0f && bottom == 0f -> listOf(0f to 1f, 1f to 1f)
            bottom == 0f -> listOf(0f to 0f, top to 1f, 1f to 1f)
            top == 0f -> listOf(0f to 1f, 1f - bottom to 1f, 1f to 0f)
            else -> listOf(0f to 0f, top to 1f, 1f - bottom to 1f, 1f to 0f)
        }
    }
}
