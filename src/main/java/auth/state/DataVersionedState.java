/*
 * VersionedState that also carries a data value and an int index, both fixed at construction.
 */
package auth.state;

public final class DataVersionedState extends VersionedState {
    public final Object data;
    public final int index;

    public DataVersionedState(int index, int version, Object data) {
        super(version);
        this.data = data;
        this.index = index;
    }
}
