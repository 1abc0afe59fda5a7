/*
 * Volatile release flag; checkNotReleased throws IllegalStateException while released is true.
 */
package cache;

public final class ReleasableFlag {

    public volatile boolean released;

    public final void checkNotReleased() {
        if (released) throw new IllegalStateException("Already released");
    }
}
