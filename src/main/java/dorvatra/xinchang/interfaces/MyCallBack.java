/*
 * Turns Retrofit results into two simpler callbacks. An HTTP 200 response passes its body to
 * onSuccessful, and any other outcome becomes a user-facing message passed to onFailure(String).
 * Subclasses override only these two hooks, which do nothing by default.
 */
package dorvatra.xinchang.interfaces;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.utils.Tools;

/**
 * 请求退回统一处理错误原因，子类按需求重写响应的回调方法
 */
public abstract class MyCallBack<T> implements Callback<T>{

    private final String error = "系统繁忙";

    private final String noNetworkError = "网络不给力，请检查您的网络连接";

    private final String connectError = "服务器连接失败";

    private final String timeoutError = "网络连接超时";

    private final String parseError = "数据解析失败";

    private final String numberFormatError = "数据转换异常";

    /**
     * Only status 200 counts as success. Any other code, including other 2xx codes, reports the
     * generic busy message.
     */
    public   void onResponse(Call<T> call, Response<T> response){
        if(response.code()==200){
            onSuccessful(response.body());
        } else {
            onFailure(error);
        }

    }

    /**
     * The network check runs first, so while offline every failure reports the no-network message
     * whatever its cause. A cancelled call reports nothing at all.
     */
    public void onFailure(Call<T> call, Throwable t) {
        //检测网络连接提示
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            onFailure(noNetworkError);
        }else if (call != null && call.isCanceled()) {
        }else if (t!=null){
            if(t instanceof ConnectException){
                onFailure(connectError);
            } else if (t instanceof SocketTimeoutException) {
                onFailure(timeoutError);
            } else if (t instanceof JsonSyntaxException) {
                onFailure(parseError);
            } else if (t instanceof NumberFormatException){
                onFailure(numberFormatError);
            } else if (t instanceof IllegalArgumentException){
                // Unlike the other branches, this one appends the exception's own text to the
                // message.
                onFailure("参数错误："+t.toString());
            } else {
                 onFailure(error);
            }
        } else {
            onFailure(error);
        }

    }

    /**
     * 返回接口数据成功
     * @param body        返回的数据
     */
    public    void onSuccessful(T body) {

    }

    /**
     * 返回接口数据失败
     */
    public void onFailure(String error) {

    }
}
