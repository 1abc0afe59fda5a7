/*
 * Builds ViewBinder caches that each own a SizedPool of the requested size while all sharing one
 * static ObjectPool of 24.
 */
package cache;

import app.ui.binding.ViewBinder;

import pooling.ObjectPool;

import sizing.SizedPool;

public abstract class CacheFactory {

    public static final ObjectPool pool = new ObjectPool(24);

    public static ViewBinder createCache(int maxSize, ValueSupplier loader) {
        SizedPool cache = new SizedPool(maxSize);
        return new ViewBinder(cache, loader, pool, 19);
    }
}
