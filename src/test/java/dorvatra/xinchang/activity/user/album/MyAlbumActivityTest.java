package dorvatra.xinchang.activity.user.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: my photo album. The me tab opens MyAlbumActivity: the user's photos and an add tile; in
 * edit mode photos are picked and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        backend.logIn(1);
    }

    @Test
    public void picksAndDeletesAPhoto() throws Exception {
        backend.add("userCenter/userPhoto", "{\"id\": \"31\", \"pUi\": \"1\", \"thumbImg\": \"1/up/a.jpg\", \"sourceImg\": \"1/up/a.jpg\"}");
        backend.add("userCenter/userPhoto", "{\"id\": \"32\", \"pUi\": \"1\", \"thumbImg\": \"1/up/b.jpg\", \"sourceImg\": \"1/up/b.jpg\"}");
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAlbumActivity.class)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals("已选择(1/2)", title.getText().toString());

        activity.findViewById(R.id.photo_btn_delete).performClick();
        backend.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("31", backend.lastReceived("userPhoto/v1/delete").params.get("pPd"));
        assertEquals("已选择(0/1)", title.getText().toString());
    }

    @Test
    public void uploadsPickedPhotos() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.add("userCenter/userPhoto", "{\"id\": \"31\", \"pUi\": \"1\", \"thumbImg\": \"1/up/a.jpg\"}");
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAlbumActivity.class)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_btn_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9, pick.requestCode);
        Intent chosen = new Intent();
        chosen.putStringArrayListExtra("selPhtos", new ArrayList<>(Collections.singletonList(picked.getPath())));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, chosen);

        backend.idleUntil(() -> backend.lastReceived("userPhoto/v1/add") != null);
        String sent = backend.lastReceived("userPhoto/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"userId\":\"1\"") && sent.contains("picked"));
    }
}
