package com.valvonor.memorycard.core.designsystem

/**
 * Semantic motion vocabulary — call sites name a feeling, not a spring constant.
 *
 * To add a token: add the enum case here, then handle it in [Motion]'s `when` in each of
 * `floatSpec`/`offsetSpec`. The compiler refuses the build until every `when` covers the new
 * case. Under reduced motion every token resolves to [REDUCED].
 */
enum class MotionToken {
    STANDARD,
    SNAPPY,
    GENTLE,
    PLAYFUL,
    /**
     * Under reduced motion, resolve returns this for every token. Use it directly only for motion
     * that must stay minimal.
     */
    REDUCED,
}
