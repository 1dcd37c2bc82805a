/*
 * Checks the app's network and start foundation under Robolectric, with four independent tests.
 * One sends a request through HeadIntercepter and checks its headers and its DES-encrypted time
 * sign. One feeds response codes into NetObserver and checks which of success, login or toast each
 * code reaches. One drives the real OkHttp client against BackendServer, reached through the
 * api.server system property, and checks what PreferenceHelper keeps or clears on logout. The last
 * launches the app with AppHost and checks the splash screen's privacy dialog. The server and host
 * fields carry state from a test to tearDown.
 */
package com.belvotec.android.foundation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.belvotec.android.host.AppHost;
import com.belvotec.android.ui.login.net.LoginApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.com.belvotec.module_base.app.BaseApplication;
import cn.com.belvotec.module_base.app.BaseViewInterface;
import cn.com.belvotec.module_base.bean.BaseBean;
import cn.com.belvotec.module_base.bean.LoginDataBean;
import cn.com.belvotec.module_base.http.ApiServiceManager;
import cn.com.belvotec.module_base.http.HeadIntercepter;
import cn.com.belvotec.module_base.http.NetObserver;
import cn.com.belvotec.module_base.singleton.LocationSingleton;
import cn.com.belvotec.module_base.util.AppUtils;
import cn.com.belvotec.module_base.util.PreferenceHelper;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Foundation: request headers and sign, response code handling, login data storage, the backend
 * redirect to api.server, and the start reaching its first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundationTest {

    /**
     * Only the login-data test sets server and only the splash test sets host, so tearDown stops
     * whichever of the two is non-null.
     */
    private BackendServer server;
    private AppHost host;

    @After
    public void tearDown() {
        // AppHost.stop also stops the server it launched and clears api.server itself.
        if (host != null) {
            host.stop();
        }
        if (server != null) {
            server.stop();
            // The property lives for the whole JVM, so clearing it keeps later tests from pointing
            // at a stopped server.
            System.clearProperty("api.server");
        }
    }

    /** Sends one request through HeadIntercepter and returns it as it left the interceptor. */
    private static Request sendThroughHeadInterceptor() throws Exception {
        // The second interceptor records the request after HeadIntercepter has rewritten it, then
        // answers with a stub 200, so no network is used.
        List<Request> seen = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeadIntercepter())
                .addInterceptor(chain -> {
                    seen.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "{}")).build();
                })
                .build();
        // The preset User-Agent lets the test check that the interceptor replaces the header
        // rather than adding a second one.
        client.newCall(new Request.Builder().url("https://api.example/zfapi/api/appconfig/getNormalConfig")
                .header("User-Agent", "okhttp/3").build()).execute().close();
        // Exactly one call is made, so the first recorded request is the one sent.
        return seen.get(0);
    }

    @Test
    public void headInterceptorSendsUserHeadersAndTimeSign() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication base = BaseApplication.getInstance();
        // Token and version are set before sending because the interceptor reads them at send
        // time.
        PreferenceHelper.getInstance(app).setToken("tok-42");
        base.setPankeVersion("v1");
        // the DES key the sign uses: the public key's first bytes each less their index
        byte[] desKey = "k3y-8byt".getBytes(StandardCharsets.US_ASCII);
        byte[] publicKey = new byte[desKey.length];
        for (int i = 0; i < desKey.length; i++) {
            // Example: the byte '3' at index 1 is stored as '4', so subtracting the index gives
            // back the key.
            publicKey[i] = (byte) (desKey[i] + i);
        }
        base.setPublicKey(Base64.getEncoder().encodeToString(publicKey));
        // This offset in milliseconds is added to local time in the signed value.
        long disparity = 250_000L;
        base.setTimeDisparity(disparity);

        // before and after bracket the call. With before=1000 and after=1005, the signed time must
        // fall in 251000..251005.
        long before = System.currentTimeMillis();
        Request sent = sendThroughHeadInterceptor();
        long after = System.currentTimeMillis();

        assertEquals("tok-42", sent.header("token"));
        assertEquals("v1", sent.header("version"));
        assertEquals(AppUtils.getVersionCode(), sent.header("appVersionCode"));
        assertEquals(1, sent.headers("User-Agent").size());
        assertEquals("mrapp-android", sent.header("User-Agent"));
        assertEquals("0", sent.header("appType"));
        assertEquals("1", sent.header("platform"));
        // The expected city header is the URL-encoded selected city from LocationSingleton.
        assertEquals(URLEncoder.encode(LocationSingleton.Companion.get().getSelectCity(), "UTF-8"), sent.header("cityName"));

        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DES"));
        // The sign header is Base64 of the DES ciphertext of a decimal millisecond count, so
        // decrypting and parsing gives a long.
        long signed = Long.parseLong(new String(des.doFinal(Base64.getDecoder().decode(sent.header("sign"))), StandardCharsets.UTF_8));
        assertTrue("signed time " + signed, signed >= before + disparity && signed <= after + disparity);

        // no known server time offset: the sign goes empty; logged out: the token goes empty
        base.setTimeDisparity(0L);
        // Both headers are still sent, with empty values rather than left out.
        PreferenceHelper.getInstance(app).setToken("");
        Request unsigned = sendThroughHeadInterceptor();
        assertEquals("", unsigned.header("sign"));
        assertEquals("", unsigned.header("token"));
    }

    /** A view that records what NetObserver asks of it. */
    private static final class RecordingView implements BaseViewInterface {
        /**
         * Holds one isClearTop flag per jumpToLogin call, in call order.
         */
        final List<Boolean> logins = new ArrayList<>();
        /**
         * Counts dismissLoading calls, checked against the number of responses at the end.
         */
        int dismissed;
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoading(@NonNull CharSequence msg) {
        }

        @Override
        public void dismissLoading() {
            dismissed++;
        }

        @Override
        public void jumpToLogin(boolean isClearTop) {
            logins.add(isClearTop);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Builds a response carrying only a code and a message.
     */
    private static BaseBean bean(int code, String msg) {
        BaseBean b = new BaseBean();
        b.setCode(code);
        b.setMsg(msg);
        return b;
    }

    @Test
    public void netObserverRoutesCodesToSuccessLoginOrToast() {
        RecordingView view = new RecordingView();
        List<BaseBean> successes = new ArrayList<>();
        // A one-element array lets the anonymous class increment a captured local.
        int[] errors = {0};
        NetObserver<BaseBean> observer = new NetObserver<BaseBean>(view) {
            @Override
            protected void onSuccess(@NonNull BaseBean data) {
                successes.add(data);
            }

            @Override
            public void onError() {
                errors[0]++;
            }
        };

        BaseBean ok = bean(0, "成功");
        // onChanged is called directly, without LiveData, so each response is handled
        // synchronously.
        observer.onChanged(ok);
        assertEquals(1, successes.size());
        assertEquals(ok, successes.get(0));
        assertTrue(view.logins.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        // 100 unknown user, 101 expired, 102 not logged in: login, no toast, no success
        observer.onChanged(bean(100, "未知用户"));
        observer.onChanged(bean(101, "登录过期"));
        observer.onChanged(bean(102, "用户未登录"));
        assertEquals(3, view.logins.size());
        // Code 100 asks for login without clear-top, while 101 and 102 ask with it.
        assertFalse(view.logins.get(0));
        assertTrue(view.logins.get(1));
        assertTrue(view.logins.get(2));
        assertEquals(1, successes.size());
        assertNull(ShadowToast.getTextOfLatestToast());

        // any other code shows the server's message; 500 shows the unknown-error text
        observer.onChanged(bean(7, "房源已下架"));
        assertEquals("房源已下架", ShadowToast.getTextOfLatestToast());
        observer.onChanged(bean(500, "NullPointerException"));
        // For 500 the server's message is ignored and the fixed text is shown.
        assertEquals("未知异常", ShadowToast.getTextOfLatestToast());
        // A null response counts as an error only, reaching neither login nor success.
        observer.onChanged(null);
        assertEquals(1, errors[0]);
        assertEquals(3, view.logins.size());
        assertEquals(1, successes.size());
        // One dismissal per onChanged call: seven calls, including the null one.
        assertEquals(7, view.dismissed);
    }

    @Test
    public void apiServerReceivesRequestsAndLoginDataIsStoredThenCleared() {
        server = BackendServer.start();
        // Set before the client is fetched and any call is made, so requests go to the local
        // server.
        System.setProperty("api.server", server.url());
        // the model's host, as written in the code; the client sends it to api.server
        LoginApis api = new Retrofit.Builder()
                .baseUrl("https://app.example/zfapi/api/")
                .client(ApiServiceManager.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(LoginApis.class);

        String mobile = "13800138123";
        // No code exists for the number before the send request.
        assertNull(server.lastCode(mobile));
        BaseBean sent = api.onSendVerifyCode(mobile, "86", null).blockingFirst();
        assertEquals(0, sent.getCode());
        String code = server.lastCode(mobile);
        assertNotNull("the request reached stubs/server", code);

        // The wrong code always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        LoginDataBean wrong = api.onMobileQuickLogin(mobile, "000000".equals(code) ? "111111" : "000000", null, "", "0").blockingFirst();
        assertTrue(wrong.getCode() != 0);

        LoginDataBean login = api.onMobileQuickLogin(mobile, code, null, "", "0").blockingFirst();
        assertEquals(0, login.getCode());

        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        // The device settings are set before the login data, so the checks after clearUserData
        // show they survive it.
        prefs.setAgreePrivacyAgreement(true);
        prefs.setSearchHistory("南山");
        prefs.setLoginData(login);
        assertEquals(login.getData().getToken(), prefs.getToken());
        assertFalse(prefs.getToken().isEmpty());
        // The numeric user id is stored and returned as a string.
        assertEquals(String.valueOf(login.getData().getUserId()), prefs.getUserID());
        assertEquals(mobile, prefs.getUserMobile());
        assertEquals(login.getData().getUserName(), prefs.getUserName());
        assertEquals(login.getData().getImIdentifier(), prefs.getUseIMIdentifier());

        prefs.clearUserData();
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getUserID());
        assertEquals("", prefs.getUserMobile());
        // Clearing the user data also resets the first-enter flag.
        assertTrue(prefs.isFirstEnter());
        // device settings outlive the logout
        assertTrue(prefs.getAgreePrivacyAgreement());
        assertEquals("南山", prefs.getSearchHistory());
    }

    @Test
    public void startReachesSplashWithPrivacyConsent() {
        host = AppHost.launch();
        // pump sleeps real time in 10 ms steps, advances the main looper by the same amount and
        // starts any requested activities, so splash timers and network calls can run.
        host.pump(4000);
        assertEquals("com.belvotec.android.ui.splash.SplashScreenActivity", host.current().getClass().getName());
        // The privacy consent dialog is the latest one shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Application app = RuntimeEnvironment.getApplication();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains(app.getString(com.belvotec.android.R.string.title_tips)));
        assertTrue(texts.toString(), texts.contains(app.getString(com.belvotec.android.R.string.title_tips_agree)));
        assertTrue(texts.toString(), texts.contains(app.getString(com.belvotec.android.R.string.title_tips_refuse)));
        // AppHost collects trimmed texts, so the resource text is trimmed before the comparison.
        assertTrue(texts.toString(), texts.contains(app.getString(com.belvotec.android.R.string.title_message_content).trim()));
        // Nothing tapped agree, so the stored consent is still false.
        assertFalse(PreferenceHelper.getInstance(app).getAgreePrivacyAgreement());
    }
}
