/*
 * Backs a tabbed pager whose page titles and fragments come from two lists set through setmData
 * and setmFragment. The page count follows the fragment list only. If the title list is shorter,
 * the pages beyond its end get a null title.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页的 Fragment 适配器: 标题和页面由 setmData、setmFragment 给出
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<Fragment> mFragment = new ArrayList<>();

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Replacing either list does not refresh the pager, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setmData(ArrayList<String> mData) {
        this.mData = mData;
    }

    public void setmFragment(ArrayList<Fragment> mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment == null ? 0 : mFragment.size();
    }

    /** Pages handed in again by setmFragment replace the old ones. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter keys its cached fragments by this id. Using the fragment's identity
        // hash makes a different fragment at an old position count as a new page, instead of
        // bringing back the fragment cached under that index.
        return System.identityHashCode(mFragment.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData != null && position < mData.size() ? mData.get(position) : null;
    }
}
