package com.valvonor.memorycard.core.designsystem

/**
 * 统一的主题名处理——新建与重命名共用同一规则。
 *
 * - 长度上限 [MAX_LENGTH]（只拦"再加"，删除可回到上限内）。
 * - 查重**忽略首尾空格**（"学习"与"学习 "算重复）。
 * - 查重**忽略大小写**（"Eng"与"ENG"算重复）。
 *
 * 其中 [isRenameDuplicate] 在 [isDuplicate]（新建）之外
 * 额外豁免「改成自己原名（trim 忽略大小写后相同）」。
 */
object SubjectName {
  /**
   * The limit counts String.length, which is UTF-16 units, not visible characters.
   */
  const val MAX_LENGTH = 10

  /** 输入流过滤：允许「≤上限」或「删除」（新长度<旧长度），拦截继续增长越过上限。 */
  fun acceptsInput(candidate: String, current: String): Boolean =
    candidate.length <= MAX_LENGTH || candidate.length < current.length

  /** trim：去除首尾空格；查重走它。 */
  fun normalize(raw: String): String = raw.trim()

  /** 新建查重：trim 后与已存在名忽略大小写相同即算重复。 */
  fun isDuplicate(candidate: String, existing: Iterable<String>): Boolean {
    val c = normalize(candidate)
    // An empty list never reports a duplicate.
    return existing.any { normalize(it).equals(c, ignoreCase = true) }
  }

  /**
   * 重命名查重：
   * - 规范化（trim）后忽略大小写**等于**自身原名（current）→ 豁免通过；
   * - 否则与 [isDuplicate] 同——和 others 中任一按 trim+不分大小写撞名才拦。
   */
  fun isRenameDuplicate(
    candidate: String,
    current: String,
    others: Iterable<String>,
  ): Boolean {
    // With current "Eng", candidate " eng " is exempt and returns false before others is checked.
    val cand = normalize(candidate)
    // 改成自己原名（trim 忽略大小写）→ 视为未改名，豁免
    if (cand.equals(normalize(current), ignoreCase = true)) return false
    // 其余同 isDuplicate：和 others 中任一按 trim+不分大小写撞名才拦
    return isDuplicate(candidate, others)
  }
}
