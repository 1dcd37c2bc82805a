/*
 * Signals that the server reported an expired sign (code 1200). The sign flat-maps emit it, and
 * RetryWhenRefreshSign reacts by refreshing the key.
 */
package cn.com.belvotec.module_base.http.exception;

public class SignExpiredException extends Exception {

    public SignExpiredException() {
        this("sign expired exception!");
    }

    public SignExpiredException(String message) {
        super(message);
    }

    public SignExpiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public SignExpiredException(Throwable cause) {
        super(cause);
    }
}
