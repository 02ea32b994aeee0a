/*
 * Supplies the drawing-free values for the lantern timer view: a clamped progress fraction and
 * caption, a one-line summary of away durations, time-driven animation curves, a fixed ember
 * layout and color literals. Every function is pure and keeps no state between calls. Callers pass
 * elapsed time, a time t in seconds or a phase, and apply the returned number when drawing.
 */
package com.valvonor.memorycard.core.algorithm

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt

/** 小灯/Lantern 的**纯逻辑**部分：只放可测的数字与判定，不含绘制。 */
object LanternStyle {

    /** 芯子填充比例（已用时间 / 总时间）。`total <= 0` 守卫到 0。 */
    fun fillFraction(elapsed: Int, total: Int): Double {
        if (total <= 0) return 0.0
        // Dividing as Double avoids integer truncation, and coerceIn clamps overruns: elapsed 90
        // of total 60 gives 1.0, and a negative elapsed gives 0.0.
        return (elapsed.toDouble() / total.toDouble()).coerceIn(0.0, 1.0)
    }

    /** 底部文案：第几颗 + 灯已亮百分比。 */
    fun litCaption(completedCount: Int, elapsed: Int, total: Int): String {
        // The percent is rounded, so 1 of 3 gives 33. completedCount is shifted by one, so 2
        // completed shows item 3.
        val pct = (fillFraction(elapsed, total) * 100).roundToInt()
        return "🍅 第 ${completedCount + 1} 颗 · 灯已亮 $pct%"
    }

    /** 把离开时长（秒）格式化成一行日志。
     *  每项：不足 1 分 → "Y秒"；整分 → "X分"；否则 "X分Y秒"。 */
    fun awayLogText(durations: List<Int>): String {
        if (durations.isEmpty()) return ""
        // Each duration splits into whole minutes and leftover seconds: 59 gives 59秒, 120 gives
        // 2分, 125 gives 2分5秒, and 0 gives 0秒 because the minute check comes first.
        val parts = durations.map { d ->
            val min = d / 60
            val sec = d % 60
            when {
                min == 0 -> "${sec}秒"
                sec == 0 -> "${min}分"
                else -> "${min}分${sec}秒"
            }
        }
        return "中途离开 ${durations.size} 次：${parts.joinToString("、")}"
    }

    /** 外光晕不透明度 · t 秒：`0.725 + 0.225·cos(t·π/2.5)`。 */
    fun haloOpacity(t: Double): Double = 0.725 + 0.225 * cos(t * PI / 2.5)

    /** 呼吸纹理 · t 秒：`(1 + cos(t·2π/3)) / 2`，0…1。 */
    fun surfacePulse(t: Double): Double = (1.0 + cos(t * 2.0 * PI / 3.0)) / 2.0

    /** 余烬光点不透明度 · phase（0…1）。
     *  升 0~0.25 从 0 升到 0.9，降 0.25~1.0 从 0.9 降到 0。 */
    fun emberOpacity(phase: Double): Double =
        if (phase <= 0.25) phase / 0.25 * 0.9 else (1.0 - (phase - 0.25) / 0.75) * 0.9

    /** 小灯在跑且未结束时，切走才算一次中途离开。 */
    fun shouldMarkAway(isRunning: Boolean, isFinished: Boolean): Boolean =
        isRunning && !isFinished

    /** 余烬光点造型：位置|基准Y|周期|相位|芯子半径|颜色 hex。 */
    data class EmberSpec(
        val x: Double,
        val baseY: Double,
        val period: Double,
        val offset: Double,
        val coreRadius: Double,
        val colorHex: Long,
    )

    /**
     * The first, second and fourth ember colors repeat the literals of moltenTop, moltenMid and
     * amberCaption. They are not references, so changing those constants leaves the embers
     * unchanged.
     */
    val embers: List<EmberSpec> = listOf(
        EmberSpec(0.28, 0.80, 4.6, 0.0, 2.5, 0xFF_FFB84D),
        EmberSpec(0.50, 0.88, 5.1, 0.35, 2.0, 0xFF_FF8E5A),
        EmberSpec(0.66, 0.82, 5.6, 0.60, 3.0, 0xFF_FFD18A),
        EmberSpec(0.80, 0.90, 6.0, 0.85, 2.2, 0xFF_FFC061),
    )

    // ---- 绘制用的 ARGB 字面色 hex，集中在此。----
    const val sheetBG: Long = 0xFF_1E1611
    const val sheetBorderBase: Long = 0xFF_FFC478
    const val surfaceGlow: Long = 0xFF_FFE2A8

    const val metalLight: Long = 0xFF_9A6634
    const val metalDark: Long = 0xFF_6E461F
    const val metalNeck: Long = 0xFF_5A3A1E
    const val handle: Long = 0xFF_8A5A2E

    const val warmGlow: Long = 0xFF_FFA046
    const val glassFillBase: Long = 0xFF_FFFFFF
    const val glassBorderBase: Long = 0xFF_FFC478

    const val doneTop: Long = 0xFF_54D2AC
    const val doneBottom: Long = 0xFF_3BB48E

    const val nightInner: Long = 0xFF_3A2510
    const val nightBase: Long = 0xFF_140C07
    const val nightOuter: Long = 0xFF_120A06
    const val sparkBadge: Long = 0xFF_FF6B57

    const val coralTop: Long = 0xFF_FF8163
    const val coralBottom: Long = 0xFF_FF5C7A
    const val moltenTop: Long = 0xFF_FFB84D
    const val moltenMid: Long = 0xFF_FF8E5A
    const val moltenBottom: Long = 0xFF_FF7438
    const val amberCaption: Long = 0xFF_FFC061

    // 数字阴影色。
    const val digitShadow: Long = 0xFF_78320A
}
