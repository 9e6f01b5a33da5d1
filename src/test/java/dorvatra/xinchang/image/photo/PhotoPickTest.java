/*
 * Runs three photo screens as standalone activities, with no backend. image writes a small JPEG
 * into the cache directory and returns its path. The tests pass such paths, or plain strings, in
 * intents. They then check what each screen shows or returns: the grid's selection limit and
 * result list, the viewer's page counter, and the cropped avatar's size.
 */
package dorvatra.xinchang.image.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page4.ClipPictureActivity;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.model.ClipPictureBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 选图、看大图、裁剪头像
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    private static String image(String name, int width, int height) throws Exception {
        // Writes a blank ARGB bitmap of the given size as a JPEG at quality 90, so the screens get
        // real decodable files; a repeated name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void picksUpToTheAllowedNumberOfPhotos() throws Exception {
        ArrayList<String> album = new ArrayList<>(Arrays.asList(image("a.jpg", 8, 8), image("b.jpg", 8, 8), image("c.jpg", 8, 8)));
        Intent intent = new Intent();
        intent.putExtra(CustomPhotoActivity.EXTRA_IMAGE_LIST, album);
        // With max_photos 2 and three photos, the taps on positions 0 and 1 select, and the third
        // tap is refused with the limit toast.
        intent.putExtra("max_photos", 2);
        Activity activity = Robolectric.buildActivity(SelectImageGridListActivity.class, intent).setup().get();

        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        // Confirming returns RESULT_OK with the selected paths under selPhtos: here the first two
        // album entries, in tap order.
        activity.findViewById(R.id.btn_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(album.subList(0, 2), shadowOf(activity).getResultIntent().getStringArrayListExtra("selPhtos"));
    }

    @Test
    public void viewerStartsAtTheTappedPhoto() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("/x1/up/1.jpg", "/x1/up/2.jpg", "/x1/up/3.jpg")));
        // position is zero-based, so 1 with three urls must show "2/3".
        intent.putExtra("position", 1);
        Activity activity = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_photo_index)).getText().toString());
    }

    @Test
    public void cropsTheAvatarToTheAskedSize() throws Exception {
        ClipPictureBean bean = new ClipPictureBean();
        // A 400×300 source is cropped to a 1:1 aspect and a 150×150 output, so the result must be
        // a square of exactly that size.
        bean.setSrcPath(image("photo.jpg", 400, 300));
        bean.setOutputX(150);
        bean.setOutputY(150);
        bean.setAspectX(1);
        bean.setAspectY(1);
        Intent intent = new Intent();
        intent.putExtra("img_clip", bean);
        // visible() and the following idle give the crop view its layout before the confirm button
        // is pressed.
        Activity activity = Robolectric.buildActivity(ClipPictureActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The crop is read back from temp.jpg in FileConfig.DIR_CACHE_IMAGE, where the screen
        // saved it.
        Bitmap clipped = BitmapFactory.decodeFile(FileConfig.DIR_CACHE_IMAGE + "temp.jpg");
        assertEquals(150, clipped.getWidth());
        assertEquals(150, clipped.getHeight());
    }
}
