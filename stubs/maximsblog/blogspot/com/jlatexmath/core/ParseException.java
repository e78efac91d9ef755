// Stand-in for jlatexmath's ParseException (maximsblog.blogspot.com.jlatexmath.core), which cannot be
// had: thrown for a formula that can't be parsed. Unchecked, as in the library.
package maximsblog.blogspot.com.jlatexmath.core;

public class ParseException extends RuntimeException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
