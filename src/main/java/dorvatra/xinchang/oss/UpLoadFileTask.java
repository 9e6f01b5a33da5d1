/*
 * Uploads one file as a Runnable and reports the outcome to a listener, called directly on the
 * thread that runs the task. run needs the four-argument constructor, since only that one sets
 * mOssHttp and listener. The object type passed to the upload is fixed at 1. A path that fails the
 * NotNull check triggers no upload and no callback.
 */
package dorvatra.xinchang.oss;

import android.os.Handler;

import dorvatra.xinchang.utils.NotNull;

public class UpLoadFileTask implements Runnable{

    private String mPath;
    private int module_type = -1;
    private Handler mHandler;
    private OssHttp mOssHttp;
    private onMultiUpLoadListener listener;

    public interface onMultiUpLoadListener{
        void onSuccess();
        void onFail();
    }

    public UpLoadFileTask(String path, int module_type, Handler handler){
        this.mPath = path;
        this.module_type = module_type;
        mHandler = handler;
    }

    public UpLoadFileTask(OssHttp ossHttp, String path, int module_type, onMultiUpLoadListener listener){
        this.mOssHttp = ossHttp;
        this.mPath = path;
        this.module_type = module_type;
        this.listener = listener;
    }

    @Override
    public void run() {
        if(NotNull.isNotNull(mPath)){
            boolean isSuccess = mOssHttp.singleSynchronizedUpLoad(this.module_type, this.mPath,
                    1);
            if(isSuccess){
                listener.onSuccess();
            }else{
                listener.onFail();
            }
        }
    }
}
