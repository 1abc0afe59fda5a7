package app.pushsync;

import U3.c;

/**
 * Adds no members; it only gives the inherited interface a push-sync name.
 */
public interface PushSyncCallback extends c {
}
