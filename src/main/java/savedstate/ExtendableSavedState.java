/*
 * Parcelable saved state that carries a string-keyed map of Bundles alongside the superclass
 * state. The parcel holds the superclass data, then the entry count, then the keys as a string
 * array and the bundles as a typed array, paired by index. The Parcel constructor reads them back
 * in that same order.
 */
package savedstate;

import B3.b_2;
import B3.c;

import R2.l_2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendableSavedState extends c {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new b_2(15);
    public final l_2 states;

    /**
     * Arrays are sized from the count first because readStringArray and readTypedArray fill arrays
     * of the written length.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new l_2(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    @Override // B3.c
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override // B3.c
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        l_2 map = this.states;
        int count = map.H;
        parcel.writeInt(count);
        String[] strArr = new String[count];
        Bundle[] bundleArr = new Bundle[count];
        // Copies entries by index into parallel arrays that match the layout the Parcel
        // constructor reads.
        for (int index = 0; index < count; index++) {
            strArr[index] = (String) map.g(index);
            bundleArr[index] = (Bundle) map.k(index);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    /**
     * Wraps the superclass state with an empty map.
     */
    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new l_2(0);
    }
}
