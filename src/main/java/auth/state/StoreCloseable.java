/*
 * Single close method; ClosableStorage and CoroutineTransform build on it.
 */
package auth.state;

public interface StoreCloseable {
    void close();
}
