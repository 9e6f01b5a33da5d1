package dorvatra.xinchang;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): mvn -o -q -B test -Dtest=StartApp; cat target/start-app.txt
 * <p>
 * Starts the backend stand-in with its seed (settings backend.port, backend.seed), then the app as
 * Android would: the Application and the launcher activity that the manifest names. A first run
 * shows the guide pages; their skip button hands over to MainActivity. Prints each screen with the
 * texts on it (to target/start-app.txt as well) and writes screenshots to target/start-welcome.png and
 * target/start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private PrintStream report;

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.startFromSettings();
        dorvatra.xinchang.constant.Config.useServer(backend.getUrl());
        // Autoflush set to true keeps the report file current even if the run stops midway.
        report = new PrintStream(new FileOutputStream("target/start-app.txt"), true, "UTF-8");
        print("backend stand-in: " + backend.getUrl());
        try {
            // Asks the package manager for the manifest's launcher intent, as a home screen would.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity welcome = start(launch);
            settle(2000);
            show(welcome, "target/start-welcome.png");

            // 引导页的「跳过」进入主界面
            click(welcome, R.id.btn_jump);
            // Robolectric only records the activity a click starts; start() takes that recorded
            // intent and builds the activity.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            Activity main = start(next);
            settle(4000);
            show(main, "target/start-main.png");
        } finally {
            // The server and the report are closed even when a step throws.
            backend.stop();
            report.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        // The activity class comes from the intent's component name; setup() then takes it through
        // create, start and resume and makes it visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the backend's answers and the screen's timers run for the given time. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock on by 20 ms, running posted and delayed tasks,
            // then sleeps 20 ms of real time so background threads can deliver answers; 2000 ms
            // therefore gives about 100 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The id must name a TextView or a subclass such as Button, since its text is printed
        // before the tap.
        print("tap: " + ((TextView) view).getText());
        view.performClick();
    }

    private void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        print();
        print("screen: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            print("  " + text);
        }
        // The bitmap takes the decor view's laid-out size, so the activity must be visible and
        // laid out before show is called.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(png);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        print("screenshot: " + file.getAbsolutePath());
    }

    private void print(String line) {
        System.out.println(line);
        report.println(line);
    }

    private void print() {
        print("");
    }

    /** The texts a person sees: shown views within the screen, in layout order. */
    private void collectTexts(View view, List<String> texts) {
        // Hidden views, and views with no part on screen, are skipped along with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed, so padding spaces in the layout
            // don't appear in the report.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
