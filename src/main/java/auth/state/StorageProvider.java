/*
 * Gives access to an a0_2 through its single method getStorage.
 */
package auth.state;

import F3.a0_2;

public interface StorageProvider {
    a0_2 getStorage();
}
