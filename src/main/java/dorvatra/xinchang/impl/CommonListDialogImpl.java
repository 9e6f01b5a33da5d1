/*
 * Builds a ListView of the models' display values and shows it in an AlertDialog during
 * construction. The listener is set after the constructor returns and is read at tap time. A tap
 * reports the tapped row view together with that model's id and value, then closes the dialog.
 */
package dorvatra.xinchang.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.model.ListSelectItemModel;

/**
 * 通用单选列表对话框: 创建即显示, 选中一项后回调 valueSelect(控件, id, 文字) 并关闭
 */
public class CommonListDialogImpl {

    private OnItemSelectClick onItemSelectClick;
    private AlertDialog dialog;

    public interface OnItemSelectClick {
        void valueSelect(View v, String id, String value);
    }

    public CommonListDialogImpl(Context context, String title, final List<ListSelectItemModel> list) {
        // Only the display text goes to the adapter. Positions map back to the original list, so
        // that list must not change while the dialog is open.
        List<String> values = new ArrayList<>();
        for (ListSelectItemModel model : list) {
            values.add(model.getValue());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelectClick != null) {
                    ListSelectItemModel model = list.get(position);
                    onItemSelectClick.valueSelect(view, model.getId(), model.getValue());
                }
                // The dialog is dismissed even when no listener is set, so any tap closes it.
                dialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(listView);
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // show() both creates and displays the dialog, so the field is set before any tap can
        // arrive.
        dialog = builder.show();
    }

    public void setOnItemSelectClick(OnItemSelectClick onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }
}
