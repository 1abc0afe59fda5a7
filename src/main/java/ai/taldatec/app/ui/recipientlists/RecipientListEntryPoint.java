/*
 * Hilt entry point in the activity component that declares member injection for
 * RecipientListActivity. The generated component implements it to set the activity's injected
 * fields.
 */
package ai.taldatec.app.ui.recipientlists;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = RecipientListActivity.class
)
public interface RecipientListEntryPoint {
    void injectRecipientListActivity(RecipientListActivity injectedUnsafeRecipientListActivity);
}
