/*
 * Grid adapter for cards that reuses item views and re-binds each one. Subclasses can swap the
 * layout and the binding, and a one-shot flag animates the last card the next time the grid draws
 * it.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.model.CircleTypeModel;

/**
 * 卡片管理中未显示的卡片; setAnimation(true) 后刷新时最后加入的一张带入场动画
 */
public class CardManagerGridAdapter extends BaseAdapter {

    private Context context;
    private List<CircleTypeModel> mList = new ArrayList<>();
    private boolean isAnimation;

    public CardManagerGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the list reference; a null list shows no items.
     */
    public void setmList(List<CircleTypeModel> mList) {
        this.mList = mList;
    }

    /**
     * Arms the entry animation for one draw of the last item.
     */
    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The item's layout; a subclass shows its cards in its own. */
    protected int getLayoutId() {
        return R.layout.activity_card_drag;
    }

    /** Fills an item's view with its card. */
    protected void bind(View view, CircleTypeModel model) {
        ((TextView) view.findViewById(R.id.gv_item_text)).setText(model.getCardName());
        // The remove icon is hidden for every card this adapter binds.
        view.findViewById(R.id.image_remove).setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so bind must set every field it uses each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        bind(convertView, mList.get(position));
        // The flag is cleared on first use, so only one draw of the last position animates; with 5
        // cards, position 4 animates once.
        if (isAnimation && position == mList.size() - 1) {
            isAnimation = false;
            convertView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.item_bottom_in));
        }
        return convertView;
    }
}
