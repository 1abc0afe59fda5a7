/*
 * Enum holding two constants, INTERNAL and EXTERNAL, and no fields or methods.
 */
package opc.zip;

public enum TargetMode {
    INTERNAL,

    EXTERNAL;
}
