/*
 * Supplies the billing database to the dependency graph. Each get() asks contextProvider for the
 * application context and passes it to the static provideBillingDatabase, which calls the module
 * object's method and checks the result. The factory keeps no instance of its own, so each get()
 * calls the module again; the Singleton scope metadata marks the binding for the component to hold
 * one shared database. Both create overloads build the same factory from either provider type.
 */
package ai.taldatec.app.features.billing.data.local.database.di;

import ai.taldatec.app.features.billing.data.local.database.BillingDatabase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BillingDatabaseModule_ProvideBillingDatabaseFactory implements Factory<BillingDatabase> {
  private final Provider<Context> contextProvider;

  public BillingDatabaseModule_ProvideBillingDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingDatabase get() {
    return provideBillingDatabase(contextProvider.get());
  }

  public static BillingDatabaseModule_ProvideBillingDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new BillingDatabaseModule_ProvideBillingDatabaseFactory(contextProvider);
  }

  public static BillingDatabaseModule_ProvideBillingDatabaseFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // A javax.inject.Provider is adapted with Providers.asDaggerProvider so the single constructor
    // and field type stay Dagger's own Provider.
    return new BillingDatabaseModule_ProvideBillingDatabaseFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static BillingDatabase provideBillingDatabase(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // database never enters the graph.
    return Preconditions.checkNotNullFromProvides(BillingDatabaseModule.INSTANCE.provideBillingDatabase(context));
  }
}
