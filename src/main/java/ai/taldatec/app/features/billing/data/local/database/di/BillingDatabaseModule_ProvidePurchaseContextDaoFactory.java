/*
 * Supplies the PurchaseContextDao by asking databaseProvider for a BillingDatabase on every get()
 * and handing it to the module's providePurchaseContextDao. The scope and qualifier metadata are
 * empty, so the binding is unscoped and unqualified. The factory keeps no DAO of its own, and
 * every request goes back through the module. Both create overloads produce the same factory; the
 * javax.inject variant first wraps its argument with Providers.asDaggerProvider.
 */
package ai.taldatec.app.features.billing.data.local.database.di;

import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao;
import ai.taldatec.app.features.billing.data.local.database.BillingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingDatabaseModule_ProvidePurchaseContextDaoFactory implements Factory<PurchaseContextDao> {
  private final Provider<BillingDatabase> databaseProvider;

  public BillingDatabaseModule_ProvidePurchaseContextDaoFactory(
      Provider<BillingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PurchaseContextDao get() {
    return providePurchaseContextDao(databaseProvider.get());
  }

  public static BillingDatabaseModule_ProvidePurchaseContextDaoFactory create(
      Provider<BillingDatabase> databaseProvider) {
    return new BillingDatabaseModule_ProvidePurchaseContextDaoFactory(databaseProvider);
  }

  public static BillingDatabaseModule_ProvidePurchaseContextDaoFactory create(
      javax.inject.Provider<BillingDatabase> databaseProvider) {
    return new BillingDatabaseModule_ProvidePurchaseContextDaoFactory(Providers.asDaggerProvider(databaseProvider));
  }

  /**
   * This method is static, so code that already holds a database can obtain the DAO without a
   * factory instance. A null from the module becomes a NullPointerException here instead of being
   * injected.
   */
  public static PurchaseContextDao providePurchaseContextDao(BillingDatabase database) {
    return Preconditions.checkNotNullFromProvides(BillingDatabaseModule.INSTANCE.providePurchaseContextDao(database));
  }
}
