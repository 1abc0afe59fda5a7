/*
 * Hilt entry point in the activity component that declares member injection for
 * RecipientListsActivity. The generated component implements it to set the activity's injected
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
        topLevelClass = RecipientListsActivity.class
)
public interface RecipientListsActivityEntryPoint {
    void injectRecipientListsActivity(RecipientListsActivity injectedUnsafeRecipientListsActivity);
}
