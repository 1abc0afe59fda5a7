package sessions;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SessionRegistry {
    public static final ConcurrentHashMap<UUID, CompletableDeferred<Unit>> sessions = new ConcurrentHashMap<>();

    /**
     * A null uuid throws NullPointerException, because ConcurrentHashMap rejects null keys.
     */
    public static void remove(UUID uuid) {
        sessions.remove(uuid);
    }

    /**
     * Completes the session for uuid, creating one if absent. When two threads race, putIfAbsent
     * keeps a single session per uuid and the losing thread completes the winner's.
     */
    public static void attach(UUID uuid) {
        ConcurrentHashMap<UUID, CompletableDeferred<Unit>> concurrentHashMap = sessions;
        CompletableDeferred<Unit> coroutineSession = concurrentHashMap.get(uuid);
        if (coroutineSession == null) {
            coroutineSession = CompletableDeferredKt.CompletableDeferred(null);
            CompletableDeferred<Unit> coroutineSession2 = concurrentHashMap.putIfAbsent(uuid, coroutineSession);
            if (coroutineSession2 != null) {
                coroutineSession = coroutineSession2;
            }
        }
        coroutineSession.complete(Unit.INSTANCE);
    }
}
