package cn.com.belvotec.module_base.http.exception;

import java.io.IOException;

/**
 * 网络不可用时由 NetWorkInterceptor 抛出
 *
 * An IOException, so OkHttp hands it to the caller as a failed call; ApiException keeps its code
 * and display message as they are.
 */
public class NetWorkException extends IOException {

    /** 网络不可用 */
    public static final int CODE_NO_NETWORK = 1;

    private final int code;
    private final String displayMessage;

    public NetWorkException(String displayMessage) {
        this(CODE_NO_NETWORK, displayMessage);
    }

    public NetWorkException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
