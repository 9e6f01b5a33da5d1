/*
 * Sends a favourite request for one item and reports the outcome in a toast. Callers set the type,
 * title and logo id through the setters, then call collectMethod. That method copies those values
 * and the current user id into the shared request model, serialises it to JSON and enqueues the
 * call.
 */
package dorvatra.xinchang.manage;

import android.content.Context;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.model.Shard2CollModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.ToastUtil;

public class CollectManager {
    /**
     * Reused across calls. Each collectMethod call overwrites all four of its fields.
     */
    private Shard2CollModel collect;
    private Context context;
    private Integer type;
    private String title;
    private String logoId;

    public CollectManager(Context context) {
        this.context = context;
        collect = new Shard2CollModel();
    }

    /**
     * 收藏
     */
    public void collectMethod() {
        // getUserId returns -1 when no user is stored, so the id sent is then the string "-1".
        collect.setUserId(""+UserManager.getInstance().getUserId());
        collect.setLogoId(logoId);
        collect.setTitle(title);
        collect.setType(type);
        requestCollectData(collect);
    }

    /**
     * 收藏
     */
    private void requestCollectData(Shard2CollModel colle) {

        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .commonColle(new Gson().toJson(colle));
        call.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                if (response.code() == 200) {
                    // Once the HTTP status is 200, the service's own code in the body picks the
                    // toast. Codes 200, 1003 and 1020 have fixed texts, and any other code shows
                    // the server's message.
                    switch (response.body().getCode()) {
                        case 200:
                            ToastUtil.showShortToast(context, "收藏成功");
                            break;
                        case 1003:
                            ToastUtil.showShortToast(context, "收藏失败");
                            break;
                        case 1020:
                            ToastUtil.showShortToast(context, "您已经收藏过啦");
                            break;
                        default:
                            ToastUtil.showShortToast(context, response.body().getMessage());
                            break;
                    }
                } else {
                    // A non-200 HTTP status skips the body entirely and shows a fixed busy
                    // message.
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {
                // Every transport failure gets this one message, with no check of the cause,
                // unlike MyCallBack.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }
}
