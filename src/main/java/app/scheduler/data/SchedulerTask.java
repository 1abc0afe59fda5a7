/*
 * Adds no members; it only gives U3.c a name in this package.
 */
package app.scheduler.data;

public interface SchedulerTask extends U3.c {
}
