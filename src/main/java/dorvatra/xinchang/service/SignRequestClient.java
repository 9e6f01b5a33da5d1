/*
 * An OkHttpClient subclass that overrides the connect, write and read timeout getters so that each
 * one reports a fixed 60000 milliseconds.
 */
package dorvatra.xinchang.service;

import okhttp3.OkHttpClient;

/**
 * 调用方已自行签名（HttpUtils.getSign 放入 pDt、pTt、sign）的请求用这个客户端：
 * 请求原样发出，不像 RequestClient 那样再追加签名参数
 */
public class SignRequestClient extends OkHttpClient {
    /**
     * All three values are in milliseconds, so 60000 is one minute for each phase.
     */
    private static final int CONNECTTIMEOUT = 60000;
    private static final int WRITETIMEOUT = 60000;
    private static final int READTIMEOUT = 60000;

    @Override
    public int connectTimeoutMillis() {
        return CONNECTTIMEOUT;
    }

    @Override
    public int writeTimeoutMillis() {
        return WRITETIMEOUT;
    }

    @Override
    public int readTimeoutMillis() {
        return READTIMEOUT;
    }
}
