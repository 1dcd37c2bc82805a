/*
 * Signals that sign refreshing gave up; ApiException maps it to 1200.
 */
package cn.com.belvotec.module_base.http.exception;

public class SignFailException extends Exception {

    public SignFailException(String message) {
        super(message);
    }

}
