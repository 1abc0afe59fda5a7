package app.listeners;

import androidx.activity.l_2;

/**
 * Receives state changes; each call passes the whole new state value.
 */
public interface CallbackListener {
    void onStateChanged(l_2 state);
}
