/*
 * Adapts a list of CircleTypeModel items to draggable grid cells that show each card name, with an
 * edit mode that reveals a remove icon. setEdit stores the flag and redraws all cells. getView
 * reads the flag for each cell, keeps the icon of position 0 hidden, and wires each icon to the
 * ItemDeleteOnclick callback with the model shown in that cell. Items are cast to CircleTypeModel,
 * so the list given to the constructor must hold only that type.
 */
package dorvatra.xinchang.drag.gridView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.dynamicgrid.BaseDynamicGridAdapter;
import dorvatra.xinchang.model.CircleTypeModel;

public class GridViewAdapter2 extends BaseDynamicGridAdapter {
    private boolean isEdit;

    public GridViewAdapter2(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
    }

    private ItemDeleteOnclick itemDeleteOnclick;

    public void setItemDeleteOnclick(ItemDeleteOnclick itemDeleteOnclick) {
        this.itemDeleteOnclick = itemDeleteOnclick;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_card_drag, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because recycled views keep whatever state they last
        // had.
        if (isEdit) {
            holder.image_remove.setVisibility(View.VISIBLE);
            if (position == 0) {// 不能删除
                holder.image_remove.setVisibility(View.GONE);
            }
        } else {
            holder.image_remove.setVisibility(View.GONE);
        }

        final CircleTypeModel circleTypeModel = (CircleTypeModel) getItem(position);
        holder.textView.setText(circleTypeModel.getCardName());
        // A new listener is attached on each bind, so a recycled view reports the item it shows
        // now and not the one it first displayed. When no callback is set, a tap does nothing.
        holder.image_remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemDeleteOnclick != null) {
                    itemDeleteOnclick.delete(circleTypeModel);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView image_remove;

        void initView(View view) {
            textView = (TextView) view.findViewById(R.id.gv_item_text);
            image_remove = (ImageView) view.findViewById(R.id.image_remove);
        }
    }

    /**
     * Receives the model whose remove icon was tapped; the adapter itself does not take the item
     * out of its list.
     */
    public interface ItemDeleteOnclick {
        void delete(CircleTypeModel circleTypeModel);

    }

}
