/*
 * Supplies WeChatAvailability objects through a factory that needs no inputs. create always
 * returns the one shared factory held by a holder class, which Java initialises on first access.
 * get and newInstance construct a fresh WeChatAvailability on every call.
 */
package com.valvonor.memorycard.core.auth;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeChatAvailability_Factory implements Factory<WeChatAvailability> {
  @Override
  public WeChatAvailability get() {
    return newInstance();
  }

  public static WeChatAvailability_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WeChatAvailability newInstance() {
    return new WeChatAvailability();
  }

  private static final class InstanceHolder {
    static final WeChatAvailability_Factory INSTANCE = new WeChatAvailability_Factory();
  }
}
