/*
 * Backs a list of location results in which each row shows a name and an address. A check icon
 * appears on the single row whose position was last passed to setSelect. Rows are recycled through
 * a view holder kept in each row's tag.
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
import dorvatra.xinchang.activity.shop.detail.model.ShopAddLocationModel;

public class BaiDuAddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ShopAddLocationModel> mList;
	// 选中项的位置，-1 表示未选中
	private int clickTemp = -1;

	public BaiDuAddressAdapter(Context context, List<ShopAddLocationModel> list) {
		super();
		this.mList = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the position; each row picks it up the next time getView runs for it.
	 */
	public void setSelect(int index) {
		clickTemp = index;
	}

	@Override
	public int getCount() {
		// A null list yields a count of 0, so no rows are requested.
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
		ViewHolderAddress holder;
		// A new row is inflated, and its holder cached in the tag, only when no recycled view is
		// offered. Otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_bai_du_add_item,
					null);
			holder = new ViewHolderAddress();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderAddress) convertView.getTag();
		}
		ShopAddLocationModel model = mList.get(position);
		holder.text_bai_du_add_item.setText(model.getAddress());
		holder.text_bai_du_add_name.setText(model.getName());
		if (clickTemp == position) {
			holder.image_bai_du_add_item_select
					.setImageResource(R.mipmap.icon_select_address);
		} else {
			// Clearing the image is needed because a recycled row may still carry the icon from a
			// previously selected position.
			holder.image_bai_du_add_item_select.setImageResource(0);
		}
		return convertView;
	}

	class ViewHolderAddress {
		ImageView image_bai_du_add_item_select;
		TextView text_bai_du_add_item;
		TextView text_bai_du_add_name;

		private void initView(View view) {
			text_bai_du_add_item = (TextView) view
					.findViewById(R.id.text_bai_du_add_item);
			text_bai_du_add_name=(TextView) view.findViewById(R.id.text_bai_du_add_name);
			image_bai_du_add_item_select = (ImageView) view
					.findViewById(R.id.image_bai_du_add_item_select);
		}
	}
}
