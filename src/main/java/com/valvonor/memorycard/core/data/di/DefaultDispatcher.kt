package com.valvonor.memorycard.core.data.di

import javax.inject.Qualifier

/**
 * 注入 [kotlinx.coroutines.CoroutineDispatcher] 时使用的 [Qualifier]。
 *
 * 默认值是 [kotlinx.coroutines.Dispatchers.Default]（CPU 密集型后台工作）。
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class DefaultDispatcher
