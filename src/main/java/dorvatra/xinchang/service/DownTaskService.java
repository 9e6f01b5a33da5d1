/*
 * Downloads one file from the URL in the intent with HttpURLConnection, saving it under a
 * directory chosen by free space. Every stage is reported through EventBus as an
 * UPDATE_DOWNLOAD_PROGRESS event carrying a DownLoadInfo: erroCode 1 means in progress with a
 * percentage, 0 means finished, and 2 means failed with a message. A finished .apk is then handed
 * to the system installer, named after getAppName.
 */
package dorvatra.xinchang.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.model.DownLoadInfo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.utils.CharacterParser;
import dorvatra.xinchang.utils.FileUtil;

public class DownTaskService extends IntentService {


    public DownTaskService() {
        super("dorvatra.xinchang.service.DownTaskService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The URL arrives as the "fileUrl" extra; intents are processed one after another on the
        // worker thread.
        String fileUrl = intent.getStringExtra("fileUrl");
        downloadTask(fileUrl);
    }

    private void downloadTask(String urlStr) {
        FileOutputStream out = null;//文件输出流
        InputStream in = null;//输入流
        try {
            //创建新的URL对象
            URL url = new URL(urlStr);
            //创建HttpUrlConnection链接对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //指定HttpConn的一些属性
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            // The content length from the response headers drives both the space check and the
            // percentage below.
            int fileSize = conn.getContentLength();
            //检测手机存储空间
            String fildPath = checkFileSize(fileSize);
            File insideFile = new File(fildPath);
            long avilableSize = FileUtil.getAvailableSize(insideFile);

            //手机存储空间不足时给出提示
            if (fileSize > avilableSize) {
                EventMessage eventMessage = new EventMessage();
                DownLoadInfo downLoadInfo = new DownLoadInfo();
                downLoadInfo.erroCode = 2;
                downLoadInfo.erroMsg = "下载失败,磁盘可用空间不足";
                eventMessage.setType(EventMessage.UPDATE_DOWNLOAD_PROGRESS);
                eventMessage.setObject(downLoadInfo);
                EventBus.getDefault().post(eventMessage);
                return;
            }

            in = conn.getInputStream();
            // The extension is whatever follows the last '.' in the URL, e.g.
            // ".../app-release.apk" gives "apk" and is saved as the app name plus ".apk"; other
            // extensions get a fixed generic name.
            String fileNameStr = urlStr.substring(urlStr.lastIndexOf(".") + 1);
            if (fileNameStr.equals("apk")) {
                fildPath += getAppName() + "." + fileNameStr;
            } else {
                fildPath += "未知文件" + "." + fileNameStr;
            }
            // 1 先创建文件
            File file = new File(fildPath);

            //判断文件是否存在，是则删除已存在的文件
            if (file.exists()) {
                // Removing an earlier copy makes the new download start from an empty file.
                file.delete();
            }

            // 2 创建输出流
            out = new FileOutputStream(fildPath);
            // 3 写数据
            byte[] buffer = new byte[1024];
            int bytesum = 0;//缓冲区的字节数
            int byteread = 0;//每次读取的字节数

            // 4 读取数据
            while ((byteread = in.read(buffer)) != -1) {
                bytesum += byteread;//读取字节数总和
                out.write(buffer, 0, byteread);
                //计算进度条的刻度
                float progress = (float) bytesum / fileSize * 100;
                EventMessage eventMessage = new EventMessage();
                DownLoadInfo downLoadInfo = new DownLoadInfo();
                downLoadInfo.erroCode = 1;//正在下载
                downLoadInfo.progress = (int) progress;
                eventMessage.setType(EventMessage.UPDATE_DOWNLOAD_PROGRESS);
                eventMessage.setObject(downLoadInfo);
                EventBus.getDefault().post(eventMessage);

            }
            // Posted after the stream ends, so listeners see code 0 with progress 100 before any
            // install starts.
            EventMessage eventMessage = new EventMessage();
            DownLoadInfo downLoadInfo = new DownLoadInfo();
            downLoadInfo.erroCode = 0;//下载完成
            downLoadInfo.progress = 100;
            eventMessage.setType(EventMessage.UPDATE_DOWNLOAD_PROGRESS);
            eventMessage.setObject(downLoadInfo);
            EventBus.getDefault().post(eventMessage);

            if (fileNameStr.equals("apk")) {
                //下载成功开始安装App
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.fromFile(new File(fildPath)), "application/vnd.android.package-archive");
                // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK,
                // otherwise startActivity throws.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(installIntent);
            }


        } catch (Exception e) {
            e.printStackTrace();
            String erroMsg = "";
            // SocketException is tested first because it is a subclass of IOException and would
            // otherwise get the disk message.
            if (e instanceof SocketException) {
                erroMsg = "网络连接失败,请检查网络设置!";
            } else if (e instanceof IOException) {
                erroMsg = "下载失败,请检查磁盘是否已满";
            } else {
                erroMsg = "下载失败";
            }
            EventMessage eventMessage = new EventMessage();
            DownLoadInfo downLoadInfo = new DownLoadInfo();
            downLoadInfo.erroCode = 2;
            downLoadInfo.erroMsg = erroMsg;
            eventMessage.setType(EventMessage.UPDATE_DOWNLOAD_PROGRESS);
            eventMessage.setObject(downLoadInfo);
            EventBus.getDefault().post(eventMessage);

        } finally {
            // The output stream is closed whichever way the try block ends, including the early
            // return for lack of space.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查存储空间，不足时改用应用专属下载目录
     */
    private String checkFileSize(long filesize) {
        //获取手机的存储空间
        long avilableSize = FileUtil.getAvailableSize(Environment.getExternalStorageDirectory());
        // The external storage root is the first choice; if its free space is below the file size,
        // the app-specific "download" directory is used, with a trailing separator so a file name
        // can be appended.
        String fildPath = "";

        if (filesize > avilableSize) {
            File externalFile = getExternalFilesDir("download");
            String absolutePath = externalFile.getAbsolutePath();
            fildPath = absolutePath + File.separator;
        } else {
            fildPath = FileConfig.PATH_DOWNLOAD;
        }
        return fildPath;
    }

    /**
     * Static so it works without a service instance; it passes the app_name string resource
     * through CharacterParser.getSelling, reading resources via XinchangApplication.mContext.
     */
    public static String getAppName() {
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(XinchangApplication.mContext.getResources().getString(R.string.app_name));
    }

}
