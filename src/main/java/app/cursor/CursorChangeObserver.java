package app.cursor;

import A3.c;
import K2.X0_2;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

public final class CursorChangeObserver extends ContentObserver {

    public final X0_2 adapter;

    public CursorChangeObserver(X0_2 adapter) {
        // new Handler() binds to the constructing thread's Looper, so onChange runs there.
        // Constructing on a thread without a Looper throws.
        super(new Handler());
        this.adapter = adapter;
    }

    @Override // android.database.ContentObserver
    public final boolean deliverSelfNotifications() {
        return true;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        c cursorAdapter = this.adapter;
        // Does nothing unless the adapter's q flag is set.
        if (cursorAdapter.q) {
            Cursor cursor = cursorAdapter.H;
            // Only an open cursor is requeried; a null or closed cursor is left alone.
            if (cursor != null && !cursor.isClosed()) {
                cursorAdapter.b = cursorAdapter.H.requery();
            }
        }
    }
}
