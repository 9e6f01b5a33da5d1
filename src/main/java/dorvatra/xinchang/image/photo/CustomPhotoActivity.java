/*
 * Lists the album buckets from AlbumHelper in a grid. Tapping a bucket opens
 * SelectImageGridListActivity with that bucket's image list and the max_photos limit this activity
 * received, using request code 9. When that screen returns RESULT_OK, its result intent is passed
 * straight back to this activity's caller and this activity finishes.
 */
package dorvatra.xinchang.image.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.utils.Tools;

public class CustomPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    AlbumHelper helper;
    List<ImageBucket> dataList;
    GridView gridView;
    ImageBucketAdapter adapter;// 自定义的适配器
    public static Bitmap bimap;

    private int max_photos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_bucket;
    }

    @Override
    protected void initView() {
        helper = new AlbumHelper();
        helper.init(getApplicationContext());

        gridView = (GridView) findViewById(R.id.gridview);

    }

    @Override
    protected void initValues() {
        // Uses the helper created in initView, so initView must run before initValues.
        dataList = helper.getImagesBucketList(false);
        bimap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.nophoto);
        adapter = new ImageBucketAdapter(CustomPhotoActivity.this, dataList);
        gridView.setAdapter(adapter);

        // Expects the launching intent to carry extras. A missing max_photos key gives 0.
        max_photos = getIntent().getExtras().getInt("max_photos", 0);

    }

    @Override
    protected void initListeners() {
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dataList.get(position).isSelected()) {
            dataList.get(position).setSelected(false);
        } else {
            dataList.get(position).setSelected(true);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_IMAGE_LIST,
                dataList.get(position).imageList);
        bundle.putInt("max_photos", max_photos);
        Tools.changeActivityForResult(this, SelectImageGridListActivity.class,
                bundle, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 9 is forwarded. Its intent goes to this activity's caller
        // unchanged, and the bucket screen closes, so the caller gets the selection directly.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
