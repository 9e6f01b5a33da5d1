package dorvatra.xinchang.service;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AppUserOldGoodsSearchVo;
import dorvatra.xinchang.model.MessageCount;
import dorvatra.xinchang.model.OldGoodsDetialInfoVo;
import dorvatra.xinchang.model.OldGoodsEditorModel;
import dorvatra.xinchang.utils.MD5Util;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
    public void goodsAddedAndEditedAreWhatTheListAndTheDetailShow() throws Exception {
        // OldGoodsEditorActivity.requestPutData
        OldGoodsEditorModel goods = new OldGoodsEditorModel();
        goods.setUserId("1");
        goods.setTitle("九成新自行车");
        goods.setPrice("120");
        goods.setContact("王先生");
        Answer<JsonResultBase> added = call(api.getOldGoodsPublic(new Gson().toJson(goods)));
        assertEquals(200, added.body.getCode());
        String id = (String) added.body.getData();

        // OldGoodsModifyActivity: the same goods under its oldGoodsId, at a new price
        AppUserOldGoodsSearchVo edit = new AppUserOldGoodsSearchVo();
        edit.setOldGoodsId(id);
        edit.setTitle("九成新自行车");
        edit.setPrice("100");
        assertEquals(200, call(api.edOldGoods(new Gson().toJson(edit))).body.getCode());

        // OldSearchActivity's list, then OldGoodsDetailActivity's detail
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "10");
        JsonResultBase<List<OldGoodsDetialInfoVo>> list = call(api.getOldGoodsList(params)).body;
        assertEquals(200, list.getCode());
        OldGoodsDetialInfoVo listed = null;
        for (OldGoodsDetialInfoVo item : list.getData()) {
            if (id.equals(item.getOldGoodsId())) {
                assertNull("listed once", listed);
                listed = item;
            }
        }
        assertEquals("100", listed.getPrice());
        JsonResultBase<OldGoodsDetialInfoVo> detail = call(api.getOldGoodsDetail(id)).body;
        assertEquals("九成新自行车", detail.getData().getTitle());
        assertEquals("王先生", detail.getData().getContact());
        assertEquals(id, detail.getData().getOldGoodsId());
    }

    @Test
    public void aQueryMatchingNothingHandsCodeAndMessageToOnSuccessful() throws Exception {
        // HomePagerFragment's message count: the seed holds user 1's, so user 2 has none
        Answer<JsonResultBase<MessageCount>> mine = call(api.getMessageCount("1"));
        assertEquals(200, mine.body.getCode());
        assertEquals(2, mine.body.getData().getCount());

        Answer<JsonResultBase<MessageCount>> other = call(api.getMessageCount("2"));
        assertNull(other.failure);
        assertEquals(1001, other.body.getCode());
        assertEquals("暂无数据", other.body.getMessage());
        assertNull(other.body.getData());
    }

    @Test
    public void requestClientAddsDeviceTimeAndSignOverTheSortedParameters() throws Exception {
        long before = System.currentTimeMillis();
        call(api.getCommomNewsList("0", 1, 20, 1));

        Map<String, String> received = backend.lastReceived("news/newsList/v1/list.json").params;
        Map<String, String> sorted = new TreeMap<>(received);
        String sign = sorted.remove("sign");
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> param : sorted.entrySet()) {
            base.append(base.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(param.getValue());
        }
        assertEquals("0", received.get("pCd"));
        assertEquals("20", received.get("pageSize"));
        long time = Long.parseLong(received.get("pTt"));
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals(MD5Util.MD5ParamsEncode(base + "YOUR_SIGN_KEY", "UTF-8"), sign);
    }

    @Test
    public void answersThatCannotBeReadReachOnFailureWithTheUserMessage() throws Exception {
        // a count that is no number can't be read into MessageCount
        backend.add("message/userSystemCount", "{\"pUi\": \"3\", \"count\": \"很多\"}");
        assertEquals("数据解析失败", call(api.getMessageCount("3")).failure);

        backend.server().stop();
        assertEquals("服务器连接失败", call(api.getMessageCount("1")).failure);
    }
}
