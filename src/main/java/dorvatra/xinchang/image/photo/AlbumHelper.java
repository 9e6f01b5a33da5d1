/*
 * Reads every external image row from the platform media store and groups the file paths into
 * albums keyed by bucket display name. init must run first so that the ContentResolver exists.
 * getImagesBucketList builds the grouping once, then serves it from the cached map until a refresh
 * is asked for. Rows come back newest-modified first, so each album's path list and the order in
 * which albums first appear both follow that sort.
 */
package dorvatra.xinchang.image.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从系统媒体库读出手机里的相册和图片
 */
public class AlbumHelper {
    private ContentResolver cr;
    /**
     * The map keeps insertion order, so an album's place is set by its newest image. A null bucket
     * name is a valid key and groups all such images together.
     */
    private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<>();
    private boolean hasBuildImagesBucketList = false;

    public void init(Context context) {
        cr = context.getContentResolver();
    }

    /**
     * 按相册分组的图片，最新的在前；refresh 为真时重新读取媒体库
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // Returns a new list each call, so callers can reorder it without changing the cache. The
        // ImageBucket objects themselves are shared.
        return new ArrayList<>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Clearing first keeps a refresh from adding counts and paths on top of the previous
        // build.
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cur != null) {
            int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cur.moveToNext()) {
                String path = cur.getString(dataColumn);
                // 媒体库里还有记录但文件已删掉的图片不显示
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String name = cur.getString(bucketColumn);
                ImageBucket bucket = bucketList.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    bucketList.put(name, bucket);
                }
                // count grows in step with imageList, so after a build it equals imageList.size().
                bucket.count++;
                bucket.imageList.add(path);
            }
            cur.close();
        }
        // This is set even when the query returned null, so a failed query is not retried until
        // refresh is true.
        hasBuildImagesBucketList = true;
    }
}
