/*
 * A stateless singleton marking a successful outcome. Any SuccessResult is equal to any other, the
 * hash is a fixed constant and the text form is Success.
 */
package app.result.types;

import com.bumptech.glide.d;

public final class SuccessResult extends d {
    public static final SuccessResult INSTANCE = new SuccessResult();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1641101249;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
