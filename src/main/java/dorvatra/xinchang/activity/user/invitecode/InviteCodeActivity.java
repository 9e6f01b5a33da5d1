/*
 * Shows the user's share code, the number of friends invited and a paged list of those friends
 * with load-more, plus a wave animation. The presenter fetches the page named by the page field
 * and answers through the InviteCodeView methods. Those methods fill listBeanList, which is the
 * same list the adapter reads, and then notify the adapter. page goes up on each load-more and
 * back down when that request fails, so the next attempt asks for the same page again. initView
 * must run before initValues, initListeners and onResume, because they use the presenter and wave
 * helper it creates.
 */
package dorvatra.xinchang.activity.user.invitecode;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.invitecode.presenter.InviteCodePresenter;
import dorvatra.xinchang.activity.user.invitecode.view.InviteCodeView;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.WaveHelper;
import dorvatra.xinchang.customview.WaveView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ShareCodeModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class InviteCodeActivity extends BaseActivity implements InviteCodeView {


    @Bind(R.id.recycle_view)//recycleview
    RecyclerView recycle_view_invite;
    @Bind(R.id.x_refresh_view)
    XRefreshView x_refresh_view;
    @Bind(R.id.nonetwork_layout)//无网络页面
    LinearLayout nonetwork_layout;
    @Bind(R.id.loading_layout)//加载页面
    RelativeLayout loading_layout;
    @Bind(R.id.layout_error_layout)//发生异常时显示页
    RelativeLayout layout_error_layout;
    @Bind(R.id.tv_error_hint)//异常原因
    TextView tv_error_hint;
    @Bind(R.id.tv_share_code)//分享码
    TextView tv_share_code;
    @Bind(R.id.tv_invite_count)//邀请人数
    TextView tv_invite_count;
    @Bind(R.id.wv_wave)//水波纹view
    WaveView wv_wave;
    //水波纹效果辅助类
    private WaveHelper mWaveHelper;
    private InviteCodePresenter mInviteCodePresenter;
    /**
     * Current page number, starting at 1. When it equals 1, failures show a full-screen layout
     * instead of only a toast.
     */
    private int page=1;
    private InviteCodeAdapter mInviteCodeAdapter;
    /**
     * Accumulates rows across pages. The adapter holds this same instance, so rows added here
     * appear after notifyDataSetChanged.
     */
    private List<ShareCodeModel.FriendsInfoListBean> listBeanList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invitecode_layout;
    }

    @Override
    protected void initView() {

        listBeanList=new ArrayList<>();
        //初始化presenter
        mInviteCodePresenter=new InviteCodePresenter(this);
        //初始化XRefreshView相关属性
        Tools.setXRefreshViewAttribute(this,x_refresh_view);
        //初始化加载更多适配器
        mInviteCodeAdapter=new InviteCodeAdapter(listBeanList);
        mInviteCodeAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));

        //配置recycleview
        x_refresh_view.setPullRefreshEnable(false);
        recycle_view_invite.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recycle_view_invite.setLayoutManager(linearLayoutManager);
        DividerViewDivider recycleViewDivider=new DividerViewDivider(this,LinearLayoutManager.VERTICAL,
                2,getResources().getColor(R.color.divider_line));
        recycle_view_invite.addItemDecoration(recycleViewDivider);
        recycle_view_invite.setAdapter(mInviteCodeAdapter);
        // Shows zero invitations until the first page reports the real count.
        setInviteCount(0);
        initWave();
    }

    /**
     * 初始化波浪动画
     */
    private void initWave() {
        mWaveHelper=new WaveHelper(wv_wave);
        wv_wave.setShapeType(WaveView.ShapeType.SQUARE);
        wv_wave.setWaveColor(
                Color.parseColor("#33ffffff"),
                Color.parseColor("#ffffff"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wave runs only while the screen is in the foreground: it is stopped here and
        // restarted in onResume.
        mWaveHelper.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWaveHelper.start();
    }

    @Override
    protected void initValues() {
        //请求数据
        mInviteCodePresenter.getInviteData(page);

        String share_code = UserManager.getInstance().getShareCode();
        // When NotNull.isNotNull rejects the stored code, a placeholder text is shown instead.
        if(NotNull.isNotNull(share_code)){
            tv_share_code.setText(share_code);
        }else{
            tv_share_code.setText("暂无");
        }

    }

    @Override
    protected void initListeners() {
        //加载更多事件
        x_refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request, and the failure handlers undo this when
                // a later page cannot load.
                page++;
                mInviteCodePresenter.getInviteData(page);
            }
        });
    }


    //InviteCodeView接口方法

    //显示没有网络页面
    @Override
    public void showNoNetWorkLayout() {
        // isFinishing guards every view callback, so replies that arrive after the activity starts
        // closing leave its views alone.
        if(!isFinishing()){
            // Only the first page gets the full no-network layout. If a later page fails, for
            // example page 3, page drops back to 2, a toast is shown and the load-more spinner is
            // stopped so the user can retry.
            if(page==1){
                nonetwork_layout.setVisibility(View.VISIBLE);
            }else{
                page--;
                ToastUtil.showShortToast(InviteCodeActivity.this, getResources().getString(R.string.app_no_network_hint));
                x_refresh_view.stopLoadMore();
            }
        }
    }

    //显示错误页面
    @Override
    public void showErrorLayout(String errorHint) {
        if(!isFinishing()){
            // Works like the no-network case, except that a first-page error also turns off
            // load-more because there is no list to extend.
            if(page==1){
                layout_error_layout.setVisibility(View.VISIBLE);
                tv_error_hint.setText(errorHint);
                x_refresh_view.setPullLoadEnable(false);
            }else{
                page--;
                ToastUtil.showShortToast(InviteCodeActivity.this,errorHint);
                x_refresh_view.stopLoadMore();
            }
        }
    }

    //空数据时禁止加载更多
    @Override
    public void showEmptyLayout() {
        if(!isFinishing()){
            x_refresh_view.setPullLoadEnable(false);
        }
    }

    //隐藏加载页面
    @Override
    public void hideLoadingLayout() {
        if(!isFinishing()){
            loading_layout.setVisibility(View.GONE);
        }
    }

    //给recycle_view_invite设置数据
    @Override
    public void setData(int inviteCount,List<ShareCodeModel.FriendsInfoListBean> infoListBeen) {
        if(!isFinishing()){
            setInviteCount(inviteCount);
            listBeanList.addAll(infoListBeen);
            // The check uses the total number of rows so far: a first page of 12 turns load-more
            // off, while a first page of 20 leaves it on.
            if(listBeanList.size()<20){
                x_refresh_view.setPullLoadEnable(false);
            }else{
                x_refresh_view.setPullLoadEnable(true);
            }
            //刷新数据
            mInviteCodeAdapter.notifyDataSetChanged();
            // Ends the footer's loading state whether the rows came from the first page or from a
            // load-more.
            x_refresh_view.stopLoadMore();
        }
    }


    //没有更多数据,禁止加载更多
    @Override
    public void noMoreData() {
        if(!isFinishing()){
            // Marks loading as complete and disables further load-more pulls.
            x_refresh_view.setLoadComplete(true);
            x_refresh_view.setPullLoadEnable(false);
            ToastUtil.showShortToast(InviteCodeActivity.this,"没有更多数据!");
        }
    }

    //设置邀请的好友数量
    private void setInviteCount(int Count){
        StringBuilder stb=new StringBuilder();
        stb.append("您已邀请 ");
        stb.append(Count);
        stb.append(" 位好友");
        SpannableString ss=new SpannableString(stb.toString());
        RelativeSizeSpan relativeSizeSpan=new RelativeSizeSpan(1.5f);
        // The prefix is five characters and the suffix four, so the span from index 5 to the
        // length minus 4 covers just the number and shows it 1.5 times larger. For Count 12 the
        // text has 11 characters and the span runs from 5 to 7.
        ss.setSpan(relativeSizeSpan,5,stb.toString().length()-4,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_invite_count.setText(ss);
    }
}
