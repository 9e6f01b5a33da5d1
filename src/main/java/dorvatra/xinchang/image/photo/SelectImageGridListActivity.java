/*
 * Shows a grid of image paths passed in the intent and lets the user toggle picks, up to an
 * optional cap. The selected list holds the picks. Each toggle redraws the grid and relabels the
 * title's right button with the running count. On confirm, the picks are appended to the shared
 * Bimp list and also returned as the activity result, and then the page closes. initValues uses
 * the views found in initView, so those views must be bound first.
 */
package dorvatra.xinchang.image.photo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 一个相册里的图片，点选后确定，选中的路径以 "selPhtos" 返回；最多选 "max_photos" 张（0 为不限）
 */
public class SelectImageGridListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TitleView titleView;
    private GridView gridView;
    private ArrayList<String> dataList;
    /**
     * Picks are kept in tap order, and the returned list keeps that order.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int maxPhotos;
    private ImageGridAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_grid;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        gridView = (GridView) findViewById(R.id.gridview);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initValues() {
        // A missing extra gives an empty grid rather than a crash.
        dataList = (ArrayList<String>) getIntent().getSerializableExtra(CustomPhotoActivity.EXTRA_IMAGE_LIST);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // 0, which is also the default when the extra is absent, means no limit.
        maxPhotos = getIntent().getIntExtra("max_photos", 0);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        showCount();
    }

    @Override
    protected void initListeners() {
        gridView.setOnItemClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing picked only shows a hint and leaves the page open.
                if (selected.isEmpty()) {
                    ToastUtil.showShortToast(context, "请选择图片");
                    return;
                }
                // The picks are appended rather than replacing the list, so earlier picks stay
                // until a page clears it. Confirming the same image in two sessions adds it twice.
                Bimp.selectedPaths.addAll(selected);
                Intent intent = new Intent();
                // The result carries the same list object under the extra name as written.
                intent.putStringArrayListExtra("selPhtos", selected);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = dataList.get(position);
        // Tapping a picked image always unselects it, even at the cap, because the limit only
        // blocks new additions. For example, with max 3 and 3 picked, tapping a fourth shows the
        // toast and changes nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxPhotos > 0 && selected.size() >= maxPhotos) {
            ToastUtil.showShortToast(context, "最多选择" + maxPhotos + "张图片");
        } else {
            selected.add(path);
        }
        // The whole grid is redrawn so that every checkbox matches the selected list.
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        // For example, max 9 with 2 picked gives 完成(2/9), and no limit with 2 picked gives 完成(2).
        titleView.setRightButtonText(maxPhotos > 0 ? "完成(" + selected.size() + "/" + maxPhotos + ")"
                : "完成(" + selected.size() + ")");
    }

    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_image_grid, null);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image_grid_item);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cbox_image_select);
            String path = dataList.get(position);
            Glide.with(context).load(new File(path)).placeholder(R.mipmap.nophoto).centerCrop().into(image);
            // The checkbox state is recomputed from selected on every bind, because recycled cells
            // keep their old state.
            check.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
