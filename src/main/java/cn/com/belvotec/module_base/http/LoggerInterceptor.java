/*
 * OkHttp interceptor that logs each call: the URL first, then, after the call has run, the request
 * body, response headers, response body and elapsed time. The whole response body is buffered and
 * read through a clone, so the returned response still has a readable body. The request body is
 * written into a separate buffer.
 */
package cn.com.belvotec.module_base.http;

import cn.com.belvotec.module_base.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoggerInterceptor implements Interceptor {

    public static String TAG = "ML=";// http请求日志

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Logger.d(TAG, "----------Start----------");
        Logger.d(TAG, String.format("请求地址：| %s", request.url()));
        // Everything below runs after the network call, so the request parameters are logged after
        // the response arrives, and the timing includes the whole exchange.
        Response response = chain.proceed(request);

        // 打印请求参数
        printParams(request.body());

        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Asking for Integer.MAX_VALUE bytes pulls the whole body into the source's own buffer
        // without consuming it.
        source.request(Integer.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        // 打印响应头
        Headers headers = response.headers();
        Logger.d(TAG, String.format("headers：|\n%s\n", headers.toString()));

        //打印响应返回体
        Charset charset = Charset.defaultCharset();
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Reading from a clone leaves the source buffer intact for whoever consumes the returned
        // response.
        String bodyString = buffer.clone().readString(charset);
        Logger.d(TAG, String.format("请求返回：|\n%s\n", bodyString));

        // Nanoseconds divided by 1e6 give milliseconds, e.g. 2,500,000 ns becomes 2.5.
        double time = (System.nanoTime() - start) / 1e6d;
        Logger.d(TAG, "----------End:请求耗时:" + time + "毫秒----------");
        return response;
    }

    private void printParams(RequestBody body) throws IOException {
        if (body == null) {
            return;
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        String param = buffer.readString(charset);
        Logger.d(TAG, "请求参数：| " + param);
    }
}
