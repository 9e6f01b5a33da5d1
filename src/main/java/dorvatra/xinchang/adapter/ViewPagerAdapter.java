/*
 * Feeds an advertisement carousel in which each page is a new ImageView that loads the ad's image
 * from Config.IMAGE_API_URL plus its image path. Tapping a page passes the ad's type, id and link
 * to JumpHelp.advertisTypeJump. Pages are added to the container when created and removed when
 * destroyed, and the view itself serves as the page key.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.utils.JumpHelp;

/***
 * 这个是用于进行ViewPager滑动的工具类
 */

public class ViewPagerAdapter extends PagerAdapter {



    private Context context;

    private List<GroupAdvertiseModel> mList;

    public ViewPagerAdapter(Context context, List<GroupAdvertiseModel> advertiseList) {

        this.context = context;

        this.mList = advertiseList;

    }

    @Override
    public int getCount() {

        return mList.size();

    }

    @Override

    public boolean isViewFromObject(View view, Object object) {

        // This works because instantiateItem returns the same ImageView it added to the container.
        return view == object;

    }

    @Override

    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = null;
        if (iv == null) {
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(context)
                .load(Config.IMAGE_API_URL + mList.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nophoto_long)
                .error(R.drawable.nophoto_long)
                .crossFade()
                .centerCrop()
                .into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = -1;
                String Id = "";
                String url = "";
                // A missing type leaves type at -1; otherwise the string is parsed as an integer.
                if (mList.get(position).getType() != null){
                    type = Integer.parseInt(mList.get(position).getType());
                }

                // Only type 13 carries a link; for other types url stays empty.
                if (type == 13) {
                    url = mList.get(position).getHref();
                }

                // Type 0 takes the ad's own id, and every other type, including -1 and 13, takes
                // its logo id; a null in either leaves Id empty.
                if (type == 0) {
                    if (mList.get(position).getId() != null)
                        Id = mList.get(position).getId();

                } else {
                    if (mList.get(position).getLogoId() != null)
                        Id = mList.get(position).getLogoId();
                }
                JumpHelp.advertisTypeJump(context, type, Id, url, mList.get(position).getImagePath());
            }
        });

        ((ViewPager) container).addView(iv);

        return iv;

    }

    @Override

    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

}
