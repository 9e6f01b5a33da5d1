package dorvatra.xinchang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.model.CircleTypeModel;

/**
 * 便民服务中可添加的服务; setAnimation(true) 后刷新时最后加入的一项带入场动画
 */
public class ConvenientServiceAdapter extends BaseAdapter {

    private Context context;
    private List<CircleTypeModel> mList = new ArrayList<>();
    private boolean isAnimation;

    public ConvenientServiceAdapter(Context context) {
        this.context = context;
    }

    public void setmList(List<CircleTypeModel> mList) {
        this.mList = mList;
    }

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_services_item, parent, false);
        }
        CircleTypeModel model = mList.get(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(model.getCardName());
        ViewHolder.loadImage((ImageView) convertView.findViewById(R.id.image), model.getClassImage(), R.drawable.nophoto, 0, true);
        convertView.findViewById(R.id.image_delete).setVisibility(View.GONE);
        if (isAnimation && position == mList.size() - 1) {
            isAnimation = false;
            convertView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.item_bottom_in));
        }
        return convertView;
    }
}
