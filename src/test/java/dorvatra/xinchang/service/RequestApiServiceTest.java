/*
 * Checks that requests built by ServiceFactory carry a device time (pTt) and an MD5 sign over
 * their sorted parameters, and that an unreadable answer or a stopped server reaches
 * MyCallBack.onFailure with a user-facing message. Each test enqueues a call through the helper,
 * which idles the backend rule until the Answer holds a body or a failure, then inspects what the
 * backend received or what the callback got.
 */
package dorvatra.xinchang.service;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.MD5Util;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * RequestApiService through ServiceFactory and MyCallBack, as the screens call it, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestApiServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private RequestApiService api;

    @Before
    public void createService() {
        // after the rule has pointed Config at the stand-in
        api = ServiceFactory.createServiceFrom(RequestApiService.class);
    }

    /** What a screen's MyCallBack is handed. */
    private static class Answer<T> extends MyCallBack<T> {
        T body;
        String failure;

        @Override
        public void onSuccessful(T body) {
            this.body = body;
        }

        @Override
        public void onFailure(String error) {
            failure = error;
        }
    }

    /**
     * Enqueues the call and idles the backend until onSuccessful has stored a non-null body or
     * onFailure has run, so the returned Answer is settled.
     */
    private <T> Answer<T> call(Call<T> call) throws Exception {
        final Answer<T> answer = new Answer<>();
        call.enqueue(answer);
        backend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.body != null || answer.failure != null;
            }
        });
        return answer;
    }

    @Test
    public void requestClientAddsDeviceTimeAndSignOverTheSortedParameters() throws Exception {
        long before = System.currentTimeMillis();
        call(api.getCommomNewsList("0", 1, 20, 1));

        Map<String, String> received = backend.lastReceived("news/newsList/v1/list.json").params;
        // Rebuilds the sign's base: the TreeMap sorts keys, the sign itself is taken out, and the
        // rest are joined as key=value with "&" between, such as "pCd=0&pTt=...", before the key
        // is appended.
        Map<String, String> sorted = new TreeMap<>(received);
        String sign = sorted.remove("sign");
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> param : sorted.entrySet()) {
            base.append(base.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(param.getValue());
        }
        assertEquals("0", received.get("pCd"));
        assertEquals("20", received.get("pageSize"));
        long time = Long.parseLong(received.get("pTt"));
        // pTt must be a millisecond time taken while the call ran, between the two clock readings.
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals(MD5Util.MD5ParamsEncode(base + "YOUR_SIGN_KEY", "UTF-8"), sign);
    }

    @Test
    public void getSignLeavesEmptyParametersOutWithoutAStraySeparator() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", "");
        params.put("page", "1");
        params.put("positionId", "3");
        String sign = HttpUtils.getSign(params);

        // getSign fills pTt and pDt into the map it is given, which is why they can be read back
        // here.
        assertEquals("", params.get("pDt")); // no push registration here: the device token is empty too
        // Empty values (areaId, pDt) are dropped; "pTt" sorts before "page" because 'T' precedes
        // 'a', and the secret follows positionId with no separator.
        String base = "pTt=" + params.get("pTt") + "&page=1&positionId=3YOUR_SIGN_SECRET";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(base.getBytes("UTF-8"));
        // "%032X" gives 32 zero-padded uppercase hex digits, so the sign is expected in uppercase.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), sign);
    }

    @Test
    public void answersThatCannotBeReadReachOnFailureWithTheUserMessage() throws Exception {
        // a malformed record no screen can store: points that are no number can't be read into UserInfo
        backend.add("user/account", "{\"id\": 3, \"integral\": \"很多\"}");
        assertEquals("数据解析失败", call(api.getUserInfo("3", "")).failure);

        // With the server stopped, the next call cannot connect at all.
        backend.server().stop();
        assertEquals("服务器连接失败", call(api.getMessageCount("1")).failure);
    }
}
