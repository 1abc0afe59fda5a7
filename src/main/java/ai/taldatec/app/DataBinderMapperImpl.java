/*
 * Data binding mapper whose a() returns a new one-element list holding the base-adapters library
 * mapper, built fresh on every call.
 */
package ai.taldatec.app;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends D3.a_2 {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
