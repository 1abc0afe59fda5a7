/*
 * Single-method callback mapping one double to another.
 */
package app.database;

public interface DoubleMapper {
    double apply(double value);
}
