/*
 * Pages through welcome views supplied by the caller, showing the start button only on the last
 * page. The start button and every page's skip button both open MainActivity and finish the host
 * activity. The views are used as they are, added to the pager when instantiated and removed when
 * destroyed.
 */
package dorvatra.xinchang.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.Tools;

public class WelcomePageAdapter extends PagerAdapter {
    private List<View> mData;
    private Activity activity;
    public WelcomePageAdapter(List<View> data, Activity activity){
        mData=data;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mData==null?0:mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view=mData.get(position);
        TextView btn= (TextView) view.findViewById(R.id.btn_start);
        TextView jump= (TextView) view.findViewById(R.id.btn_jump);
        // Visibility is set on every instantiation, so the start button shows only when this view
        // is the last page.
        if (position!=mData.size()-1){
            btn.setVisibility(View.GONE);
        }else{
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.changeActivity(activity,MainActivity.class,null);
                    activity.finish();

                }
            });
        }
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.changeActivity(activity,MainActivity.class,null);
                activity.finish();
            }
        });
        // The same view is both added and returned, which isViewFromObject relies on to match a
        // page to its view.
        container.addView(mData.get(position%mData.size()));
        return mData.get(position%mData.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mData.get(position%mData.size()));
    }
}
