package app.listeners;

import androidx.activity.ComponentActivity;

/**
 * Receives state changes; each call passes the whole new state value.
 */
public interface CallbackListener {
    void onStateChanged(ComponentActivity state);
}
