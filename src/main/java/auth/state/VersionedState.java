/*
 * Base for store states, holding an immutable int version that DataVersionCheck compares.
 */
package auth.state;

public abstract class VersionedState {
    public final int version;

    public VersionedState(int version) {
        this.version = version;
    }
}
