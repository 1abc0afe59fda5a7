/*
 * Makes BillingUpdateListener instances, which need no dependencies, through one factory object
 * shared by everyone.
 */
package ai.taldatec.app.features.billing.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingUpdateListener_Factory implements Factory<BillingUpdateListener> {
  @Override
  public BillingUpdateListener get() {
    return newInstance();
  }

  public static BillingUpdateListener_Factory create() {
    // The holder class is only initialized when first used, so the shared factory is created
    // lazily and once, under JVM class-initialization rules.
    return InstanceHolder.INSTANCE;
  }

  public static BillingUpdateListener newInstance() {
    return new BillingUpdateListener();
  }

  public static final class InstanceHolder {
    static final BillingUpdateListener_Factory INSTANCE = new BillingUpdateListener_Factory();

    private InstanceHolder() {}
  }
}
