/*
 * Shows countries in a ListView grouped under initial letters, each row with an optional follow
 * toggle. The constructor copies each input item into a new SortContentModel tagged with the
 * upper-case first letter of its name's pinyin, or "#" when that is not A to Z. It sorts the
 * copies with PinyinComparator and installs them through updateListView. getView uses the two
 * SectionIndexer methods to show the letter header only on the first row of each letter. In mode 2
 * it also shows a follow button whose tap, for a logged-in user, calls a follow or unfollow
 * service and flips the row's type on success; otherwise it opens the login screen.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.PinyinComparator;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CountryCityModel;
import dorvatra.xinchang.model.CountryHotModel;
import dorvatra.xinchang.model.SortContentModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CharacterParser;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * @功能: 按首字母排序的列表
 */

public class SortListAdapter<T extends SortContentModel> extends BaseAdapter implements
        SectionIndexer {
    /**
     * Rows currently shown; every count, item, view and section lookup reads this list, which
     * updateListView may replace.
     */
    private List<T> list = null;
    /**
     * Sorted copy built once in the constructor and returned by getList.
     */
    private List<T> mSortList;
    private Context mContext;
    /**
     * Only the value 2 matters: it makes the follow button visible.
     */
    private int type;


    public SortListAdapter(Context mContext, List<T> list, int type) {
        this.mContext = mContext;
        this.type = type;
        CharacterParser characterParser = CharacterParser.getInstance();
        mSortList = new ArrayList<T>();
        SortContentModel sortModel;
        for (int i = 0; i < list.size(); i++) {
            // A fresh model per item, so the adapter never holds the caller's objects; the copies
            // are plain SortContentModel instances cast to T.
            sortModel = new SortContentModel();
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(list.get(i).getName());
            // Needs a non-empty pinyin string, since substring(0, 1) throws on an empty one.
            // Example: pinyin starting with "b" gives "B", one starting with a digit gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModel.setName(list.get(i).getName());
            sortModel.setSId(list.get(i).getSId());
            sortModel.setCountryCode(list.get(i).getCountryCode());
            sortModel.setAttentionId(list.get(i).getAttentionId());
            sortModel.setCountryId(list.get(i).getCountryId());
            // The copied type (1 means followed, anything else not) drives the follow button's
            // text and icon and which service a tap calls.
            sortModel.setType(list.get(i).getType());
            mSortList.add((T) sortModel);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortList, new PinyinComparator());
        updateListView(mSortList);
    }

    /**
     * 更新列表数据
     */
    public void updateListView(List<T> list) {
        // Keeps the reference rather than copying it, then redraws; later edits to the passed list
        // show on the next notify.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SortContentModel mContent = list.get(position);
        // Reuses a recycled row and its tagged ViewHolder when one is passed in, inflating and
        // looking up views only for new rows.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_sort_adapter, null);
            viewHolder.tvTitle = (TextView) view
                    .findViewById(R.id.text_sort_list_name);
            viewHolder.ivHeadIcon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tv_attention_country = (TextView) view.findViewById(R.id.tv_attention_country);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Example: letters A, A, B give sections 65, 65, 66; getPositionForSection returns 0 for
        // 65 and 2 for 66, so rows 0 and 2 show their letter and row 1 hides it. Each call scans
        // from the top.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(mContent.getName());
        if (type==2){
            viewHolder.tv_attention_country.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_attention_country.setVisibility(View.GONE);
        }
        if (mContent.getType() == 1) {
            viewHolder.tv_attention_country.setText("已关注");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.iv_attention_country_click);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; with empty bounds the icon draws at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_attention_country.setCompoundDrawables(drawable, null, null, null);

        } else {
            viewHolder.tv_attention_country.setText("关注");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.iv_attention_country_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_attention_country.setCompoundDrawables(drawable, null, null, null);

        }
        // A new listener is attached on every bind, so it captures this bind's position and model.
        viewHolder.tv_attention_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    CountryCityModel pRequest = new CountryCityModel();
                    pRequest.setCountryId(mContent.getCountryId());
                    pRequest.setCountryCode(mContent.getCountryCode());
                    pRequest.setUserId(UserManager.getInstance().getUserId());
                    // Type 0 sends a follow request, any other type an unfollow request; the body
                    // is the request model as a JSON string.
                    if (mContent.getType() == 0) {
                        Call<JsonResultBase<List<CountryHotModel>>> callAttention = ServiceFactory.createServiceFrom(RequestApiService.class)
                                .getAttentionCountry(new Gson().toJson(pRequest));
                        callAttention.enqueue(new MyCallBack<JsonResultBase<List<CountryHotModel>>>() {
                            @Override
                            public void onSuccessful(JsonResultBase<List<CountryHotModel>> listJsonResultBase) {
                                super.onSuccessful(listJsonResultBase);
                                // Only code 200 counts as success. The type is set on
                                // list.get(position) when the response arrives, then
                                // notifyDataSetChanged redraws the text and icon.
                                if (listJsonResultBase.getCode() == 200) {
                                    list.get(position).setType(1);
                                    notifyDataSetChanged();
                                } else
                                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                            }

                            @Override
                            public void onFailure(String info) {
                                super.onFailure(info);
                                // On failure the message goes to a toast and the row keeps its
                                // type.
                                ToastUtil.showShortToast(mContext, info);
                            }
                        });
                    } else {
                        Call<JsonResultBase<List<CountryHotModel>>> callAttention = ServiceFactory.createServiceFrom(RequestApiService.class)
                                .getCancelAttentionCountry(new Gson().toJson(pRequest));
                        callAttention.enqueue(new MyCallBack<JsonResultBase<List<CountryHotModel>>>() {
                            @Override
                            public void onSuccessful(JsonResultBase<List<CountryHotModel>> listJsonResultBase) {
                                super.onSuccessful(listJsonResultBase);
                                if (listJsonResultBase.getCode() == 200) {
                                    list.get(position).setType(0);
                                    notifyDataSetChanged();
                                } else
                                    ToastUtil.showShortToast(mContext, listJsonResultBase.getMessage());
                            }

                            @Override
                            public void onFailure(String info) {
                                super.onFailure(info);
                                ToastUtil.showShortToast(mContext, info);
                            }
                        });
                    }
                } else {
                    // Not logged in: no request is made.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        return view;

    }

    static final class ViewHolder {
        ImageView ivHeadIcon;
        TextView tvTitle;
        TextView tvLetter;
        TextView tv_attention_country;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter, for example 65 for "A" and 35 for "#".
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose upper-cased letter equals the char code; returns -1
        // when no row has it.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public List<T> getList() {
        // Returns the constructor's sorted copy, not the list last passed to updateListView.
        return mSortList;
    }
}
