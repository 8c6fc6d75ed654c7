// Stand-in for Pushwoosh's call result (see com.pushwoosh.Pushwoosh).
package com.pushwoosh.function;

public class Result<T, E extends Exception> {

    private final T data;

    public Result(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
