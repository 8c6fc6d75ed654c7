/*
 * The four request outcomes: session expired, error, success and warning.
 */
package app.base.task;

public interface ResultListener {
    void onSessionExpired();

    void onError(String message);

    void onSuccess(String message);

    void onWarning(String message);
}
