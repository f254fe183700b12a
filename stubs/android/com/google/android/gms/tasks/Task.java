package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task: here always a task that has already succeeded with its result,
 * so success listeners are called at once.
 */
public final class Task<T> {

    private final T result;

    /**
     * A succeeded task holding the given result (which may be null).
     */
    public Task(T result) {
        this.result = result;
    }

    /**
     * Calls the listener with the result straight away and returns this task.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
