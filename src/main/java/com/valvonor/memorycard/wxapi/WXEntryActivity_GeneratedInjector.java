/*
 * Declares the method through which WXEntryActivity receives its injected fields.
 */
package com.valvonor.memorycard.wxapi;

public interface WXEntryActivity_GeneratedInjector {
  void injectWXEntryActivity(WXEntryActivity wXEntryActivity);
}
