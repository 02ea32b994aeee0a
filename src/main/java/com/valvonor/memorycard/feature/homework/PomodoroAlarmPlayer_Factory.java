/*
 * Builds PomodoroAlarmPlayer for Dagger from a Context provider. create wraps the provider, and
 * each get call fetches a Context and passes it to newInstance, which calls the constructor.
 */
package com.valvonor.memorycard.feature.homework;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PomodoroAlarmPlayer_Factory implements Factory<PomodoroAlarmPlayer> {
  private final Provider<Context> contextProvider;

  private PomodoroAlarmPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PomodoroAlarmPlayer get() {
    // Each call builds a new player; any reuse has to come from the scope the binding is given in
    // the graph.
    return newInstance(contextProvider.get());
  }

  public static PomodoroAlarmPlayer_Factory create(Provider<Context> contextProvider) {
    return new PomodoroAlarmPlayer_Factory(contextProvider);
  }

  public static PomodoroAlarmPlayer newInstance(Context context) {
    return new PomodoroAlarmPlayer(context);
  }
}
