/*
 * Single-method interface that hands out a ReleasableFlag for callers to check.
 */
package cache;

public interface ResourceProvider {
    ReleasableFlag getResource();
}
