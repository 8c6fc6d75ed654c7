package app.io;

/**
 * Thrown by FileStorage when the app's storage folder can't be resolved.
 */
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
