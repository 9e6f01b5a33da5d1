/*
 * Adapts CircleTypeModel items to grid cells that hold a circle-cropped image and a card name,
 * with an edit mode that shows a delete icon on every cell. setEdit stores the flag and redraws.
 * getView reads the flag for each cell and binds each icon to the ItemDeleteOnclick callback with
 * that cell's model. Images load through Glide from Config.IMAGE_API_URL joined to the item's
 * class image path.
 */
package dorvatra.xinchang.drag.gridView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.dynamicgrid.BaseDynamicGridAdapter;
import dorvatra.xinchang.model.CircleTypeModel;

public class GridViewSimpleAdapter extends BaseDynamicGridAdapter {
	private boolean isEdit;

	public GridViewSimpleAdapter(Context context, List<CircleTypeModel> items, int columnCount) {
		super(context, items, columnCount);
	}

	/**
	 * 点击删除按钮的回调接口
	 */
	public interface ItemDeleteOnclick {
		void delete(CircleTypeModel model);
	}

	private ItemDeleteOnclick delectOnclick;

	public void setEdit(boolean edit) {
		isEdit = edit;
		notifyDataSetChanged();
	}

	public void setDelectOnclick(ItemDeleteOnclick delectOnclick) {
		this.delectOnclick = delectOnclick;
	}

	public boolean isEdit() {
		return isEdit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_services_item, null);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unlike GridViewAdapter2, no position is exempt, so position 0 also gets the icon in edit
		// mode. The visibility is reset on each bind because views are recycled.
		if (isEdit) {
			holder.image_remove.setVisibility(View.VISIBLE);
		} else {
			holder.image_remove.setVisibility(View.GONE);
		}

		final CircleTypeModel circleTypeModels = (CircleTypeModel) getItem(position);
		// The URL is the base string followed directly by getClassImage(). nophoto shows while the
		// image loads and if the load fails, and the result is cropped to a circle.
		Glide.with(getContext()).load(Config.IMAGE_API_URL + circleTypeModels.getClassImage()).centerCrop()
				.error(R.mipmap.nophoto).placeholder(R.mipmap.nophoto)
				.transform(new BitmapTransformation[]{new GlideCircleTransform(getContext())})
				.into(holder.image);
		holder.textView.setText(circleTypeModels.getCardName());
		// The listener is rebound on each bind, so a recycled cell reports its current model. With
		// a null callback the tap does nothing.
		holder.image_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delectOnclick != null) {
					delectOnclick.delete(circleTypeModels);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView textView;
		ImageView image_remove, image;

		void initView(View view) {
			textView = (TextView) view.findViewById(R.id.text);
			image_remove = (ImageView) view.findViewById(R.id.image_delete);
			image = (ImageView) view.findViewById(R.id.image);
		}
	}

}
