/*
 * Calls the app's uncaught-exception handler with a made-up crash, then follows the report through
 * three places in order: the log.txt file under FileConfig.PATH_LOG, the errorLog/v1/add request
 * recorded by the BackendRule server, and the text of LogShowActivity, which must read the same
 * crash back.
 */
package dorvatra.xinchang.crash;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.FileConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 崩溃时 AppError 写下日志并上传，LogShowActivity 列出它
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aCrashIsLoggedUploadedAndListed() throws Exception {
        // The handler is invoked directly instead of by throwing, so the exception never leaves
        // the test method and the checks below can run.
        AppError.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("测试崩溃"));

        String log = new String(java.nio.file.Files.readAllBytes(new File(FileConfig.PATH_LOG + "log.txt").toPath()), "UTF-8");
        assertTrue(log, log.contains("IllegalStateException: 测试崩溃"));
        // The upload runs asynchronously, so idleUntil keeps running queued work until the server
        // has a request on that path before its type parameter is read.
        backend.idleUntil(() -> backend.lastReceived("errorLog/v1/add") != null);
        assertEquals("0", backend.lastReceived("errorLog/v1/add").params.get("type"));

        LogShowActivity activity = Robolectric.buildActivity(LogShowActivity.class).setup().get();
        TextView tvLog = (TextView) activity.findViewById(R.id.tv_log);
        backend.idleUntil(() -> tvLog.getText().toString().contains("测试崩溃"));
    }
}
