/*
 * Builds the home screen: an action-bar message icon, a dismissible notice strip, an auto-turning
 * banner and a paged product carousel, all inside a pull-to-refresh XScrollView. The first
 * onResume requests the notice through CommonApi.getAnnouncement and starts a refresh. Each
 * refresh calls MiscApi.getIndex, whose HomeResponseHandler is given this fragment. The banners,
 * products, notice, serverTime and hasNewMessage fields are package-private state that the views
 * read back. Login-gated actions use request codes that onActivityResult continues from: 1 is
 * login before the message center, 2 is the message center, and 3 is login before the invite page.
 */
package com.minedor.shark.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.minedor.shark.R;
import com.minedor.shark.api.CommonApi;
import com.minedor.shark.api.MiscApi;
import com.minedor.shark.core.Constants;
import com.minedor.shark.core.ProductViewHelper;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.Banner;
import com.minedor.shark.entity.Notice;
import com.minedor.shark.entity.Product;
import com.minedor.shark.ui.base.BaseFragment;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MessageCenterActivity;
import com.minedor.shark.ui.ProductDetailActivity;
import com.minedor.shark.ui.WebActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.ImageLoaderUtil;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_i;
import com.minedor.shark.widget.pager.RecyclingPagerAdapter;
import com.minedor.shark.widget.textview.NumberText;
import com.minedor.shark.widget.textview.ProductTagText;
import com.tom.xlistview.XScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, XScrollView.XScrollViewListener {
    private static final String TAG = "HomeFm";
    private static final String PAGE_NAME = "HomeFm(首页页面)";

    private AbView_t_t_i actionBar; // 首页处理Bar
    private TextView inviteFriendsText; // 邀请好友按钮
    ConvenientBanner bannerView; // 幻灯片
    private ViewPager productPager; // 首页产品
    private CirclePageIndicator productIndicator;
    HomeProductAdapter productAdapter;
    private LinearLayout noticeLayout; // 通知区域
    private TextView noticeText; // 通知文字
    private ImageButton cancelNoticeBtn; // 取消通知按钮
    /**
     * Package-private, along with the fields below, so helper classes in this package can reach
     * them.
     */
    XScrollView scrollView;

    /**
     * refreshNotice hides the notice strip while this is null. The cancel button sets it to null.
     */
    Notice notice;
    /**
     * Base for the presale countdown: a product's start time minus this value gives the time left.
     */
    long serverTime; // 服务器时间
    /**
     * Cancelled and cleared in onDestroy(), so it is never cancelled twice.
     */
    Timer countdownTimer;
    /**
     * Handed to bannerView when the views are built, and onItemClick indexes it by position. It
     * must be changed in place, not replaced, or clicks and displayed pages diverge.
     */
    List<Banner> banners = new ArrayList<>();
    /**
     * Backing list for productAdapter. getView and getCount read it by position.
     */
    List<Product> products = new ArrayList<>();
    /**
     * refreshMessageIcon reads this to choose between the plain and the new-message icon.
     */
    Boolean hasNewMessage = false;
    Handler handler = new HomeHandler(this);

    public static final HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        com.umeng.analytics.MobclickAgent.onPageStart(PAGE_NAME);
        // Clearing ready makes the notice request run only once per instance. Later passes only
        // call bannerView.startTurning(5000l).
        if (ready) {
            ready = false;
            loadNotice();
            scrollView.autoRefresh();
        } else {
            bannerView.startTurning(5000l);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(PAGE_NAME);
        // Banner turning stops while the fragment is paused and resumes in the else branch of
        // onResume.
        bannerView.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, code 1 with result 1 means login succeeded, so the message center opens
        // with code 2. Any return with code 2 triggers a refresh. Code 3 with result 1 opens the
        // invite page. Other results do nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    launchActivityForResult(MessageCenterActivity.class, 2);
                }
                break;
            case 2:
                scrollView.autoRefresh();
                break;
            case 3:
                if (resultCode == 1) {
                    openInvitePage();
                }
                break;
        }
    }

    private void initViews() {
        actionBar = (AbView_t_t_i)getView().findViewById(R.id.abView);
        // messageClickListener is set by a field initializer, which runs at construction, so it is
        // already non-null here.
        actionBar.setRightClickListener(messageClickListener);
        // Must follow the actionBar lookup above, since it writes to actionBar.
        refreshMessageIcon();

        scrollView = (XScrollView)getView().findViewById(R.id.scrollView);
        // Pull-up loading is switched off, and onLoadMore(XScrollView) loads nothing.
        scrollView.setPullLoadEnable(false);
        scrollView.setXScrollViewListener(this);
        // homeview is inflated separately and handed to scrollView. That is why the invite text
        // and product pager are looked up in homeview, while the notice and banner views come from
        // getView().
        View homeview = getLayoutInflater().inflate(R.layout.view_home, null);
        scrollView.setContentView(homeview);

        inviteFriendsText = (TextView) homeview.findViewById(R.id.inviteFriendsText);
        inviteFriendsText.setOnClickListener(this);

        noticeLayout = (LinearLayout) getView().findViewById(R.id.noticeLayout);
        noticeText = (TextView) getView().findViewById(R.id.noticeText);
        cancelNoticeBtn = (ImageButton) getView().findViewById(R.id.cancelNoticeBtn);
        cancelNoticeBtn.setOnClickListener(this);
        // Must follow the noticeLayout and noticeText lookups, because refreshNotice uses both.
        refreshNotice();

        bannerView = (ConvenientBanner) getView().findViewById(R.id.convenientBanner);
        // 根据屏幕尺寸设定幻灯片高度
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        int[] scrSize = ScreenUtils.getScreenSize(getActivity());
        // Integer arithmetic: 1080 gives 345600 / 1029 = 335. The params object is changed in
        // place.
        params.height = (scrSize[0] * 320) / 1029;
        // 初始化banner view
        bannerView.setPages(new BannerHolderFactory(this), banners);
        bannerView.setPageIndicator(new int[]{R.drawable.banner_indicator_nor,
                R.drawable.banner_indicator_focuse});
        bannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        bannerView.setScrollDuration(5000);
        bannerView.setOnItemClickListener(this);

        productPager = (ViewPager) homeview.findViewById(R.id.productViewPager);
        // Uses the rest of scrSize[1] after the banner, the action bar, 95dp and 10sp. For
        // example, with 1920 − 335 − 144 − 285 − 30 the pager gets 1126 px.
        productPager.getLayoutParams().height = scrSize[1] - params.height
                - (int) getResources().getDimension(R.dimen.ab_height) // actionbar高
                - ScreenUtils.dpToPx(getContext(), 95)
                - ScreenUtils.spToPx(getContext(), 10);
        productAdapter = new HomeProductAdapter();
        productPager.setAdapter(productAdapter);
        productIndicator = (CirclePageIndicator) homeview.findViewById(R.id.productIndicator);
        // Bound after setAdapter so the indicator sees the adapter's page count.
        productIndicator.setViewPager(productPager);
    }

    /**
     * 更新通知栏
     */
    final void refreshNotice() {
        if (notice != null) {
            noticeText.setText(notice.getTitle());
            noticeLayout.setVisibility(View.VISIBLE);
            // The listener reads notice when clicked, so it always opens the current notice's
            // link.
            noticeLayout.setOnClickListener(new NoticeClickListener(this));
        } else {
            noticeText.setText("");
            noticeLayout.setVisibility(View.GONE);
            noticeLayout.setOnClickListener(null);
        }
    }

    private void openInvitePage() {
        Intent i = new Intent(getActivity(), WebActivity.class);
        // The URL is the "Invitation" value of the Umeng online configuration parameters.
        String url = com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "Invitation");
        i.putExtra("KEY_Title", "邀请好友");
        i.putExtra("KEY_Url", url);
        startActivity(i);
    }

    /**
     * 设置消息提醒Icon
     */
    final void refreshMessageIcon() {
        actionBar.setRightImg(hasNewMessage ? R.mipmap.icon_msg_new : R.mipmap.icon_msg);
    }

    /**
     * Shared with the action bar in initViews. It checks login on each click.
     */
    View.OnClickListener messageClickListener = new MessageClickListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelNoticeBtn: // 关闭通知栏
                // Hides the strip and drops the notice. The strip's click listener stays attached
                // but cannot be reached while the strip is hidden.
                noticeLayout.setVisibility(View.GONE);
                notice = null;
                break;
            case R.id.inviteFriendsText: // 邀请好友
                // Login goes through request code 3, so onActivityResult opens the invite page
                // after a successful login.
                if (new UserStore(getActivity()).getUser() == null) { // 未登录则跳转登录界面
                    launchActivityForResult(LoginActivity.class, 3);
                } else {
                    openInvitePage();
                }
                break;
        }
    }
    //下拉刷新
    @Override
    public void onRefresh(XScrollView xScrollView) {
        // One getIndex request reloads both the banners and the products.
        loadBannersAndProducts();
    }
    //上拉刷新
    @Override
    public void onLoadMore(XScrollView xScrollView) {
        // Pull-up is disabled in initViews. This only ends any loading state right away.
        scrollView.stopLoading();
    }

    //轮播点击事件
    @Override
    public void onItemClick(int position) {
        // position indexes banners directly, which relies on the banner showing that same list.
        Banner banner = banners.get(position);
        String url = banner.getUrl();
        // A banner with a blank URL does nothing when clicked.
        if (!StringUtil.isBlank(url)) {
            Intent advIntent = new Intent(getActivity(), WebActivity.class);
            advIntent.putExtra("KEY_Url", url);
            advIntent.putExtra("KEY_Title", banner.getName());
            startActivity(advIntent);
        }
    }

    private void loadBannersAndProducts() {
        MiscApi.getIndex(getActivity(), new HomeResponseHandler(this, getActivity()));
    }

    private void loadNotice() {
        CommonApi.getAnnouncement(getActivity(), new NoticeResponseHandler(this, getActivity()));
    }

    //首页幻灯片
    class BannerViewHolder implements com.bigkoo.convenientbanner.holder.Holder<Banner> {
        /**
         * Set in createView and reused by UpdateUI, so UpdateUI is only valid on a holder whose
         * createView has run.
         */
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = HomeFragment.this.getLayoutInflater().inflate(R.layout.item_home_banner, null);
            bannerImage = (ImageView)view.findViewById(R.id.bannerImage);
            return bannerImage;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // Shows icon_banner_empty as the placeholder while the banner's Android image loads.
            ImageLoaderUtil.displayImage(data.getAndroidBanner(),
                    R.mipmap.icon_banner_empty, bannerImage, null);
        }
    }

    //首页产品切换
    class HomeProductAdapter extends RecyclingPagerAdapter {
        /**
         * Shared holder for the page being bound. resetBuyButton writes through it, so that method
         * is only valid during getView.
         */
        ProductViewHolder holder;
        final HomeFragment homeFragment = HomeFragment.this;
        Html.ImageGetter imageGetter = new DrawableImageGetter(this);

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = HomeFragment.this.getLayoutInflater().inflate(
                        R.layout.item_homeproduct_viewpager, null);
                holder = new ProductViewHolder();
                holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout);
                holder.productNameText = (TextView) convertView.findViewById(R.id.productNameText);
                holder.productBadgeText = (TextView) convertView.findViewById(R.id.productBadgeText);
                holder.productTypeImage = (ImageView) convertView.findViewById(R.id.productTypeImage);
                holder.productLimitText = (NumberText) convertView
                        .findViewById(R.id.productLimitText);
                holder.incomePerText = (NumberText) convertView.findViewById(R.id.incomePerText);
                holder.productTagText = (ProductTagText) convertView
                        .findViewById(R.id.productTagText);
                holder.buyBtn = (Button) convertView.findViewById(R.id.buyBtn);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder)convertView.getTag();
            }
            final Product product = products.get(position);
            // Special products get a "起" after the term in the text below and a special tag.
            Boolean isSpecial = Constants.isSpecialProduct(product.getType());
            holder.productNameText.setText(product.getName()); // 产品名称
            ProductViewHelper.setProductTag(HomeFragment.this.getActivity(), product.getFinalStatus(),
                    product.getType(), // 产品标签
                    holder.productTypeImage, product.getBadge(), holder.productBadgeText, isSpecial);
            holder.productTagText.setTags(product.getProductTags()); // 产品标签
            holder.incomePerText.setTextWithPercent(product.getInterestRate().doubleValue()); // 预期收益

            // For example, term 30 with minimum 100.5 on a special product gives "期限30天起 |
            // 起购100元". The cast drops the fraction.
            String subText = String.format("期限%d天%s | 起购%d元", product.getTerm(),
                    isSpecial ? "起" : "", (long)product.getMinAmount());
            SpannableStringBuilder builder = new SpannableStringBuilder(subText);
            // 红色关键词
            for (int i = 0; i < subText.length(); i++) {
                if (StringUtil.isDigits(String.valueOf(subText.charAt(i)))) {
                    builder.setSpan(new ForegroundColorSpan(
                                    HomeFragment.this.getResources().getColor(R.color.red_num)), i, i + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.productLimitText.setText(builder);
            holder.buyBtn.setOnClickListener(new ProductClickListener(this, product));
            if ("PRESELL".equals(product.getFinalStatus())) {
                // Milliseconds until the sale starts. For example, a start at 10:00:00 against a
                // server time of 09:59:00 leaves 60000, which is shown as a countdown on a gray
                // button.
                long restTime = product.getStartTime().getTime() - serverTime;
                if (restTime > 0) {
                    holder.buyBtn.setText("仅剩" + DateUtils.formatDuration(restTime, true));
                    holder.buyBtn.setBackgroundColor(Color.parseColor("#888686"));
                    holder.buyBtn.setTextColor(HomeFragment.this.getResources().getColor(R.color.white));
                } else {
                    // Once the start time has passed, the product is drawn as on sale even though
                    // its status still says PRESELL.
                    resetBuyButton();
                    ProductViewHelper.setProductTag(HomeFragment.this.getActivity(), "ONSELL",
                            product.getType(), holder.productTypeImage, product.getBadge(),
                            holder.productBadgeText, isSpecial);
                }
            } else {
                resetBuyButton();
            }
            return convertView;
        }

        /**
         * Restores the normal buy style. Every branch that skips the countdown calls it, so a
         * recycled page does not keep the gray countdown look.
         */
        private void resetBuyButton() {
            holder.buyBtn.setText(HomeFragment.this.getResources().getString(R.string.buy));
            holder.buyBtn.setBackgroundResource(R.drawable.btn_red_white_r);
            holder.buyBtn.setTextColor(HomeFragment.this.getResources().getColor(R.color.white_red));
        }

        class ProductViewHolder {
            RelativeLayout layout;
            TextView productNameText;
            TextView productBadgeText;
            NumberText incomePerText;
            NumberText productLimitText;
            Button buyBtn;
            ProductTagText productTagText;
            ImageView productTypeImage;
        }

        /**
         * Starts ProductDetailActivity with the product serial in the "Serial" extra.
         */
        void openProductDetail(String serial) {
            Intent i = new Intent(HomeFragment.this.getActivity(), ProductDetailActivity.class);
            i.putExtra("Serial", serial);
            HomeFragment.this.startActivity(i);
        }

        @Override
        public int getCount() {
            return products.size();
        }


    }
}
