/*
 * Fills WXEntryActivity's wechat field. create stores the provider, injectMembers asks it for a
 * client on every call, and injectWechat assigns that client straight to the field.
 */
package com.valvonor.memorycard.wxapi;

import com.valvonor.memorycard.core.auth.WeChatAuthClient;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  private final Provider<WeChatAuthClient> wechatProvider;

  private WXEntryActivity_MembersInjector(Provider<WeChatAuthClient> wechatProvider) {
    this.wechatProvider = wechatProvider;
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    injectWechat(instance, wechatProvider.get());
  }

  public static MembersInjector<WXEntryActivity> create(Provider<WeChatAuthClient> wechatProvider) {
    return new WXEntryActivity_MembersInjector(wechatProvider);
  }

  /**
   * This is static so a client can be injected without a provider. The assignment compiles only
   * because wechat is not private.
   */
  public static void injectWechat(WXEntryActivity instance, WeChatAuthClient wechat) {
    instance.wechat = wechat;
  }
}
