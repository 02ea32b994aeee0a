/*
 * Exposes the injected AppVersion's name as a read-only property, read once when the ViewModel is
 * constructed.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/** 「关于」页：版本展示由 [AppVersion] 注入。 */
@HiltViewModel
class AboutViewModel @Inject constructor(appVersion: AppVersion) : ViewModel() {
    val versionName = appVersion.name
}
