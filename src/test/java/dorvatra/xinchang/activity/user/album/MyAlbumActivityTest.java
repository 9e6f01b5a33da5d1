/*
 * Tests for the photo album: the add tile, photo upload and deleting in edit mode. The test writes
 * two real JPEG files, grants storage permission, opens the album and taps the add tile. It then
 * answers the photo pick with those paths through receiveResult and waits until the backend holds
 * one record per photo. Edit mode selects one photo by its tile and deletes it, and the title's
 * count and the stored records are checked after each step.
 */
package dorvatra.xinchang.activity.user.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: my photo album. The me tab opens MyAlbumActivity: the user's photos and an add tile; the
 * tile adds picked photos (uploaded to OSS, then one record each), in edit mode photos are picked
 * and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    /**
     * A new BackendRule per test, so the album starts empty each time.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        backend.logIn(1);
    }

    @Test
    public void anEmptyAlbumGetsTwoPhotosShowsBothAndDeletesOne() throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"first.jpg", "second.jpg"}) {
            // Real 40×30 JPEG files are written to the cache directory so the picked paths exist
            // and can be read for upload.
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(picked.getPath());
        }
        // Permissions are granted before the album opens, so picking a photo does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAlbumActivity.class)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // the empty album: only the add tile
        backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition only finds holders after a layout pass, so the grid is
        // laid out before its tiles are clicked.
        layOut(grid);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_btn_photo).performClick();
        // Runs the queued main-thread work, so the pick request has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9, pick.requestCode);
        Intent chosen = new Intent();
        // The picked paths go under the extra key selPhtos, spelled exactly as it stands.
        chosen.putStringArrayListExtra("selPhtos", new ArrayList<>(paths));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, chosen);

        // Three items means two photos plus the add tile.
        backend.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        List<JsonObject> photos = backend.store().records("userCenter/userPhoto");
        assertEquals(2, photos.size());
        for (JsonObject photo : photos) {
            // pUi 1 is the user logged in by the @Before method.
            assertEquals("1", photo.get("pUi").getAsString());
            assertTrue(photo.get("sourceImg").getAsString().contains(".jpg"));
        }

        activity.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Edit mode rebinds the grid, so it is laid out again before tiles are clicked.
        layOut(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        // One photo is selected out of the two.
        assertEquals("已选择(1/2)", title.getText().toString());
        activity.findViewById(R.id.photo_btn_delete).performClick();
        backend.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        // After the delete, the title shows no selection out of the one photo left.
        assertEquals("已选择(0/1)", title.getText().toString());
        String deleted = backend.lastReceived("userPhoto/v1/delete").params.get("pPd");
        photos = backend.store().records("userCenter/userPhoto");
        assertEquals(1, photos.size());
        // The id sent with pPd is not the id of the photo that remains.
        assertFalse(deleted.equals(photos.get(0).get("id").getAsString()));
    }

    private static void layOut(RecyclerView grid) {
        // Measuring with zero specs and then laying out at 1080×1920 gives the grid a size, so its
        // holders get created.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }
}
