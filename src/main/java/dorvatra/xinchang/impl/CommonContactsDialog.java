/*
 * Shows a titled list of contacts in a dialog and reports a tapped row to an optional listener.
 * The constructor builds the ListView, fills it from the given list, shows it at once through
 * CustomAlertDialog, and only then wires the click handler. The listener field is read only when a
 * row is tapped, so setOnContactsItemClick can be called after construction. A tap closes the
 * dialog whether or not a listener is set.
 */
package dorvatra.xinchang.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.model.CountryContactsModels;
import dorvatra.xinchang.utils.DisplayUtil;

public class CommonContactsDialog {
    /**
     * Callback for a tapped row; the dialog passes the ListView itself as the view, the row's
     * getId() as the name and its getValue() as the number.
     */
    public interface OnContactsItemClick {
        void contactsItemClick(View view, String contactsName, String contactsNumber);
    }

    public OnContactsItemClick onContactsItemClick;

    public void setOnContactsItemClick(OnContactsItemClick itemClick) {
        onContactsItemClick = itemClick;

    }

    public CommonContactsDialog(Context context, String titleStr, final List<CountryContactsModels> listData) {
        ListView mListView = new ListView(context);

        //分割线高度，及其颜色
        mListView.setDividerHeight(1);
        mListView.setDivider(ContextCompat.getDrawable(context, R.drawable.divider_line));
        mListView.setAdapter(new CommonAdapter<CountryContactsModels>(context, listData, R.layout.layout_dialog_contacts) {
            @Override
            public void convert(ViewHolder helper, CountryContactsModels item) {
                // getId() fills the name text and getValue() the number text, the same pairing the
                // click callback reports.
                helper.setText(R.id.tv_contacts_name, item.getId());
                helper.setText(R.id.tv_contacts_phone_number, item.getValue());
            }
        });
        CustomAlertDialog.showDialog(context, mListView, titleStr);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onContactsItemClick != null) {
                    setOnContactsItemClick(onContactsItemClick);
                }
                //回调点击的view和该项的内容
                if (onContactsItemClick != null) {
                    onContactsItemClick.contactsItemClick(parent, listData.get(position).getId(), listData.get(position).getValue());
                }

                //消失
                CustomAlertDialog.dismissDialog();
            }
        });
        //设置最大高度
        if (listData.size() > 5) {
            // With more than five rows the list is capped at half of what
            // DisplayUtil.getScreenHightPx returns, e.g. 960 px for 1920; shorter lists keep their
            // natural height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHightPx(context) / 2);
            mListView.setLayoutParams(lp);
        }
    }
}
