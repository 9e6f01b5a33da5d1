/*
 * Supplies the cells of a grid of services that can be added. Each cell uses the
 * activity_services_item layout, and bind fills that cell from one CircleTypeModel as the hook
 * this class gives to its CardManagerGridAdapter parent.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.model.CircleTypeModel;

/**
 * 便民服务中可添加的服务; setAnimation(true) 后刷新时最后加入的一项带入场动画
 */
public class ConvenientServiceAdapter extends CardManagerGridAdapter {

    public ConvenientServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_services_item;
    }

    @Override
    protected void bind(View view, CircleTypeModel model) {
        ((TextView) view.findViewById(R.id.text)).setText(model.getCardName());
        // Passing true makes loadImage crop the class image to a circle, with nophoto shown while
        // it loads or if loading fails.
        ViewHolder.loadImage((ImageView) view.findViewById(R.id.image), model.getClassImage(), R.drawable.nophoto, 0, true);
        // The delete badge is always hidden here, so cells in this grid never show a remove
        // control.
        view.findViewById(R.id.image_delete).setVisibility(View.GONE);
    }
}
