/*
 * Runs DownTaskService's intent handling on the test thread against the BackendRule server and
 * checks three things: the progress events on EventBus, the bytes of the saved APK, and the
 * install intent. The test subscribes to EventBus only around handleIntent and keeps the latest
 * progress message. The values it checks are therefore those of the final event.
 */
package dorvatra.xinchang.service;

import android.content.Intent;
import android.os.Environment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.model.DownLoadInfo;
import dorvatra.xinchang.model.EventMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 设置页的版本更新：DownTaskService 按 SettingActivity 给的地址下载安装包，报告进度，下完交给安装程序
 */
@RunWith(RobolectricTestRunner.class)
public class DownTaskServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Overwritten by every progress event, so after the download it holds the last state reported.
     */
    private DownLoadInfo last;

    @Subscribe
    public void onEvent(EventMessage message) {
        // Other event types on the default bus are ignored.
        if (message.getType() == EventMessage.UPDATE_DOWNLOAD_PROGRESS) {
            last = (DownLoadInfo) message.getObject();
        }
    }

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // the file of the seed's version 1.1, in the seed's storage
        byte[] apk = Files.readAllBytes(new File("stubs/backend/seed/oss/x1/Version/xinchang.apk").toPath());
        // Registers free-space figures (1000 blocks, all free) for the storage root and, below,
        // for the download folder. These are separate paths to StatFs, so each needs its own
        // entry.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // FileConfig's folders were fixed by the first test of this run, under its storage folder
        new File(FileConfig.PATH_DOWNLOAD).mkdirs();
        ShadowStatFs.registerStats(new File(FileConfig.PATH_DOWNLOAD), 1000, 1000, 1000);
        EventBus.getDefault().register(this);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownTaskService.class);
        intent.putExtra("fileUrl", Config.API_URL + "/x1/Version/xinchang.apk");
        // handleIntent runs the service's work synchronously, so the download has ended when it
        // returns and unregistering straight after misses no event.
        Robolectric.buildIntentService(DownTaskService.class, intent).handleIntent();
        EventBus.getDefault().unregister(this);

        // The test takes erroCode 0 together with progress 100 as a finished download.
        assertEquals(0, last.erroCode);
        assertEquals(100, last.progress);
        // The file name comes from DownTaskService.getAppName(), so changing the app name changes
        // where the test looks.
        File saved = new File(FileConfig.PATH_DOWNLOAD + DownTaskService.getAppName() + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The installer is recognised by the APK MIME type on the next started activity.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
