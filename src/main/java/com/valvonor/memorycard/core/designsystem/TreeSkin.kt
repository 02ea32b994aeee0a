package com.valvonor.memorycard.core.designsystem

/** 树的皮肤：内外背景色与边框色。 */
internal data class TreeSkin(val bgInner: String, val bgOuter: String, val border: String)
