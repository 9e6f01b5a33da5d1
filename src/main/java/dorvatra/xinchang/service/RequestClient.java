/*
 * OkHttp client that gives every request 60-second connect, write and read timeouts and rewrites
 * its URL into a signed form before the call is created. newCall adds device token and timestamp
 * parameters, sorts the query parameters by key, and appends an MD5 sign computed over them plus a
 * fixed key.
 */
package dorvatra.xinchang.service;

import com.ta.utdid2.android.utils.StringUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.MD5Util;

public class RequestClient extends OkHttpClient {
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

    @Override
    public Call newCall(Request request) {
        String hosturl = "";
        String params = "";
        // pDt and pTt are always added, so the query read below is never null.
        HttpUrl.Builder urlBuilder = request.url()
                .newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host())
                .addQueryParameter("pDt", XinchangApplication.getDeviceToken())
                .addQueryParameter("pTt", "" + System.currentTimeMillis());


        TreeMap<String, String> parms = new TreeMap<String, String>();

        String[] queryParts = urlBuilder.build().url().getQuery().split("&");
        int num = 0;
        String jsonObj = "";
        for (int i = 0; i < queryParts.length; i++) {
            // A parameter containing braces is set aside unsigned and placed first in the new
            // query; if there are several, only the last is kept.
            if (queryParts[i].contains("{") && queryParts[i].contains("}")) {
                jsonObj = queryParts[i] + "&";
            } else {
                // 值为空的参数没有 "=" 之后的部分
                String[] pair = queryParts[i].split("=", 2);
                // The TreeMap sorts keys, and a repeated key keeps its last value.
                parms.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }


        Set<Map.Entry<String, String>> entrys = parms.entrySet();
        StringBuilder basestring = new StringBuilder();
        for (Map.Entry<String, String> param : entrys) {
            // Empty values are left out of both the signed string and the final URL.
            if (!StringUtils.isEmpty(param.getValue())) {
                if (num > 0)
                    basestring.append("&");
                basestring.append(param.getKey());
                basestring.append("=");
                basestring.append(param.getValue());
                num++;
            }
        }
        params = basestring.toString();
        // The key goes only into the hashed string, after params was copied, so it never appears
        // in the URL.
        basestring.append("YOUR_SIGN_KEY");
        hosturl = request.url().toString().split("\\?")[0] + "?" + jsonObj;
        String sign = MD5Util.MD5ParamsEncode(basestring.toString(), "UTF-8");

        // E.g. query b=2&a=1 becomes base?a=1&b=2&pDt=…&pTt=…&sign=, the sign being the MD5 of
        // that sorted string plus the key.
        String url = hosturl + params + "&sign=" + sign;
        // Method and body are carried over unchanged; only the URL is replaced.
        Request newRequest = request.newBuilder()
                .method(request.method(), request.body())
                .url(url)
                .build();
        Logger.e(newRequest.url().toString());
        return super.newCall(newRequest);
    }
}
