/*
 * Adds update, taking an r_2 task, to the close method of StoreCloseable.
 */
package auth.state;

import F3.r_2;

public interface ClosableStorage extends StoreCloseable {
    Object update(r_2 task);
}
