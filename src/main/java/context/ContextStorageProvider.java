/*
 * Chooses the context storage once, at class initialization: an override class loaded by name if
 * present, otherwise ThreadLocalStorage.
 */
package context;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class ContextStorageProvider {
    public static final ContextStorage STORAGE;

    static {
        AtomicReference atomicReference = new AtomicReference();
        ContextStorage storage;
        try {
            storage = (ContextStorage) Class.forName("io.grpc.override.ContextStorageOverride").asSubclass(ContextStorage.class).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            atomicReference.set(e);
            storage = new ThreadLocalStorage();
        } catch (Exception e2) {
            throw new RuntimeException("Storage override failed to initialize", e2);
        }
        STORAGE = storage;
        // The missing-class exception is logged at FINE only after STORAGE has been assigned.
        Throwable th = (Throwable) atomicReference.get();
        if (th != null) {
            Context2.LOG.log(Level.FINE, "Storage override doesn't exist. Using default", th);
        }
    }
}
