/*
 * Builds AddQuizPromptViewModel instances for Dagger. The create method wraps a
 * QuizPromptDeckSource provider once, and each get call resolves that provider and passes the
 * result to newInstance, which calls the constructor directly.
 */
package com.valvonor.memorycard.feature.home;

import com.valvonor.memorycard.core.data.QuizPromptDeckSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddQuizPromptViewModel_Factory implements Factory<AddQuizPromptViewModel> {
  private final Provider<QuizPromptDeckSource> repositoryProvider;

  private AddQuizPromptViewModel_Factory(Provider<QuizPromptDeckSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddQuizPromptViewModel get() {
    // The provider is resolved again on every call, and a new view model is built each time, so
    // this factory caches nothing.
    return newInstance(repositoryProvider.get());
  }

  public static AddQuizPromptViewModel_Factory create(
      Provider<QuizPromptDeckSource> repositoryProvider) {
    return new AddQuizPromptViewModel_Factory(repositoryProvider);
  }

  public static AddQuizPromptViewModel newInstance(QuizPromptDeckSource repository) {
    return new AddQuizPromptViewModel(repository);
  }
}
