/*
 * Fallback ContextStorage used when no override class exists; it keeps a per-thread value in
 * CURRENT.
 */
package context;

import java.util.logging.Logger;

public final class ThreadLocalStorage extends ContextStorage {
    public static final Logger LOG = Logger.getLogger(ThreadLocalStorage.class.getName());
    public static final ThreadLocal CURRENT = new ThreadLocal();

}
