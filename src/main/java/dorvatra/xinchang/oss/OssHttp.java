/*
 * Uploads local files to one fixed OSS bucket through a single OSSClient built in the constructor.
 * uploadFileTask sends one file asynchronously and reports through an OssUploadCallBackListener.
 * synchronizedUpLoad and singleSynchronizedUpLoad block the calling thread, take object keys from
 * OssTool.getObjectKey and return whether the upload worked. The client and its limits are shared
 * by every call on an instance.
 */
package dorvatra.xinchang.oss;

import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.List;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.utils.Logger;

public class OssHttp {

    private OSS mOss;
    public static final String BUCKET_NAME = "zxoss";

    public OssHttp() {
        // 使用明文AK/SK初始化OSSClient
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        // These limits belong to the client created below, so they bound every upload started
        // through this instance; 30 * 1000 ms is 30 seconds.
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        String endpoint = Config.OSS_ENDPOINT;
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority()); // 地址是 IP 时 OSS 客户端要求给出 Host 头
        mOss = new OSSClient(XinchangApplication.mContext, endpoint, credentialProvider, conf);
    }

    public OSS getOss() {
        return mOss;
    }

    /**
     * Starts the upload and returns at once; the listener later gets onProgress calls, then
     * onSuccess or onFail. listener must not be null, since every callback dereferences it.
     */
    public void uploadFileTask(String objectKey, String FilePath, final OssUploadCallBackListener listener) {
        PutObjectRequest putObject = new PutObjectRequest(BUCKET_NAME, objectKey, FilePath);
        // 异步上传时可以设置进度回调
        putObject.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.onProgress(currentSize, totalSize);
            }
        });

        mOss.asyncPutObject(putObject, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The 1800-second (30 minute) signed URL is only logged; if building it fails, the
                // error is printed and onSuccess is still reported.
                try {
                    // 签名URL过期时间，单位为秒
                    long expiration = 1800;
                    // 生成签名URL。
                    String url1 = mOss.presignConstrainedObjectURL(request.getBucketName(), request.getObjectKey(), expiration);
                    Log.v("test", "url1url1:=" + url1);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
                listener.onSuccess();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The two checks are independent: with both exceptions present the listener gets
                // onFail twice, network message first; with neither present it gets no call.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    listener.onFail("网络异常");
                }
                if (serviceException != null) {
                    // 服务异常
                    listener.onFail("服务器异常");
                }
            }
        });

    }

    /**
     * Uploads paths in list order, blocking on each put. On the first failure it returns false at
     * once, leaving earlier files uploaded and later ones untried. A null or empty list gives
     * false; true means every file was put.
     */
    public boolean synchronizedUpLoad(int UploadType, List<String> paths, int objectTypes) {
        if (paths == null || paths.size() == 0) {
            return false;
        }
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            //获取上传到oss上的目录名
            String objectKey = OssTool.getObjectKey(path, UploadType, objectTypes);

            PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, path);
            try {
                PutObjectResult putResult = mOss.putObject(put);
                Logger.e("上传成功");
            } catch (ClientException e) {
                // 客户端异常，例如网络异常等。
                e.printStackTrace();
                Logger.e(e.toString());
                return false;
            } catch (ServiceException e) {
                e.printStackTrace();
                Logger.e(e.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized on this instance, so calls to this method on one OssHttp run one after another;
     * synchronizedUpLoad does not take this lock. Returns false when either exception is caught.
     */
    public synchronized boolean singleSynchronizedUpLoad(int UploadType, String paths, int objectType) {

        //获取上传到oss上的目录名
        String objectKey = OssTool.getObjectKey(paths, UploadType, objectType);

        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, paths);
        boolean isSucess = true;
        try {
            PutObjectResult putObjectResult = mOss.putObject(put);
        } catch (ClientException e) {
            if (e == null) {
                Log.v("test", "ClientException");
            } else {
                Log.v("test", "客户端错误");
                e.printStackTrace();
                isSucess = false;
            }
        } catch (ServiceException e) {
            Log.v("test", "服务端错误");
            e.printStackTrace();
            isSucess = false;
        }
        return isSucess;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Returns the text after the last '/', e.g. "/sdcard/pic/a.jpg" gives "a.jpg". A path ending
     * in '/' gives "", one with no '/' gives null, and a null path throws NullPointerException.
     */
    public String getFileName(String fileLocalPath) {
        int start = fileLocalPath.lastIndexOf("/");
        if (start != -1) {
            return fileLocalPath.substring(start + 1, fileLocalPath.length());
        }
        return null;
    }


    /**
     * Callback contract for uploadFileTask; onFail receives a fixed message saying whether the
     * network or the server failed.
     */
    public interface OssUploadCallBackListener {
        void onSuccess();

        void onProgress(long currentSize, long totalSize);

        void onFail(String errorInfo);
    }
}
