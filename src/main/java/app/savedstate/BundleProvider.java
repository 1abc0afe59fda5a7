package app.savedstate;

import android.os.Bundle;

/**
 * Supplies a Bundle whenever the caller asks for one.
 */
public interface BundleProvider {
    Bundle getBundle();
}
