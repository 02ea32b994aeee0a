/*
 * Builds ImportViewModel instances for Dagger from three providers. Each get call resolves an
 * ImportRepository and a SubjectRepository. The ZoneId provider is handed over unresolved rather
 * than as a zone value. newInstance wraps the constructor for direct use.
 */
package com.valvonor.memorycard.feature.importcards;

import com.valvonor.memorycard.core.data.ImportRepository;
import com.valvonor.memorycard.core.data.SubjectRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.ZoneId;

public final class ImportViewModel_Factory implements Factory<ImportViewModel> {
  private final Provider<ImportRepository> importRepoProvider;

  private final Provider<SubjectRepository> subjectsProvider;

  private final Provider<ZoneId> zoneProvider;

  private ImportViewModel_Factory(Provider<ImportRepository> importRepoProvider,
      Provider<SubjectRepository> subjectsProvider, Provider<ZoneId> zoneProvider) {
    this.importRepoProvider = importRepoProvider;
    this.subjectsProvider = subjectsProvider;
    this.zoneProvider = zoneProvider;
  }

  @Override
  public ImportViewModel get() {
    // The zone provider goes in as is, so the view model, not the factory, decides when and how
    // often the zone is resolved; this way it is not fixed when the view model is created.
    return newInstance(importRepoProvider.get(), subjectsProvider.get(), zoneProvider);
  }

  public static ImportViewModel_Factory create(
      Provider<ImportRepository> importRepoProvider,
      Provider<SubjectRepository> subjectsProvider, Provider<ZoneId> zoneProvider) {
    return new ImportViewModel_Factory(importRepoProvider, subjectsProvider, zoneProvider);
  }

  /**
   * The zone parameter is typed as javax.inject.Provider; the dagger.internal.Provider held by the
   * factory is passed here, which compiles only because it is assignable to that type.
   */
  public static ImportViewModel newInstance(ImportRepository importRepo,
      SubjectRepository subjects, javax.inject.Provider<ZoneId> zone) {
    return new ImportViewModel(importRepo, subjects, zone);
  }
}
