/*
 * Checked exception that wraps a cause together with an integer code, which callers read back
 * through getCode.
 */
package app.error;

public class CodedException extends Exception {
    private final int code;

    public CodedException(int code, Throwable e) {
        super(e);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
