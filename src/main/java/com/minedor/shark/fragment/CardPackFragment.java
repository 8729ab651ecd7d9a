/*
 * Shows one type of card as a paged list with pull-to-refresh and load-more. Both gestures go
 * through loadPage to AccountApi.getRewards, 15 items per page, with a CardPackListHandler that
 * writes into cardPacks, nextPage, loadState and adapter and then refreshes the list.
 * CardPackAdapter draws each pack, choosing background and value text by the fragment's type
 * ("red", "interest" or "vouchers") and the status icon by the pack's own status. The type comes
 * only from the arguments set by newInstance, and onCreate reads it before any view exists.
 */
package com.minedor.shark.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.AccountApi;
import com.minedor.shark.entity.CardPack;
import com.minedor.shark.ui.base.BaseFragment;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.State;
import com.tom.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡包子Fragment
 */
public class CardPackFragment extends BaseFragment implements XListView.XListViewListener{
    /**
     * The argument key under which newInstance stores the card type and onCreate(Bundle) reads it back.
     */
    private static final String TYPE_KEY = "Type";

    /**
     * Read from the arguments in onCreate(Bundle). It picks the rendering branch in getView and is
     * sent to getRewards as the type filter.
     */
    private String type;
    /**
     * Fixed at -1 in onCreate(Bundle) and passed unchanged to every getRewards call.
     */
    private int status;

    /**
     * These fields are package-private so CardPackListHandler can update them directly from a
     * response.
     */
    XListView listView;
    /**
     * Written by CardPackListHandler. initViews passes it to listView, so a rebuilt view gets back
     * the last load-more state.
     */
    State loadState;
    /**
     * Starts at 1. CardPackListHandler advances it only while the response reports more pages.
     */
    int nextPage = 1;
    CardPackAdapter adapter;
    ImageView emptyImage;

    /**
     * Backing list for CardPackAdapter. A page-1 response clears it and each response appends its
     * items.
     */
    List<CardPack> cardPacks = new ArrayList<>();

    /**
     * The type travels in the argument bundle rather than a field, so onCreate(Bundle) can read it back
     * later.
     */
    public static final CardPackFragment newInstance(String type) {
        CardPackFragment f = new CardPackFragment();
        Bundle bdl = new Bundle();
        bdl.putString(TYPE_KEY, type);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment not made through newInstance has no arguments, so getArguments() returns null
        // here.
        type = getArguments().getString(TYPE_KEY);
        status = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_my_single_cardpack, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // ready comes from BaseFragment. Clearing it limits the automatic refresh to one pass.
        if (ready) { // 准备初次加载刷新控件
            ready = false;
            listView.autoRefresh();
        }
    }

    /**
     * 初始化views
     */
    private void initViews() {
        emptyImage = (ImageView)getView().findViewById(R.id.emptyImage);

        listView = (XListView) getView().findViewById(R.id.listView);
        listView.setXListViewListener(this);
        // Hands over whatever load-more state the handler last stored. This state is null before
        // any response.
        listView.setLoadState(loadState);
        adapter = new CardPackAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(XListView xListView) {
        // A refresh always asks for page 1, which the handler treats as a full replacement of
        // cardPacks.
        loadPage(1);
    }

    @Override
    public void onLoadMore(XListView xListView) {
        loadPage(nextPage);
    }

    private void loadPage(int pageNo) {
        // getActivity() is the context for both the request and the handler, so this must run
        // while the fragment is attached.
        AccountApi.getRewards(getActivity(), status, type, pageNo, 15, new CardPackListHandler(this, getActivity()));
    }

    class CardPackAdapter extends BaseAdapter {
        /**
         * One holder is shared across rows. getView sets it to the row being bound, and
         * setMoneyText and setInterestText write through it, so those helpers are only valid
         * during a getView call.
         */
        ViewHolder holder;

        @Override
        public Object getItem(int position) {
            return getPack(position);
        }

        @Override
        public int getCount() {
            return cardPacks.size();
        }

        public CardPack getPack(int position) {
            return cardPacks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run once
            // per inflated row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_my_cardpack_listview, null);
                holder = new ViewHolder();
                holder.valueText = (NumberText) convertView.findViewById(R.id.valueText);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.rightLayout);
                holder.cardNameText = (TextView) convertView.findViewById(R.id.cardNameText);
                holder.conditionText = (TextView) convertView.findViewById(R.id.conditionText);
                holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
                holder.statusImage = (ImageView) convertView.findViewById(R.id.statusImage);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CardPack pack = getPack(position);
            // The pack's own status, which hides the fragment's status field. Status 0 picks the
            // colored value background and any other status picks gray.
            int status = pack.getStatus();
            // 红包
            if ("red".equals(type)) {
                holder.rightLayout.setBackgroundResource(R.drawable.redmoney_r);
                // longValue drops any fractional part, so a money value of 10.9 is shown as ¥10.
                setMoneyText(pack.getMoney().longValue());
                holder.valueText.setBackgroundResource(status == 0 ? R.mipmap.redmoney_l_red : R.mipmap.redmoney_l_gray);
            }
            // 加息券
            else if ("interest".equals(type)) {
                holder.rightLayout.setBackgroundResource(R.drawable.icon_interest_r);
                // The pack's type, not the fragment's, picks the value format: type 0 is a percent
                // and type 1 is a multiplier.
                setInterestText(pack.getType(), pack.getMoney().doubleValue());
                holder.valueText.setBackgroundResource(status == 0 ? R.mipmap.icon_interest_green : R.mipmap.icon_interest_gray);
            }
            // 体验金券
            else if ("vouchers".equals(type)) {
                holder.rightLayout.setBackgroundResource(R.drawable.icon_vouchers_r);
                setMoneyText(pack.getMoney().longValue());
                holder.valueText.setBackgroundResource(status == 0 ? R.mipmap.icon_vouchers_yellow : R.mipmap.icon_vouchers_gray);
            }

            holder.cardNameText.setText(pack.getName());
            holder.conditionText.setText("使用条件: " + pack.getConditionStr());
            holder.dateText.setText("有效期至: " + DateUtils.format(pack.getEndDate(), "yyyy-MM-dd"));

            // Status 0 shows black text with the not-used icon, 1 gray with the used icon, and 4
            // gray with the overdue icon.
            if (status == 0) {
                holder.cardNameText.setTextColor(getResources().getColor(R.color.black));
                holder.statusImage.setImageResource(R.mipmap.icon_not_used);
            } else if (status == 1) {
                holder.cardNameText.setTextColor(getResources().getColor(R.color.gray));
                holder.statusImage.setImageResource(R.mipmap.icon_used);
            } else if (status == 4) {
                holder.cardNameText.setTextColor(getResources().getColor(R.color.gray));
                holder.statusImage.setImageResource(R.mipmap.icon_overdue);
            }
            return convertView;
        }

        private void setMoneyText(long money) {
            // Only the "¥" at index 0 is sized to 15sp. For example, money 50 gives "¥50" with the
            // digits left at the view's own size.
            SpannableString s = new SpannableString("¥" + money);
            s.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(getActivity(), 15)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.valueText.setText(s, TextView.BufferType.SPANNABLE);
        }

        /**
         * Example: type 0 with value 5 gives "+5.00%", with "+" and "%" at 15sp. Type 1 with value
         * 1.5 gives "1.50倍", with only "倍" sized. Any other type shows no value. The pattern adds
         * grouping, so 1234.5 becomes "1,234.50".
         */
        private void setInterestText(int type, double value) {
            SpannableString s = null;
            String valueStr = NumberFormatUtil.format(value,
                    "###,##0.00", null);
            if (type == 0) {
                s = new SpannableString("+" + valueStr + "%");
                // This span covers the leading "+". The common span below then covers the trailing
                // "%".
                s.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(getActivity(), 15)), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (type == 1) {
                s = new SpannableString(valueStr + "倍");
            }
            // Sizes the last character, "%" or "倍", to 15sp. When s is null no span is set.
            if (s != null) s.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(getActivity(), 15)), s.length() - 1, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.valueText.setText(s, TextView.BufferType.SPANNABLE);
        }

        /**
         * Caches the row's child views so that rebinding a recycled row skips the lookups.
         */
        class ViewHolder {
            NumberText valueText;
            LinearLayout rightLayout;
            TextView cardNameText;
            TextView conditionText;
            TextView dateText;
            ImageView statusImage;
        }
    }
}
