/*
 * VersionedState with no data; the shared UNSET instance has version -1.
 */
package auth.state;

public final class UnsetVersionedState extends VersionedState {
    public static final UnsetVersionedState UNSET = new UnsetVersionedState(-1);

    public UnsetVersionedState(int version) {
        super(version);
    }
}
