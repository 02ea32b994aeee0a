/*
 * Maps color keys to a fixed 21-entry palette of Compose colors. entries holds the key–color pairs
 * in order, keys keeps that order for handing out the first free key, and byKey serves lookups,
 * falling back to taupe's color for unknown keys.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.graphics.Color

/**
 * 主题 21 色调色板。按 key 取色，按声明顺序给出 [keys]。
 */
object SubjectPalette {
  /**
   * Declaration order matters because firstUnusedKey scans in this order, so warmCoral is handed
   * out first.
   */
  private val entries: List<Pair<String, Color>> = listOf(
    "warmCoral" to Color(0xFFFF6B57),
    "tangerine" to Color(0xFFFF8E4D),
    "apricot" to Color(0xFFF2A93D),
    "gold" to Color(0xFFE6C455),
    "citron" to Color(0xFFCDD15A),
    "sprout" to Color(0xFFB7C94E),
    "leaf" to Color(0xFF94C158),
    "green" to Color(0xFF7FB069),
    "jade" to Color(0xFF5FB68A),
    "mint" to Color(0xFF46C5A0),
    "lagoon" to Color(0xFF3FB0BE),
    "skyBlue" to Color(0xFF5BA8C9),
    "cornflower" to Color(0xFF6E8FD8),
    "periwinkle" to Color(0xFF7E84D4),
    "lavender" to Color(0xFF9C88BF),
    "lilac" to Color(0xFFB97BC9),
    "orchid" to Color(0xFFD27CBB),
    "rose" to Color(0xFFE78BA6),
    "salmon" to Color(0xFFF0987A),
    "clay" to Color(0xFFC9756B),
    "taupe" to Color(0xFFA98C7A),
  )

  /**
   * With used = {warmCoral, tangerine}, firstUnusedKey returns apricot.
   */
  val keys: List<String> = entries.map { it.first }

  /**
   * If a key were repeated, toMap would keep the last pair's color.
   */
  private val byKey: Map<String, Color> = entries.toMap()

  /** key → 色；未知 key 回退为 taupe。 */
  fun color(forKey: String): Color = byKey[forKey] ?: Color(0xFFA98C7A)

  /** 第一个尚未占用的色板 key；全部用尽则 null。 */
  fun firstUnusedKey(used: Set<String>): String? = keys.firstOrNull { it !in used }
}
