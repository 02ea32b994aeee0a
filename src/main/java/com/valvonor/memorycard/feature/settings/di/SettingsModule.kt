/*
 * Hilt module in the singleton component that maps two settings interfaces to concrete classes, so
 * every injection of either interface gets one shared instance.
 */
package com.valvonor.memorycard.feature.settings.di

import com.valvonor.memorycard.feature.settings.AlarmPreview
import com.valvonor.memorycard.feature.settings.AndroidBackupFileGateway
import com.valvonor.memorycard.feature.settings.BackupFileGateway
import com.valvonor.memorycard.feature.settings.MediaAlarmPreview

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * 设置模块的接口绑定：备份文件网关与闹钟预览的实现，均为单例。
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SettingsModule {

    /**
     * Requests for BackupFileGateway resolve to AndroidBackupFileGateway, which Hilt must be able
     * to construct itself.
     */
    @Binds
    @Singleton
    abstract fun bindBackupFileGateway(impl: AndroidBackupFileGateway): BackupFileGateway

    /**
     * Requests for AlarmPreview resolve to MediaAlarmPreview, with the same single-instance scope.
     */
    @Binds
    @Singleton
    abstract fun bindAlarmPreview(impl: MediaAlarmPreview): AlarmPreview
}
