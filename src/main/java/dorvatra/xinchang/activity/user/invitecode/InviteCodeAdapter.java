/*
 * Adapter for the invited-friends list, showing each friend's nickname and registration time from
 * a list it shares with the caller. Row views are inflated with isItem passed through.
 * getViewHolder builds holders with isItem false, so their text fields are never looked up and
 * stay null.
 */
package dorvatra.xinchang.activity.user.invitecode;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.model.ShareCodeModel;

/**
 * 邀请码详情页adapter
 */
public class InviteCodeAdapter extends BaseRecyclerAdapter<InviteCodeAdapter.InviteViewHolder> {

    /**
     * 列表数据
     */
    private List<ShareCodeModel.FriendsInfoListBean> friendsInfoListBeen;

    /**
     * Keeps the caller's list reference rather than a copy, so the caller adds rows and then
     * notifies the adapter.
     */
    public InviteCodeAdapter(List<ShareCodeModel.FriendsInfoListBean> list) {
        this.friendsInfoListBeen=list;
    }

    @Override
    public InviteViewHolder getViewHolder(View view) {
        return new InviteViewHolder(view,false);
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new InviteViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.activity_invite_code_item,parent,false),isItem);
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position, boolean isItem) {
        ShareCodeModel.FriendsInfoListBean listBean = friendsInfoListBeen.get(position);
        holder.tv_name.setText(listBean.getNickName());
        holder.tv_time.setText(listBean.getRegTime());

    }

    @Override
    public int getAdapterItemCount() {
        // Counts only friend rows, and this size bounds the positions that onBindViewHolder reads
        // from the list.
        return friendsInfoListBeen.size();
    }

    class InviteViewHolder extends RecyclerView.ViewHolder{
        //用户名
        TextView tv_name;
        //邀请时间
        TextView tv_time;


        InviteViewHolder(View itemView,boolean isItem) {
            super(itemView);
            initView(itemView,isItem);
        }

        private void initView(View itemView,boolean isItem) {
            // Text views are looked up only for real friend rows.
            if (isItem) {
                tv_name=(TextView)itemView.findViewById(R.id.tv_invite_name);
                tv_time=(TextView)itemView.findViewById(R.id.tv_invite_time);
            }
        }
    }

}
