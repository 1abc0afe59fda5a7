package app.listeners;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CallbackRegistry {

    /**
     * A copy-on-write set lets listeners be iterated while others are added or removed, without
     * locking.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    public volatile ComponentActivity state;
}
