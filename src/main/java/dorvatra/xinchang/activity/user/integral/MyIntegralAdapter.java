/*
 * Adapts the list of point records to rows showing a description, a time and a signed, colored
 * point amount. The activity owns the list and changes it; this adapter only reads it, sizing
 * itself from it and indexing it by bind position. Rows past index 10 slide in with an overshoot
 * animation the first time they are reached while scrolling down.
 */
package dorvatra.xinchang.activity.user.integral;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.model.MyIntegralModel;

public class MyIntegralAdapter extends BaseRecyclerAdapter<MyIntegralAdapter.MyIntegralViewHolder>{
    private List<MyIntegralModel.IntegralBean> beanList;
    /**
     * Highest position animated so far. Starting at 10 keeps the first eleven rows (0 to 10) still
     * when the list first appears.
     */
    private int lastPosition = 10;

    public MyIntegralAdapter(List<MyIntegralModel.IntegralBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public MyIntegralViewHolder getViewHolder(View view) {
        // Holders made here get isItem false, so their text fields stay null.
        return new MyIntegralViewHolder(view, false);
    }

    @Override
    public MyIntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MyIntegralViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_integral_item_layout, parent, false), isItem);
    }

    @Override
    public void onViewDetachedFromWindow(MyIntegralViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Holders built without item fields have no number view, and the null check avoids
        // touching them.
        if (holder.tv_integral_number!=null){
            holder.tv_integral_number.clearAnimation();
        }
    }

    @Override
    public void onBindViewHolder(MyIntegralViewHolder holder, int position, boolean isItem) {
        MyIntegralModel.IntegralBean integralBean = beanList.get(position);
        holder.tv_integral_title.setText(integralBean.getBusDesc());
        holder.tv_integral_time.setText(integralBean.getCreateTime());
        // A positive amount gets a leading plus in the theme color. Zero and negative amounts show
        // the plain number in green1, and a negative number already carries its minus sign. So 5
        // shows as "+5" and -3 shows as "-3".
        if (integralBean.getIntegral()>0){
            holder.tv_integral_number.setText("+"+integralBean.getIntegral());
            holder.tv_integral_number.setTextColor(ContextCompat.getColor(holder.tv_integral_number.getContext(),R.color.app_theme_color));
        }else {
            holder.tv_integral_number.setText(String.valueOf(integralBean.getIntegral()));
            holder.tv_integral_number.setTextColor(ContextCompat.getColor(holder.tv_integral_number.getContext(),R.color.green1));
        }
        setAnimation(holder.tv_integral_number, position);
    }

    /**
     * Scrolling down binds position 11, which animates and raises lastPosition to 11. Scrolling
     * back up to 8, or rebinding 11, does not animate again.
     */
    private void setAnimation(View viewToAnimate, int position) {

        // Only positions beyond the furthest one animated so far (initially 10) are animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(),R.anim.item_right_in);
            animation.setInterpolator(new AnticipateOvershootInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getAdapterItemCount() {
        return beanList.size();
    }

   class MyIntegralViewHolder extends RecyclerView.ViewHolder{

       TextView tv_integral_title;
       TextView tv_integral_time;
       TextView tv_integral_number;

       public MyIntegralViewHolder(View itemView, boolean isItem) {
           super(itemView);
           if (isItem){
               tv_integral_title = (TextView) itemView.findViewById(R.id.tv_integral_title);
               tv_integral_time = (TextView) itemView.findViewById(R.id.tv_integral_time);
               tv_integral_number = (TextView) itemView.findViewById(R.id.tv_integral_number);
           }
       }
   }
}
