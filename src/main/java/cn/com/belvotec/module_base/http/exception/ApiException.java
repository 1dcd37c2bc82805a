/*
 * Wraps any throwable in an exception that carries a numeric code and a user-facing message.
 * getApiException picks the code from the cause's type. NetWorkException passes its own code and
 * message through. HTTP, connect and timeout errors get 2, JSON and parse errors get 3, unknown
 * host gets 6, and SignFailException gets 1200 with its own message. Anything else gets 4.
 * Fixed-code messages come from string resources through ResUtil.
 */
package cn.com.belvotec.module_base.http.exception;

import android.net.ParseException;

import cn.com.belvotec.module_base.R;
import cn.com.belvotec.module_base.util.ResUtil;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException extends Exception {

    private int code;
    private String displayMessage;

    /**
     * The first matching instanceof branch wins. Codes 2, 3 and 6 share no branch, but 2 covers
     * both HTTP and connection failures, which differ only by message.
     */
    public static ApiException getApiException(Throwable throwable) {
        ApiException apiException = new ApiException(throwable);
        if (throwable instanceof NetWorkException) {
            NetWorkException netWorkException = (NetWorkException) throwable;
            apiException.setCode(netWorkException.getCode());
            apiException.setDisplayMessage(netWorkException.getDisplayMessage());
        } else if (throwable instanceof HttpException) {
            //HTTP错误
            apiException.setCode(2);
            apiException.setDisplayMessage(ResUtil.getString(R.string.exception_http_error));
        } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
            //连接错误
            apiException.setCode(2);
            apiException.setDisplayMessage(ResUtil.getString(R.string.exception_connet_timeout));
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            //均视为解析错误
            apiException.setCode(3);
            apiException.setDisplayMessage(ResUtil.getString(R.string.exception_json_error));
        } else if (throwable instanceof UnknownHostException) {
            //未知错误
            apiException.setCode(6);
            apiException.setDisplayMessage(ResUtil.getString(R.string.exception_unknown));
        } else if (throwable instanceof SignFailException) {
            //sign失效
            apiException.setCode(1200);
            apiException.setDisplayMessage(throwable.getMessage());
        } else {
            //未知错误
            apiException.setCode(4);
            apiException.setDisplayMessage(throwable.getMessage());
        }
        return apiException;
    }

    /**
     * With this constructor, code stays 0 and displayMessage stays null until the setters are
     * called.
     */
    public ApiException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Here displayMessage also becomes the exception's getMessage().
     */
    public ApiException(Throwable throwable, int code, String displayMessage) {
        super(displayMessage, throwable);
        setCode(code);
        setDisplayMessage(displayMessage);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
