/*
 * Shows a paged list of the user's prize records that can be filtered by prize type and by payout
 * status. The two spinners write the selected positions into typeFilter and flagFilter, and any
 * change clears the shared records list and asks the XListView to refresh. Refresh and load-more
 * callbacks go through loadRecords, which turns the filter positions into request codes and calls
 * ProductApi.getPrizeList with a PrizeRecordsResponseHandler built from this activity.
 * RecordAdapter draws rows straight from the records list, and tapping a row opens
 * PrizeDetailActivity for that record's id.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.entity.Prize;
import com.minedor.shark.entity.PrizeRecord;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.ImageLoaderUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录界面
 *
 */
public class PrizeRecordsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, XListView.XListViewListener {
    
    private final static String TAG = "PrizeRecordsActivity";
    /**
     * Page name reported to the analytics SDK; onResume and onPause must stay paired so each page
     * start has a matching end.
     */
    private final static String PAGE_NAME = "PrizeRecordsActivity(中奖记录页面)";
    
    private AbView_t_t_t actionBar;
    private Spinner typeSpinner;
    private Spinner flagSpinner;
    
    ImageView emptyImage;
    XListView listView;
    
    RecordAdapter adapter;
    
    /**
     * Page number for load-more requests; reloadData resets it to 1 together with clearing
     * records.
     */
    int pageIndex = 1;
    /**
     * Selected spinner positions, not server codes; loadRecords maps them. Both start at 0 to
     * match the spinners' initial first entry.
     */
    private int typeFilter = 0;
    private int flagFilter = 0;
    
    /**
     * Backing list shared with RecordAdapter, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    List<PrizeRecord> records = new ArrayList<PrizeRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_records);
        initViews();
        // Triggers the first load as soon as the views are wired, using the default "all" filters.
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
        
        typeSpinner = (Spinner) findViewById(R.id.typeSpinner);
        // Array order matters: loadRecords sends positions 1 to 8 as the classify id unchanged and
        // treats 0 and 9 specially.
        StringArrayAdapter typeAdapter = new StringArrayAdapter(new String[] {"全部类型", "现金", "红包", "财宝宝", "实物", 
                "利息卡(增长率)", "利息卡(翻倍)", "话费充值", "代金券", "其他"});
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(this);
        
        flagSpinner = (Spinner) findViewById(R.id.flagSpinner);
        // Position 1 ("未发放") becomes flag 0 and position 2 becomes flag 1 in loadRecords.
        StringArrayAdapter flagAdapter = new StringArrayAdapter(new String[] {"全部状态", "未发放", "已发放"});
        flagSpinner.setAdapter(flagAdapter);
        flagSpinner.setOnItemSelectedListener(this);
        
        emptyImage = (ImageView) findViewById(R.id.emptyImage);
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        
    }
    
    /**
     * Resets paging and empties the list before refreshing, so rows from the old filter don't stay
     * on screen while the new request runs.
     */
    private void reloadData() {
        pageIndex = 1;
        records.clear();
        adapter.notifyDataSetChanged();
        listView.autoRefresh();
    }

    // pull-to-refresh: always starts again from the first page
    @Override
    public void onRefresh(XListView xListView) {
        loadRecords(1);
    }

    // load more: requests the current page index
    @Override
    public void onLoadMore(XListView xListView) {
        // Uses the field value, which reloadData resets and nothing in this class advances.
        loadRecords(pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views; with one header, tapping position 1 maps to records
        // index 0. The bounds check ignores taps on the header or footer.
        position = position - listView.getHeaderViewsCount();
        if (position >= 0 && position < records.size()) {
            PrizeRecord record = records.get(position);
            Intent intent = new Intent(this, PrizeDetailActivity.class);
            intent.putExtra("Id", record.getId());
            startActivity(intent);
        }
    }

    /**
     * Both spinners share this listener, so the source is told apart by view id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.typeSpinner: {
                // A spinner reports its initial selection of position 0; since the filter already
                // holds 0, this guard skips a second load on startup and on re-selecting the same
                // entry.
                if (typeFilter != position) {
                    typeFilter = position;
                    reloadData();
                }
                break;
            }
            case R.id.flagSpinner: {
                if (flagFilter != position) {
                    flagFilter = position;
                    reloadData();
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }

    /**
     * The parameter shadows the pageIndex field, so the request uses whatever page the caller
     * passed.
     */
    private void loadRecords(int pageIndex) {
        int flag = 0;
        // first entry means all types (-1), the last one ("其他") maps to 0
        int prizeClassifyId = typeFilter == 0 ? -1 : (typeFilter == 9 ? 0 : typeFilter);
        // Example: flagFilter 0 gives -1 (all statuses), 1 gives 0, 2 gives 1; any other position
        // falls back to -1.
        if (flagFilter == 0) {
            flag = -1;
        } else if (flagFilter == 1) {
            flag = 0;
        } else if (flagFilter == 2) {
            flag = 1;
        } else {
            flag = -1;
        }
        // Requests 25 records per page with the activity serving as both context and list callback
        // target for the handler.
        ProductApi.getPrizeList(this, flag, prizeClassifyId, pageIndex, 25, new PrizeRecordsResponseHandler(this, this));
    }
    
    
    
    /**
     * Simple adapter for the filter spinners; BaseAdapter's drop-down view falls back to getView,
     * so both the closed spinner and its list use the same row layout.
     */
    class StringArrayAdapter extends BaseAdapter {
        
        SpinnerHolder holder;
        String[] items;
        
        public StringArrayAdapter(String[] strArray) {
            items = strArray;
        }

        @Override
        public int getCount() {
            // A null array yields an empty spinner instead of a crash.
            return items == null ? 0 : items.length;
        }

        public String getItemText(int position) {
            return items[position];
        }
        
        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: inflate and cache child views once, then read them back
            // from the tag on recycled rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_prize_records_spinner, null);
                holder = new SpinnerHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                convertView.setTag(holder);
            } else {
                holder = (SpinnerHolder) convertView.getTag();
            }

            String item = getItemText(position);
            holder.nameText.setText(item);

            return convertView;
        }
        
        class SpinnerHolder {
            TextView nameText;
        }
        
    }
    
    
    /**
     * Reads the activity's records list directly, so its count and rows always reflect that list's
     * current contents.
     */
    class RecordAdapter extends BaseAdapter {
        
        /**
         * Shared field overwritten on every getView call; it only holds the holder of the row
         * being bound.
         */
        RecordHolder holder;
        
        @Override
        public int getCount() {
            return records.size();
        }

        public PrizeRecord getRecord(int position) {
            return records.get(position);
        }
        
        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_prize_records_listview, null);
                holder = new RecordHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.prizeImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.prizeNameText);
                holder.statusText = (TextView) convertView.findViewById(R.id.prizeStatusText);
                holder.dateText = (TextView) convertView.findViewById(R.id.prizeDateText);
                convertView.setTag(holder);
            } else {
                holder = (RecordHolder) convertView.getTag();
            }

            PrizeRecord record = getRecord(position);
            Prize prize = record.getPrize();

            // Shows a default image until the prize image is loaded or if it can't be loaded.
            ImageLoaderUtil.displayImage(prize.getImage(), R.mipmap.icon_default_img1, holder.imageView, null);
            holder.nameText.setText(prize.getPrizeName());
            holder.statusText.setText(record.getStatusStr());
            // Status is matched by its display text: "未发放" gets the red background, every other
            // status gets the gray one.
            holder.statusText.setBackgroundResource("未发放".equals(record.getStatusStr()) 
                    ? R.drawable.bg_red_r2 : R.drawable.bg_gray_l_r2);
            // Prefixes the formatted creation date with the "中奖时间" label.
            holder.dateText.setText("中奖时间: " + DateUtils.format(record.getCreateDate()));

            return convertView;
        }
        
        class RecordHolder {
            ImageView imageView;
            TextView nameText;
            TextView statusText;
            TextView dateText;
        }
        
    }
    
}
