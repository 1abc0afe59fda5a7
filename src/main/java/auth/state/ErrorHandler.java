/*
 * Callback that takes a StorageException and returns an Object result.
 */
package auth.state;

public interface ErrorHandler {
    Object handleError(StorageException storageException);
}
