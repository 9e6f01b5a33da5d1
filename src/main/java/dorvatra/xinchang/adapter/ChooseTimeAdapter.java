/*
 * Backs a list of checkable date options, keeping one checked flag per row position in `states`
 * and reporting the comma-joined checked labels through ChooseTimeInterface. The constructor seeds
 * `states` from `initSelect`. getView binds each row's CheckBox from `states`, and a click
 * rewrites `states`, reports the new value and redraws the list. Clicking the "每天" (every day)
 * entry clears every other choice, and clicking any other entry unchecks position 0. The callback
 * must be set before the list draws, because getView calls it unconditionally.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.NotNull;

/**
 * 特价日期选择Adapter
 */
public class ChooseTimeAdapter extends BaseAdapter {

    /**
     * Option labels. Row positions index both this list and the keys of `states`, so it must not
     * change size after construction.
     */
    private List<String> beans;
    private Context context;
    /**
     * Labels to start checked, matched against `beans` by equals().
     */
    private List<String> initSelect;
    private ChooseTimeInterface chooseTimeInterface;

    public void setChooseTimeInterface(ChooseTimeInterface chooseTimeInterface) {
        this.chooseTimeInterface = chooseTimeInterface;
    }

    public interface ChooseTimeInterface {
        void setChooseTime(String checkedValue);
    }

    /**
     * One entry per position, inserted in order 0..n-1, so iterating it walks the rows in list
     * order.
     */
    LinkedHashMap<Integer, Boolean> states = new LinkedHashMap<Integer, Boolean>();

    public ChooseTimeAdapter(Context context, List<String> beans, List<String> initSelect) {
        this.beans = beans;
        this.context = context;
        this.initSelect = initSelect;
        // Every position gets a key first, so the later states.get(position) in getView always
        // finds one for the initial rows.
        for (int i = 0; i < beans.size(); i++) {
            states.put(i, false);
        }
        // Each label equal to any entry of initSelect starts checked. Duplicates in either list
        // just set the same key to true again.
        if (NotNull.isNotNull(initSelect)) {
            for (int i = 0; i < beans.size(); i++) {
                for (int j = 0; j < initSelect.size(); j++) {
                    if (beans.get(i).equals(initSelect.get(j))) {
                        states.put(i, true);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Runs on every row draw with the current comma-joined checked value; chooseTimeInterface
        // must be set before the list is shown.
        chooseTimeInterface.setChooseTime(getCheckedValue());
        final String str = beans.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_choose_special_price_time_item,
                    null);
            holder = new ViewHolder();
            holder.rb_state = (CheckBox) convertView.findViewById(R.id.radioButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rb_state.setText(str);

        final CheckBox radio = (CheckBox) convertView.findViewById(R.id.radioButton);
        holder.rb_state = radio;
        final List<String> selected = new ArrayList<>();
        holder.rb_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the row's displayed label, not its position, so the every-day behaviour
                // follows whichever row shows "每天".
                if (holder.rb_state.getText().toString().equals("每天")) {
                    //清空以前选择
                    for (int key : states.keySet()) {
                        states.put(key, false);
                    }
                } else {
                    //点击清空第一项取消全选
                    states.put(0, false);
                }
                // CheckBox toggles itself before its click listener runs, so this reads the state
                // the user just chose. That state is then written back over the clearing done
                // above.
                boolean checked = radio.isChecked();
                states.put(position, checked);
                chooseTimeInterface.setChooseTime(getCheckedValue());
                // Redraws every row so that boxes cleared above also show as unchecked.
                notifyDataSetChanged();
            }
        });
        // Unboxing requires a key for this position, which holds only for positions that existed
        // when the constructor ran.
        boolean res = states.get(position);
        holder.rb_state.setChecked(res);
        return convertView;
    }

    class ViewHolder {
        CheckBox rb_state;
    }

    /**
     * 获取选中的项
     *
     * @return
     */
    public String getCheckedValue() {
        // Walks `states` in position order and joins the labels of checked rows with commas, with
        // no leading comma. For example, labels [A, B, C] with 1 and 2 checked give "B,C". If
        // nothing is checked, the result is "".
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (int key : states.keySet()) {
            boolean checked = states.get(key);// 获取指定hashmap的状态值 其中key为position
            if (checked) {
                String s = beans.get(key);
                if (isFirst) {
                    sb.append(s);
                    isFirst = false;
                } else {
                    sb.append(",").append(s);
                }
            }
        }
        return sb.toString();
    }

}
