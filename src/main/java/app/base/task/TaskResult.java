/*
 * Holds a task's outcome as an integer code, a string value and an exception, each set and read
 * through plain accessors with no checks.
 */
package app.base.task;

/**
 * Classe che rappresenta il risultato di un task
 */
public class TaskResult {

    /**
     * Stays 0 until setCode is called; value and error stay null until set.
     */
    private int code;
    
    private String value;
    
    private Exception error;
    
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }
    
}
