/*
 * Declares one method that injects dependencies into a given ValvonorApp instance.
 */
package com.valvonor.memorycard;

public interface ValvonorApp_GeneratedInjector {
  void injectValvonorApp(ValvonorApp valvonorApp);
}
