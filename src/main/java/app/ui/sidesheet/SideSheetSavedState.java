/*
 * Parcelable snapshot of one int taken from the behavior's Y field. Writing stores the base state
 * first and then the int. The parcel constructor reads them back in that same order, which is how
 * the two stay in step.
 */
package app.ui.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import state.SavedStateBase;
import state.StateCreator;

public final class SideSheetSavedState extends SavedStateBase {
    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new StateCreator(14);

    public final int state;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // This must come after the super constructor has read its own part of the parcel, matching
        // the order used in writeToParcel.
        this.state = parcel.readInt();
    }

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        // EMPTY_STATE means no parent view state is nested inside this snapshot.
        super(AbsSavedState.EMPTY_STATE);
        this.state = sideSheetBehavior.Y;
    }

    @Override // state.SavedStateBase, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.state);
    }
}
