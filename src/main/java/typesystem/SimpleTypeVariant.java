/*
 * A simple type whose nullability is fixed by a stored variant number.
 */
package typesystem;

public final class SimpleTypeVariant extends SimpleType {
    // 0: not nullable, any other value: nullable
    public final int variant;

    public SimpleTypeVariant(TypeAttributes attributes, int type) {
        super(attributes);
        this.variant = type;
    }

    @Override
    public final AttributedType replaceAttributes(TypeAttributes attributes) {
        // The copy keeps the same nullability but normalizes the variant to 0 or 1. A variant of 5
        // gives a copy with variant 1, which is still nullable.
        switch (this.variant) {
            case 0:
                return new SimpleTypeVariant(attributes, 0);
            default:
                return new SimpleTypeVariant(attributes, 1);
        }
    }

    @Override
    public final boolean isMarkedNullable() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
