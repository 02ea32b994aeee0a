package com.valvonor.memorycard.core.algorithm

/** 一个参与布局的点。 */
data class GeometryPoint(val name: String, val x: Double, val y: Double)
