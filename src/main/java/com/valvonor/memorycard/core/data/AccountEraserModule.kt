/*
 * Binds RoomAccountEraser as the single AccountEraser instance in whichever component installs
 * this module.
 */
package com.valvonor.memorycard.core.data

import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AccountEraserModule {
    @Binds @Singleton
    abstract fun bindAccountEraser(impl: RoomAccountEraser): AccountEraser
}
