/*
 * Shows one investment's details. onCreate reads the asset id, list index and status color from
 * the launching intent, builds the views, then asks AccountApi for the investment through an
 * AssetDetailHandler bound to this activity. Product facts sit in a list header, and
 * ProtocolAdapter draws the contract rows from the shared protocols list. Tapping the product row
 * opens the product page by serial, and tapping a contract row opens that contract in WebActivity.
 * When statusChanged is set and a status is present, finish hands index, id, status and color back
 * to the caller with result code 1.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.AccountApi;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.core.AppPrefs;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.InvestmentMoneyRoll;
import com.minedor.shark.entity.Protocol;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.minedor.shark.widget.textview.NumberText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产详情页面
 *
 * 包含：
 * 1、基本信息，如名称，开始结束日期等；
 * 2、回款信息；
 * 3、相关合同；
 */
public class AssetDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = AssetDetailActivity.class.getSimpleName();
    /**
     * Page name sent to analytics on resume and pause; both calls use this same string so the
     * page's start and end match.
     */
    private static final String PAGE_NAME = "AssetDetailActivity(资产详情页面)";

    private AbView_t_t_t actionBar;
    private ListView listView;
    private TableRow productNameRow;
    TextView productNameText;
    TextView buyDateText;
    TextView bankNameText;
    TextView startDateText;
    TextView statusText;
    TextView endDateTitleText;
    TextView endDateText;
    NumberText moneyText;
    NumberText incomeText;
    //回款信息
    TextView moneyRollCallStepText;
    TextView moneyRollCallDateText;
    TextView moneyRollUnCallText;
    LinearLayout moneyRollLayout;
    LinearLayout moneyRollCallLayout;
    Button moneyRollCallBtn;
    ProtocolAdapter adapter;

    /**
     * Read from the "AssetId" extra and 0 if absent; it keys every API call, the contract URL and
     * the stage prompt record.
     */
    private long assetId;
    /**
     * Position of this asset in the caller's list; it is not used here and is returned unchanged
     * in the result Intent.
     */
    private int index;
    /**
     * status, color, serial, investmentMoneyRoll and statusChanged are package-private, so other
     * classes in this package, such as the handlers built with this activity, can reach them.
     */
    String status;
    /**
     * Hex color without the leading '#', because updateStatusColor prepends one.
     */
    String color;
    String serial;
    InvestmentMoneyRoll investmentMoneyRoll;
    Boolean statusChanged = false;

    /**
     * Backing list for ProtocolAdapter and onItemClick; it starts empty, so the list shows only
     * the header until it is filled.
     */
    List<Protocol> protocols = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);
        assetId = getIntent().getLongExtra("AssetId", 0);
        index = getIntent().getIntExtra("Index", 0);
        color = getIntent().getStringExtra("Color");
        //初始化视图
        initViews();

        // Runs after initViews because the response fills views that initViews looks up.
        loadDetail();
    }

    @Override
    public void finish() {
        // The result is set inside finish, so every path that closes the page reports a change;
        // with no change or a blank status the default result is left in place.
        if (statusChanged && !StringUtil.isBlank(status)) {
            Intent intent = new Intent();
            intent.putExtra("Index", index);
            intent.putExtra("AssetId", assetId);
            intent.putExtra("Status", status);
            intent.putExtra("Color", color);
            // Result code 1 marks an updated asset, and the caller has to test for exactly 1.
            setResult(1, intent);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.bindBack(this);

        moneyRollCallStepText = (TextView) findViewById(R.id.moneyRollCallStepText);
        moneyRollCallDateText = (TextView) findViewById(R.id.moneyRollCallDateText);
        moneyRollUnCallText = (TextView) findViewById(R.id.moneyRollUnCallText);
        moneyRollLayout = (LinearLayout) findViewById(R.id.moneyRollLayout);
        moneyRollCallLayout = (LinearLayout) findViewById(R.id.moneyRollCallLayout);
        moneyRollCallBtn = (Button) findViewById(R.id.moneyRollCallBtn);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        //添加头部
        View headView = getLayoutInflater().inflate(R.layout.head_asset_detail_listview, null);
        // The header scrolls with the contract rows and takes up the first list positions, which
        // onItemClick subtracts.
        listView.addHeaderView(headView);

        productNameRow = (TableRow) headView.findViewById(R.id.productNameRow);
        productNameRow.setOnClickListener(this);

        productNameText = (TextView) headView.findViewById(R.id.productNameText);
        buyDateText = (TextView) headView.findViewById(R.id.buyDateText);
        bankNameText = (TextView) headView.findViewById(R.id.bankNameText);
        startDateText = (TextView) headView.findViewById(R.id.startDateText);
        statusText = (TextView) headView.findViewById(R.id.statusText);
        // Must run after statusText is found; color was already read from the intent before
        // initViews was called.
        updateStatusColor();
        endDateTitleText = (TextView) headView.findViewById(R.id.endDateTitleText);
        endDateText = (TextView) headView.findViewById(R.id.endDateText);
        moneyText = (NumberText) headView.findViewById(R.id.moneyText);
        incomeText = (NumberText) headView.findViewById(R.id.incomeText);
        // The adapter is set after addHeaderView because older Android versions reject a header
        // added after setAdapter.
        adapter = new ProtocolAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 进入新阶段时提示一次
     */
    void showEnteredStageDialog(final int stage, final String stageName) {
        // The stage is recorded before the dialog appears, so the record exists even if the user
        // never taps the button.
        AppPrefs appPrefs = new AppPrefs(this);
        if (appPrefs.shouldShowAsset(assetId, stage)) {
            appPrefs.saveAssetStatus(assetId, stage);
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setContent(String.format("恭喜您，已进入%s，年化收益又升高了", stageName));
            dialog.setLeftButton("确定",new AssetDetailDialogListener(this,dialog));
            dialog.show();
        }
    }


    /**
     * 更新文字的颜色
     */
    final void updateStatusColor() {
        // A blank color falls back to black; otherwise "FF6600" becomes "#FF6600". A string
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (StringUtil.isBlank(color)) {
            statusText.setTextColor(getResources().getColor(R.color.black));
        } else {
            statusText.setTextColor(Color.parseColor("#" + color));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.productNameRow:
                // serial is blank until the details arrive, so an early tap does nothing.
                if (!StringUtil.isBlank(serial)) {
                    Intent intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("Serial", serial);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions include the header: with one header, position 0 gives -1 and is ignored,
        // and position 1 gives protocol 0.
        int vp = position - listView.getHeaderViewsCount();
        if (vp >= 0 && vp < protocols.size()) {
            Protocol protocol = protocols.get(vp);

            Intent intent = new Intent(this, WebActivity.class);
            // The contract page URL carries the asset id, the contract id and the stored user key
            // as a query parameter.
            intent.putExtra("KEY_Url",
                    String.format("https://www.finance.example/center/financing/%d/%d?userKey=%s",
                            assetId, protocol.getId(),
                            new UserStore(this).getUserKey()
                    )
            );
            intent.putExtra("KEY_Title", protocol.getTitle());
            startActivity(intent);
        }
    }

    /**
     * 加载详情
     */
    final void loadDetail() {
        AccountApi.getInvestment(this, assetId,
                new AssetDetailHandler(this, this, "请稍候...", false, false)
        );
    }

    /**
     * 申请赎回
     */
    final void submitRedeem() {
        // Sends a redemption request for this asset, and RedeemHandler receives the response.
        ProductApi.redeem(this, assetId,
                new RedeemHandler(this, this, "提交赎回请求中...", false, false)
        );
    }

    /**
     * 取消申请赎回
     */
    final void cancelRedeem() {
        // Withdraws a pending redemption for this asset, and CancelRedeemHandler receives the
        // response.
        ProductApi.unredeem(this, assetId,
                new CancelRedeemHandler(this, this, "提交取消赎回请求中...", false, false)
        );
    }

    class ProtocolAdapter extends BaseAdapter {
        /**
         * One holder field is shared by all rows and is reassigned on every getView call, so it
         * only means something during that call.
         */
        ProtocolViewHolder holder;

        @Override
        public int getCount() {
            return protocols.size();
        }

        @Override
        public Object getItem(int position) {
            return getProtocol(position);
        }

        public Protocol getProtocol(int position) {
            return protocols.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so onItemClick's id argument is not used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; recycled views carry
            // their holder in the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_asset_detail_listview, null);
                holder = new ProtocolViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
                convertView.setTag(holder);
            } else {
                holder = (ProtocolViewHolder) convertView.getTag();
            }
            Protocol protocol = getProtocol(position);
            // Only the first contract row shows the "related contracts" label, so the rows read as
            // one labelled group.
            holder.titleText.setText(position == 0 ? "相关合同:" : "");
            holder.contentText.setText(protocol.getTitle());
            return convertView;
        }

        class ProtocolViewHolder {
            TextView titleText;
            TextView contentText;
        }
    }
}
