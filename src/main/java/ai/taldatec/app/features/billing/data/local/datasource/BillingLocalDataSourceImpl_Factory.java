/*
 * Builds BillingLocalDataSourceImpl by constructor injection. get() pulls a PurchaseContextDao
 * from daoProvider and passes it to newInstance, which calls the constructor directly. No scope is
 * recorded, so every get() yields a new data source around whatever DAO the provider returns.
 * create accepts either Dagger's Provider or javax.inject's Provider and converts the latter.
 */
package ai.taldatec.app.features.billing.data.local.datasource;

import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingLocalDataSourceImpl_Factory implements Factory<BillingLocalDataSourceImpl> {
  private final Provider<PurchaseContextDao> daoProvider;

  public BillingLocalDataSourceImpl_Factory(Provider<PurchaseContextDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public BillingLocalDataSourceImpl get() {
    return newInstance(daoProvider.get());
  }

  public static BillingLocalDataSourceImpl_Factory create(Provider<PurchaseContextDao> daoProvider) {
    return new BillingLocalDataSourceImpl_Factory(daoProvider);
  }

  public static BillingLocalDataSourceImpl_Factory create(
      javax.inject.Provider<PurchaseContextDao> daoProvider) {
    return new BillingLocalDataSourceImpl_Factory(Providers.asDaggerProvider(daoProvider));
  }

  /**
   * Lets callers that already hold a DAO construct the data source without going through a
   * provider.
   */
  public static BillingLocalDataSourceImpl newInstance(PurchaseContextDao dao) {
    return new BillingLocalDataSourceImpl(dao);
  }
}
