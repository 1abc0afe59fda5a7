package app.cursor;

import K2.X0_2;
import K2.z0_2;

import android.database.DataSetObserver;

/**
 * One observer class for two targets, chosen by type. A type of 0 means the target is an X0_2
 * adapter, and any other value means a z0_2 popup. The target must match the type, or the cast
 * fails.
 */
public final class DataChangeObserver extends DataSetObserver {

    public final int type;

    public final Object target;

    public DataChangeObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                X0_2 adapter = (X0_2) obj;
                adapter.b = true;
                adapter.notifyDataSetChanged();
                return;
            default:
                z0_2 popup = (z0_2) obj;
                // The popup is refreshed only while showing; a hidden popup ignores the change.
                if (popup.S1.isShowing()) {
                    popup.e();
                    return;
                }
                return;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                X0_2 adapter = (X0_2) obj;
                // Invalidation clears the b flag before notifying, the opposite of onChanged,
                // which sets it.
                adapter.b = false;
                adapter.notifyDataSetInvalidated();
                return;
            default:
                ((z0_2) obj).dismiss();
                return;
        }
    }
}
