/*
 * Shows a titled list in which every row holds an image grid filled from one fixed list of six
 * image addresses. Tapping an image opens the image gallery at that image's index with the whole
 * address list. Tapping a row opens the friend-circle detail screen. The base class's hook methods
 * supply the layout, set the title, fill the adapters and attach the row click listener.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ImageGalleryPageActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.DisplayUtil;

/**
 * 我的贴吧
 */
public class MytiebarActivity extends BaseActivity {

    /**
     * Receives the list view from the shared common-listview layout. The adapter set in initValues
     * and the row click listener set in initListeners both act on it.
     */
    @Bind(R.id.common_listView)
    ListView commonListView;
    @Bind(R.id.titleView)
    TitleView titleView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_listview;
    }

    @Override
    protected void initView() {
        // The layout is shared, so the title is set here and not in the layout.
        titleView.setTitleText("我的贴吧");
    }

    @Override
    protected void initValues() {
        // Declared final because both inner adapters and the grid click listener capture it. The
        // listener passes it unchanged as the "urls" extra.
        final ArrayList<String> mList = new ArrayList();
        String[] urls = {"http://file25.mafengwo.net/M00/C9/C4/wKgB4lOirS2AftcAAAubCqN-eZ468.jpeg",
                "http://file25.mafengwo.net/M00/5D/04/wKgB4lNwpGWAXeAEAAZXQpbowsk78.jpeg",
                "http://cs407831.userapi.com/v407831207/1906/oxoP6URjFtA.jpg",
                "http://cs407831.userapi.com/v407831207/190e/2Sz9A774hUc.jpg",
                "http://cs407831.userapi.com/v407831207/1916/Ua52RjnKqjk.jpg",
                "http://file20.mafengwo.net/M00/42/9C/wKgB3FGtXIeAUTDMAATpE2a0a4o91.gonglve.w565.jpeg",
        };
        // With six entries, the outer adapter builds six rows, and each row's grid again shows all
        // six images.
        Collections.addAll(mList, urls);
        // The row's own item goes unused by the body below. Every row's grid is bound to the same
        // shared list.
        commonListView.setAdapter(new CommonAdapter<String>(context,mList,R.layout.listitem_friend_circle) {
            @Override
            public void convert(ViewHolder helper, String item) {
                //隐藏标签类型
                helper.getView(R.id.friend_circle_text_tab_type).setVisibility(View.GONE);

                ((GridView) helper.getView(R.id.friend_circle_gridview)).setAdapter(new CommonAdapter<String>(mContext, mList, R.layout.gridview_item_friend_circle) {
                    @Override
                    public void convert(ViewHolder helper, String item) {
                        helper.setImageFormUrl(R.id.img_friend_circle_pic, item);

                        // The example below assumes a 1080 px screen and dip2px(mContext, 10)
                        // returning 30. Then (1080 - 170) / 3 is 303 after integer division, and
                        // 303 - 60 gives a square side of 243 px.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int width = DisplayUtil.getScreenWidthPx(mContext);
                        int height = (width - 170) / 3 - DisplayUtil.dip2px(mContext,10)*2;
                        lp.height = height;
                        lp.width = height;
                        helper.getView(R.id.img_friend_circle_pic).setLayoutParams(lp);
                        // Minimum and maximum height are both pinned to the computed side so the
                        // image keeps that size whatever the bitmap's size.
                        helper.getView(R.id.img_friend_circle_pic).setMinimumHeight(height);
                        ((ImageView) helper.getView(R.id.img_friend_circle_pic)).setMaxHeight(height);
                    }
                });

                ((GridView) helper.getView(R.id.friend_circle_gridview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(mContext, ImageGalleryPageActivity.class);
                        // The grid's adapter is built over mList, so index i points at the same
                        // entry in the passed "urls" list.
                        intent.putExtra("position", i);
                        intent.putStringArrayListExtra("urls", mList);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void initListeners() {
        commonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,FriendCircleDetailScrollActivity.class);
                // The row position is not sent, so every row opens the detail screen with the same
                // extra.
                intent.putExtra("category_type", 4);
                startActivity(intent);
            }
        });
    }
}
