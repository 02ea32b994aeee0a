/*
 * Binds the shared Dispatchers.Default under the DefaultDispatcher qualifier. The binding is
 * unscoped, but every injection still gets the same dispatcher object.
 */
package com.valvonor.memorycard.core.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 暴露 [CoroutineDispatcher] 绑定。
 */
@Module
@InstallIn(SingletonComponent::class)
public object DispatchersModule {

  @Provides
  @DefaultDispatcher
  public fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
