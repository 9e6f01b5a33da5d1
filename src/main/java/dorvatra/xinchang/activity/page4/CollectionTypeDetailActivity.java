/*
 * Shows one category of the current user's saved collection items as a paged, pull-to-refresh
 * list, and opens the matching detail screen when an item is tapped. The category key and title
 * arrive as intent extras. initValues fetches page 1 and then wires the refresh view. Its
 * load-more and refresh callbacks adjust page and isPullRefresh before calling getFindList again.
 * Each response is appended to mList, or replaces it after a refresh, and the swipe adapter
 * renders that shared list. Swiping a row deletes it on the server, and if any delete succeeded,
 * leaving the screen posts an event.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryNaturalDetailScrollActivity;
import dorvatra.xinchang.activity.page1.HouseDetailActivity;
import dorvatra.xinchang.activity.page1.JobDetailsActivity;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.activity.page1.OldCarDetailActivity;
import dorvatra.xinchang.activity.page1.OldGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.TravelDetailScrollActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CollectionModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class CollectionTypeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_bar)
    TitleView title_bar;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.collection_listView)
    ListView collectionListView;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    /**
     * 1-based page number. onLoadMore increments it before a fetch, onRefresh resets it to 1, and
     * a failed fetch decrements it so the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent to the server as the page size, and also used as the threshold for turning off
     * load-more after a successful fetch.
     */
    private static final int pageSize = 20;
    private CommonSwipeAdapter<CollectionModel> mAdapter;
    /**
     * Single backing list shared with the adapter. Fetches and deletes change it in place and then
     * notify the adapter, so it must not be replaced by a new list.
     */
    private List<CollectionModel> mList;
    /**
     * Set by onRefresh so the next successful fetch clears mList before appending. Without it, the
     * fresh page 1 would be added after the old rows. It is cleared once consumed.
     */
    private boolean isPullRefresh = false;
    /**
     * Set after any successful delete and read in onDestroy.
     */
    private boolean isDelete = false;
    private String type;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_collection;
    }

    @Override
    protected void initView() {
        // Both extras are read here, before initValues issues the first request that needs type.
        type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        title_bar.setTitleText(title);
        title_bar.setVisibility(View.VISIBLE);
        // Created before getFindList runs in initValues, so every callback has a list to add to or
        // measure.
        mList = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        // The first page is requested here directly because initXRefreshView turns auto refresh
        // off.
        getFindList();
        initXRefreshView();
    }

    @Override
    protected void initListeners() {
        collectionListView.setOnItemClickListener(this);
    }

    /**
     * Requests the current page for this user and category asynchronously. The callback merges the
     * result into mList and then resets the refresh view's animations. For example, if the first
     * page returns 12 items, mList holds 12, and because 12 < 20 load-more is switched off.
     */
    public void getFindList() {
        Call<JsonResultBase<List<CollectionModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .collectTypeDetailList(UserManager.getInstance().getUserId()+"",page,pageSize,type);
        call.enqueue(new MyCallBack<JsonResultBase<List<CollectionModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CollectionModel>> response) {
                // A body code of 200 means success. Any other code disables load-more and shows
                // the server's message.
                if (response.getCode() == 200) {
                        if (NotNull.isNotNull(response.getData())) {
                            if (isPullRefresh) {
                                mList.clear();
                                isPullRefresh = false;
                            }
                            mList.addAll(response.getData());
                            setAdapter();

                            // This compares the size of the whole accumulated list, not the size
                            // of the page just received.
                            if (mList.size() < pageSize) {
                                mXRefreshView.setPullLoadEnable(false);
                            }

                        } else {
                            // No data with an empty list means the category has nothing, so the
                            // empty layout is shown and both gestures are disabled. With rows
                            // already shown, it means the end was reached, so the view is marked
                            // load-complete.
                            if (mList.size() == 0) {
                                empty_layout.setVisibility(View.VISIBLE);
                                mXRefreshView.setPullLoadEnable(false);
                                mXRefreshView.setPullRefreshEnable(false);
                            } else {
                                mXRefreshView.setLoadComplete(true);
                                ToastUtil.showLong(CollectionTypeDetailActivity.this, "数据全部加载完毕!");
                            }
                        }
                    } else {
                        mXRefreshView.setPullLoadEnable(false);
                        ToastUtil.showShortToast(CollectionTypeDetailActivity.this, response.getMessage());
                    }

                // This runs for every body code. It hides the initial loading overlay and ends
                // whichever refresh or load-more animation is in progress.
                loading_layout.setVisibility(View.GONE);
                onRefreshComplete();
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                loading_layout.setVisibility(View.GONE);
                ToastUtil.showShortToast(CollectionTypeDetailActivity.this, info);
                // Undoes the increment made by onLoadMore, so the next load-more requests the same
                // page again.
                page--;
                // With nothing shown, load-more is turned off. Otherwise only the footer animation
                // is stopped.
                if (mList.size() == 0) {
                    mXRefreshView.setPullLoadEnable(false);
                } else {
                    mXRefreshView.stopLoadMore(true);
                }
                onRefreshComplete();
            }
        });
    }

    public void onRefreshComplete() {
        mXRefreshView.stopRefresh();
    }

    /**
     * Creates the adapter on the first call, bound to mList. Later calls only notify it, because
     * it already reads the same list.
     */
    public void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonSwipeAdapter<CollectionModel>(context, mList, R.layout.listitem_collection) {
                @Override
                public void convert(View convertView,final CollectionModel item) {
                    // Items without a title show a fixed placeholder label instead.
                    if (NotNull.isNotNull(item.getTitle())) {
                        setText(R.id.text_collection_name, item.getTitle());
                    } else {
                        setText(R.id.text_collection_name, "[图片/视频]");
                    }
                    setText(R.id.text_collection_time, item.getCollectTime());
                    setText(R.id.text_collection_typename, item.getTypeName().getTypeName());
                }

                @Override
                public boolean deleteEnable(CollectionModel item) {
                    // Every row can be swiped to delete.
                    return true;
                }

                @Override
                public void delete(final CollectionModel item) {
                    // Deletes by the collection record id. The local row is removed only when both
                    // the HTTP status and the body code are 200.
                    Call<JsonResultBase> call1 = ServiceFactory.createServiceFrom(RequestApiService.class)
                            .collectAllListDelete(item.getId());
                    call1.enqueue(new Callback<JsonResultBase>() {
                        @Override
                        public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {

                                    CollectionTypeDetailActivity.this.mList.remove(item);
                                    mAdapter.notifyDataSetChanged();
                                    // Removing the last row shows the empty layout.
                                    if (CollectionTypeDetailActivity.this.mList.size() == 0) {
                                        empty_layout.setVisibility(View.VISIBLE);
                                    }
                                    // Recorded so onDestroy knows to tell other screens to reload.
                                    isDelete = true;

                                } else {
                                    ToastUtil.showShortToast(CollectionTypeDetailActivity.this.context, "删除失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonResultBase> call, Throwable t) {
                            ToastUtil.showShortToast(CollectionTypeDetailActivity.this.context, "删除失败");
                        }
                    });
                }

                @Override
                public void edit(CollectionModel item) {

                }
            };
            collectionListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initXRefreshView() {
        // Auto refresh is off because initValues already loads page 1. Auto load-more is on, so
        // reaching the list end calls onLoadMore.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        // 设置刷新完成以后，headerview固定的时间
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                // Advances the page before fetching. Because isPullRefresh is false here,
                // getFindList appends the results.
                page++;
                getFindList();

            }

            @Override
            public void onRefresh() {
                // A refresh runs only with network. It re-enables load-more and clears the
                // load-complete state a previous last page may have set, then sets the clear flag
                // and resets to page 1. Without network, the header is stopped and the user is
                // prompted.
                if (Tools.CheckNetworkState(CollectionTypeDetailActivity.this)) {
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    getFindList();
                } else {
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(CollectionTypeDetailActivity.this, "请检查网络连接!");
                }
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (mList.get(position).getType()) {
            case "1"://房屋
                intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("houseId", mList.get(position).getLogoId());
                break;
            case "2"://二手车
                intent = new Intent(context, OldCarDetailActivity.class);
                intent.putExtra("oldCarId", mList.get(position).getLogoId());
                break;
            case "3"://二手货
                intent = new Intent(context, OldGoodsDetailActivity.class);
                intent.putExtra("oldClassId", mList.get(position).getLogoId());
                break;
            case "4"://特产
                intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                intent.putExtra("specialtyId", mList.get(position).getLogoId());
                intent.putExtra("type",0);
                break;
            case "5"://能人
                intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                intent.putExtra("manId", mList.get(position).getLogoId());
                intent.putExtra("type",1);
                break;
            case "6"://职位
                intent = new Intent(context, JobDetailsActivity.class);
                intent.putExtra("id", mList.get(position).getLogoId());
                break;
            case "7"://新闻
                intent = new Intent(context, NewsDetailsScrollActivity.class);
                intent.putExtra("NewsId", mList.get(position).getLogoId());
                break;
            case "8"://出售货物
                intent = new Intent(context, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", mList.get(position).getLogoId());
                break;
            case "9"://商品
                intent = new Intent(context, ShopNewDetailsActivity.class);
                intent.putExtra("pSd", mList.get(position).getLogoId());
                break;
            case "10"://简历
                intent = new Intent(context, ResumeActivity.class);
                intent.putExtra("resumeId", mList.get(position).getLogoId());
                break;
            case "11"://旅游
                intent = new Intent(context, TravelDetailScrollActivity.class);
                intent.putExtra("ravelId", mList.get(position).getLogoId());
                break;
            case "14":
                ShopProductDetailActivity.startProductPackageAction(context, mList.get(position).getLogoId(), 2);
                break;
            case "15":
                intent = new Intent(context, SaleSeckillDetailsActivity.class);
                intent.putExtra("goodsId", mList.get(position).getLogoId());
                break;
            case "16":
                intent=new Intent(context, FriendCircleDetailScrollActivity.class);
                intent.putExtra("category_type", 4);
                intent.putExtra("DID", mList.get(position).getLogoId());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted only if at least one delete succeeded, so EventBus subscribers for
        // MYCOLLENTION_NOTIFY can reload their collection data.
        if (isDelete) {
            EventMessage message = new EventMessage();
            message.setType(EventMessage.MYCOLLENTION_NOTIFY);
            EventBus.getDefault().post(message);
        }
    }
}
