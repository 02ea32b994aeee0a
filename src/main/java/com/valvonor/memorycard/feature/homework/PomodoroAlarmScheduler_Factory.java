/*
 * Builds PomodoroAlarmScheduler for Dagger from a Context provider. create wraps the provider, and
 * each get call fetches a Context and passes it to newInstance, which calls the constructor.
 */
package com.valvonor.memorycard.feature.homework;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PomodoroAlarmScheduler_Factory implements Factory<PomodoroAlarmScheduler> {
  private final Provider<Context> contextProvider;

  private PomodoroAlarmScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PomodoroAlarmScheduler get() {
    // Each call builds a new scheduler; any sharing of one scheduler has to come from how the
    // binding is scoped in the graph.
    return newInstance(contextProvider.get());
  }

  public static PomodoroAlarmScheduler_Factory create(Provider<Context> contextProvider) {
    return new PomodoroAlarmScheduler_Factory(contextProvider);
  }

  public static PomodoroAlarmScheduler newInstance(Context context) {
    return new PomodoroAlarmScheduler(context);
  }
}
