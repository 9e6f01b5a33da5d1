/*
 * Shows the user's skill records as RecyclerView rows, filling each row with the skill name, a
 * Glide-loaded image, the description, creation time, price and a colour-coded review state. Row
 * clicks and clicks on the row button go to an optional onSkillItemClickListener, which gets the
 * row position and the model id as a string. The adapter keeps the caller's list reference, so
 * counts, bindings and clicks all read the list as it is at that moment.
 */
package dorvatra.xinchang.activity.user.skill;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.model.MySkillModel;
import dorvatra.xinchang.utils.Tools;

public class MySkillListAdapter extends BaseRecyclerAdapter<MySkillListAdapter.SkillViewHolder> {

    /**
     * Callbacks for row actions: onItemClick gets the layout position, the clicked view and the
     * id; delete takes the id first and the position second.
     */
    interface onSkillItemClickListener {
        void onItemClick(int position, View v, String id);
        void delete(String skillId, int position);
    }

    /**
     * Adapter positions are used directly as indices into this list, both when binding and inside
     * the click handlers.
     */
    private List<MySkillModel> mSkillAskModels;

    public void setSkillItemClickListener(onSkillItemClickListener mSkillItemClickListener) {
        this.mSkillItemClickListener = mSkillItemClickListener;
    }

    /**
     * Stays null until setSkillItemClickListener is called; both click handlers check for null, so
     * clicks do nothing before then.
     */
    private onSkillItemClickListener mSkillItemClickListener;

    public MySkillListAdapter(List<MySkillModel> mSkillAskModels) {
        this.mSkillAskModels = mSkillAskModels;
    }

    @Override
    public SkillViewHolder getViewHolder(View view) {
        // Passes isItem false, so initView skips every lookup: this holder's view fields stay null
        // and it gets no click listeners.
        return new SkillViewHolder(view, false);
    }

    @Override
    public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout params are resolved against it.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_myskill_item, parent, false);
        return new SkillViewHolder(layout, isItem);
    }

    @Override
    public void onBindViewHolder(SkillViewHolder recyclerViewHolder, int position, boolean isItem) {
        MySkillModel skillAskModel = mSkillAskModels.get(position);
        recyclerViewHolder.tv_skill_name.setText("技能: " + skillAskModel.getClassName());
        // The image URL is Config.IMAGE_API_URL followed by the model's image path; the same
        // drawable is shown while loading and on error, and both original and resized images are
        // disk-cached.
        Glide.with(recyclerViewHolder.img_order_pic.getContext())
                .load(Config.IMAGE_API_URL + skillAskModel.getImagePath())
                .error(R.drawable.nophoto_long)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nophoto_long)
                .centerCrop()
                .into(recyclerViewHolder.img_order_pic);
        recyclerViewHolder.tv_order_content.setText(skillAskModel.getDescribe());
        Tools.solveEmojiBug(recyclerViewHolder.tv_order_content);
        recyclerViewHolder.tv_order_time.setText("创建时间: " + skillAskModel.getAddTime());
        // The currency suffix is appended directly, so a price of 50 is shown as 50元.
        recyclerViewHolder.tv_order_price.setText(skillAskModel.getPrice() + "元");
        //0 审核中 1 审核通过 2 审核不通过
        switch (skillAskModel.getState()) {
            case 0:
                recyclerViewHolder.tv_skill_state.setText("审核中");
                recyclerViewHolder.btn_order_state.setVisibility(View.GONE);
                recyclerViewHolder.tv_skill_state.setTextColor(ContextCompat.getColor(recyclerViewHolder.tv_skill_state.getContext(), R.color.red));
                break;
            case 1:
                recyclerViewHolder.btn_order_state.setVisibility(View.VISIBLE);
                recyclerViewHolder.tv_skill_state.setText("审核通过");
                recyclerViewHolder.tv_skill_state.setTextColor(ContextCompat.getColor(recyclerViewHolder.tv_skill_state.getContext(), R.color.friend_circle_tab_green_color));
                break;
            case 2:
                recyclerViewHolder.btn_order_state.setVisibility(View.VISIBLE);
                recyclerViewHolder.tv_skill_state.setText("审核不通过");
                recyclerViewHolder.tv_skill_state.setTextColor(ContextCompat.getColor(recyclerViewHolder.tv_skill_state.getContext(), R.color.red));
                break;
        }
    }


    @Override
    public int getAdapterItemCount() {
        // The count comes straight from the list, so an empty list shows no item rows.
        return mSkillAskModels.size();
    }

    class SkillViewHolder extends RecyclerView.ViewHolder {

        TextView tv_skill_name, tv_order_content, tv_order_time, tv_order_count, tv_order_price,tv_skill_state;
        ImageView img_order_pic;
        Button btn_order_state;

        SkillViewHolder(View itemView, boolean isItem) {
            super(itemView);
            initView(itemView, isItem);
        }

        private void initView(View itemView, boolean isItem) {
            // Only item holders look up their views and attach listeners.
            if (isItem) {
                tv_skill_name = (TextView) itemView.findViewById(R.id.tv_skill_name);
                img_order_pic = (ImageView) itemView.findViewById(R.id.tv_order_pic);
                tv_order_content = (TextView) itemView.findViewById(R.id.tv_order_content);
                tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
                tv_order_count = (TextView) itemView.findViewById(R.id.tv_order_count);
                tv_order_price = (TextView) itemView.findViewById(R.id.tv_order_price);
                btn_order_state = (Button) itemView.findViewById(R.id.btn_order_state);
                tv_skill_state = (TextView) itemView.findViewById(R.id.tv_skill_state);


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, and rows in state 0 ignore row
                        // clicks even when a listener is set.
                        if (mSkillItemClickListener != null && mSkillAskModels.get(getLayoutPosition()).getState() != 0) {
                            mSkillItemClickListener.onItemClick(getLayoutPosition(), v, String.valueOf(mSkillAskModels.get(getLayoutPosition()).getId()));
                        }
                    }
                });

                btn_order_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No state check here; binding shows this button only for states 1 and 2,
                        // so delete can only be reached from those rows.
                        if (mSkillItemClickListener != null) {
                            mSkillItemClickListener.delete(String.valueOf(mSkillAskModels.get(getLayoutPosition()).getId()), getLayoutPosition());
                        }
                    }
                });

            }
        }
    }
}
