/*
 * Abstract base that ties D8.c into this package and adds no members of its own.
 */
package u8;

public abstract class s_2 implements D8.c {}
