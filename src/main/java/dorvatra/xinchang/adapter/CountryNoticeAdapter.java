/*
 * Shows notice list rows in one of three layouts, chosen by each model's type id: "3" for a
 * survey, "2" for an announcement and "1" for a notice with an image. Any other type gets an empty
 * View. getItemViewType maps those ids to four view types, so the ListView hands getView only a
 * recycled view of the same type. That makes the tag cast in the recycling branch match the holder
 * class created in the inflating branch. getView then fills the holder, prefixing each title with
 * a bracketed label and formatting the creation time through Tools.paseTime.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.utils.Tools;

public class CountryNoticeAdapter extends BaseAdapter {

    private Context mContext;
    private List<CountryNoticeModel> modelList;

    public CountryNoticeAdapter(List<CountryNoticeModel> list, Context context) {
        this.mContext = context;
        this.modelList = list;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    // 不同类型的条目使用不同布局，复用时只拿到同类型的ViewHolder
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // "3" maps to 0, "2" to 1, "1" to 2, and anything else, including a null type, to 3. The
        // result must stay below getViewTypeCount.
        String type = modelList.get(position).getTypeId();
        if ("3".equals(type)) {
            return 0;
        }
        if ("2".equals(type)) {
            return 1;
        }
        if ("1".equals(type)) {
            return 2;
        }
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;

        String type = modelList.get(position).getTypeId();//取条目类型
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The switch on a String throws on a null type id, unlike the equals() checks in
            // getItemViewType.
            switch (type) {
                case "3":
                    convertView = inflater.inflate(R.layout.fragment_notice_item2, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.tv_title1 = (TextView) convertView.findViewById(R.id.tv_notice_item2_title);
                    holder1.tv_time1 = (TextView) convertView.findViewById(R.id.tv_notice_item2_time);
                    holder1.tv_content1 = (TextView) convertView.findViewById(R.id.tv_notice_item2_content);
                    convertView.setTag(holder1);
                    break;

                case "2":
                    convertView = inflater.inflate(R.layout.fragment_notice_item3, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.tv_title2 = (TextView) convertView.findViewById(R.id.tv_notice_item3_title);
                    holder2.tv_content2 = (TextView) convertView.findViewById(R.id.tv_notice_item3_content);
                    holder2.tv_time2 = (TextView) convertView.findViewById(R.id.tv_notice_item3_time);
                    convertView.setTag(holder2);
                    break;

                case "1":
                    convertView = inflater.inflate(R.layout.fragment_notice_item1, parent, false);
                    holder3 = new ViewHolder3();
                    holder3.tv_title3 = (TextView) convertView.findViewById(R.id.tv_notice_item1_title);
                    holder3.iv_content3 = (ImageView) convertView.findViewById(R.id.iv_notice_item1);
                    holder3.tv_time3 = (TextView) convertView.findViewById(R.id.tv_notice_item1_time);
                    convertView.setTag(holder3);
                    break;

                default:
                    // Unknown types get a bare View with no tag and no holder. None of the binding
                    // cases below match them, so the row stays empty.
                    convertView = new View(mContext);
                    break;
            }
        } else {
            switch (type) {
                case "3":
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;

                case "2":
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;

                case "1":
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }

        // Exactly one holder is non-null, the one matching `type`, so each case touches only the
        // holder it created or recovered.
        switch (type) {
            case "3":
                // Surveys get the "【调查问卷】" (survey) title label, and their brief is prefixed with
                // "1.".
                holder1.tv_title1.setText("【调查问卷】" + modelList.get(position).getTitle());
                holder1.tv_content1.setText("1." + modelList.get(position).getBiref());
                holder1.tv_time1.setText(Tools.paseTime(modelList.get(position).getCreateOn()));
                break;

            case "2":
                holder2.tv_title2.setText("【公告】" + modelList.get(position).getTitle());
                holder2.tv_content2.setText(modelList.get(position).getBiref());
                holder2.tv_time2.setText(Tools.paseTime(modelList.get(position).getCreateOn()));
                break;

            case "1":
                holder3.tv_title3.setText("【通知】" + modelList.get(position).getTitle());
                // getTitleImg must hold a decimal integer, which is parsed and used as a drawable
                // resource id. A non-numeric value throws NumberFormatException.
                holder3.iv_content3.setBackgroundResource(Integer.parseInt(modelList.get(position).getTitleImg()));
                holder3.tv_time3.setText(Tools.paseTime(modelList.get(position).getCreateOn()));
                break;
        }
        return convertView;
    }

    public static class ViewHolder1 {
        TextView tv_title1;
        TextView tv_content1;
        TextView tv_time1;
    }

    public static class ViewHolder2 {
        TextView tv_title2;
        TextView tv_content2;
        TextView tv_time2;
    }

    public static class ViewHolder3 {
        TextView tv_title3;
        ImageView iv_content3;
        TextView tv_time3;
    }
}
