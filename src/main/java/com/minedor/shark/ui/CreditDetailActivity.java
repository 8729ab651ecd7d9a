/*
 * Lists the user's credit changes in a paged pull-to-refresh list under a header with the balance
 * and a rules button. onCreate builds the views and asks the list to refresh. Refresh requests
 * page 1 and load-more requests pageIndex, 25 rows each, through AccountApi with a
 * CreditDetailResponseHandler bound to this activity. OperationAdapter draws the shared operations
 * list, showing gains in red with a plus sign and losses in black. The rules button opens a web
 * dialog whose URL comes from online config.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.AccountApi;
import com.minedor.shark.entity.CreditOperation;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.WebDialog;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 财宝宝明细
 */
public class CreditDetailActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

    private static final String TAG = CreditDetailActivity.class.getSimpleName();
    /**
     * Page name sent to analytics on resume and pause; both calls use the same string so the
     * page's start and end match.
     */
    private static final String PAGE_NAME = "CreditDetailActivity(财宝宝明细页面)";
    private AbView_t_t_t actionBar;
    TextView integralText;
    XListView listView;
    ImageView emptyImage;
    private Button earnIntegralMethodBtn;
    OperationAdapter adapter;
    //查询参数
    int pageIndex = 1;
    /**
     * Backing list for OperationAdapter; it is package-visible so the response handler built with
     * this activity can reach it.
     */
    List<CreditOperation> operations = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_detail);
        initViews();
        // Runs after initViews so the listener and adapter exist before the list is asked to
        // refresh.
        listView.autoRefresh();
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
        emptyImage = (ImageView) findViewById(R.id.emptyImage);
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        //添加头部
        View headView = getLayoutInflater().inflate(R.layout.head_credit_detail_listview, null);
        // The header is added before setAdapter because older Android versions reject a header
        // added afterwards.
        listView.addHeaderView(headView);
        integralText = (TextView) headView.findViewById(R.id.integralText);
        earnIntegralMethodBtn = (Button) headView.findViewById(R.id.earnInegralMethodBtn);
        earnIntegralMethodBtn.setOnClickListener(this);
        adapter = new OperationAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.earnInegralMethodBtn:
                // The rules URL comes from the online config key "Url_Integral_rules", so it can
                // change without a new build.
                String url = com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "Url_Integral_rules");
                // A blank or missing config value shows no dialog.
                if (!StringUtil.isBlank(url)) {
                    WebDialog dialog = new WebDialog(this);
                    dialog.setTitle("财宝宝规则");
                    dialog.loadUrl(url);
                    dialog.setSureButton("知道了", new CreditDetailDismissListener(this,dialog));
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onRefresh(XListView xListView) {
        // A refresh always restarts from page 1, whatever pageIndex holds.
        loadOperations(1);
    }

    @Override
    public void onLoadMore(XListView xListView) {
        loadOperations(pageIndex);
    }

    private void loadOperations(int page) {
        // Each request asks for 25 rows of the given page, and the handler receives this activity
        // twice.
        AccountApi.getCredits(this,
                page, 25, new CreditDetailResponseHandler(this,this));
    }


    class OperationAdapter extends BaseAdapter {
        /**
         * One holder field serves all rows and is reassigned on each getView call.
         */
        OperationViewHolder holder;

        @Override
        public int getCount() {
            return operations.size();
        }

        @Override
        public Object getItem(int position) {
            return getOperation(position);
        }

        public CreditOperation getOperation(int position) {
            return operations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; recycled views carry
            // their holder in the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_credit_detail_listview, null);
                holder = new OperationViewHolder();
                holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
                holder.eventText = (TextView) convertView.findViewById(R.id.eventText);
                holder.typeText = (TextView) convertView.findViewById(R.id.typeText);
                holder.integralText = (NumberText) convertView.findViewById(R.id.integralText);
                convertView.setTag(holder);
            } else {
                holder = (OperationViewHolder) convertView.getTag();
            }
            CreditOperation operation = getOperation(position);
            holder.dateText.setText(DateUtils.formatDate(operation.getCreateDate()));
            holder.eventText.setText(operation.getDescription());
            holder.typeText.setText(operationLabel(operation.getOperation()));
            int changes = operation.getCreditChanges();
            // Zero counts as a gain: 10 shows "+10" and 0 shows "+0", both red, while -5 shows
            // "-5" in black because the int already carries its sign.
            if (changes >= 0) {
                //红色
                holder.integralText.setTextColor(0xFFDF1D1D);
                holder.integralText.setText("+" + changes);
            } else {
                //黑色
                holder.integralText.setTextColor(getResources().getColor(R.color.black));
                holder.integralText.setText("" + changes);
            }
            return convertView;
        }

        /**
         * BUY maps to the income label and CONSUME to the expense label; any other code gives an
         * empty label. The code must be non-null because equals is called on it.
         */
        private String operationLabel(String operation) {
            String label = "";
            if (operation.equals("BUY")) {
                label = "收入";
            } else if (operation.equals("CONSUME")) {
                label = "支出";
            }
            return label;
        }

        class OperationViewHolder {
            TextView dateText;
            TextView eventText;
            TextView typeText;
            NumberText integralText;
        }
    }

}
