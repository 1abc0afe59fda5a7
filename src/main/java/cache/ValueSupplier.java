/*
 * Single-method supplier of an untyped Object; CacheFactory passes one to ViewBinder as the
 * loader.
 */
package cache;

public interface ValueSupplier {
    Object get();
}
