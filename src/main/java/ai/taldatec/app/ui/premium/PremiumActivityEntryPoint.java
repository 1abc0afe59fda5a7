/*
 * Hilt entry point installed in the activity component that declares member injection for
 * PremiumActivity. The generated component implements it to fill the activity's injected fields.
 */
package ai.taldatec.app.ui.premium;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = PremiumActivity.class
)
public interface PremiumActivityEntryPoint {
    void injectPremiumActivity(PremiumActivity injectedUnsafePremiumActivity);
}
