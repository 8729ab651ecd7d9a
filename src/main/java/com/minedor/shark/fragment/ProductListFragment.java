/*
 * Shows one paged list of products of a single type, which is passed to newInstance and kept in
 * the arguments. Pull-to-refresh asks the product API for page 1, and load-more asks for nextPage,
 * 20 items a page. Each request uses a new ProductListCallback, which fills products, nextPage,
 * loadState and lastRefreshTime directly; that is why those fields are package-private. Tapping a
 * row opens ProductDetailActivity with the product's serial. The data fields outlive the view, so
 * a rebuilt view shows the held products and load state again.
 */
package com.minedor.shark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.core.Constants;
import com.minedor.shark.core.ProductViewHelper;
import com.minedor.shark.entity.Product;
import com.minedor.shark.ui.base.BaseFragment;
import com.minedor.shark.ui.ProductDetailActivity;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.State;
import com.tom.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.XListViewListener {

	/**
	 * The key under which newInstance stores the type and from which onCreate() reads it back.
	 */
	private final static String ARG_TYPE = "Type";

	private int type;

	ImageView emptyImage;
	XListView listView;
	ProductAdapter adapter;

	/**
	 * Load-more state returned by the list view after each response; it is null until the first
	 * response, and it is kept here so initViews can hand it to a rebuilt list.
	 */
	State loadState;
	List<Product> products = new ArrayList<Product>();

	/**
	 * Page to request on load-more; the callback sets it to one past the last page received.
	 */
	int nextPage = 1;
	/**
	 * Starts at creation time, so the age check in onResume cannot fire during the first ten
	 * minutes; the callback resets it after each successful load.
	 */
	long lastRefreshTime = System.currentTimeMillis();

	public final static ProductListFragment newInstance(int type) {
		ProductListFragment productFm = new ProductListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_TYPE, type);
		productFm.setArguments(bundle);
		return productFm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt(ARG_TYPE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_products, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When ready is set it is cleared first, so this refresh runs once for it; later resumes
		// fall through to the age check.
		if (ready) {
			ready = false;
			listView.autoRefresh();
		}
		else {
			// refresh when the list is older than ten minutes
			if (System.currentTimeMillis() - lastRefreshTime > 600000L) {
				listView.autoRefresh();
			}
		}
	}

	private void initViews() {
		emptyImage = (ImageView) getView().findViewById(R.id.emptyImage);
		listView = (XListView) getView().findViewById(R.id.listView);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setLoadState(loadState);
		adapter = new ProductAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions count the list's header views, so with one header, position 1 is product
		// 0. The range check also drops taps on header or footer rows.
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0 && index < products.size()) {
			Product product = products.get(index);
			Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
			intent.putExtra("Serial", product.getSerial());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh(XListView listView) {
		// Requesting page 1 makes the callback clear the list before adding.
		loadProducts(1);
	}

	@Override
	public void onLoadMore(XListView listView) {
		loadProducts(nextPage);
	}

	private void loadProducts(int pageNum) {
		// Page size is fixed at 20, and a new callback per request ties each response to this
		// fragment.
		ProductApi.getMoreProducts(getActivity(), type, pageNum, 20, new ProductListCallback(this, getActivity()));
	}

	class ProductAdapter extends BaseAdapter {

		/**
		 * Reused across getView calls; it only points at the holder of the row being bound.
		 */
		ViewHolder holder;

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return getProduct(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public Product getProduct(int position) {
			return products.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated once and its child views are cached in the tag, so recycled
			// rows only rebind.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.productNameText);
				holder.badgeText = (TextView) convertView.findViewById(R.id.productBadgeText);
				holder.repayTipText = (TextView) convertView.findViewById(R.id.repayTipText);
				holder.typeImage = (ImageView) convertView.findViewById(R.id.productTypeImage);
				holder.limitText = (NumberText) convertView.findViewById(R.id.limitText);
				holder.interestText = (NumberText) convertView.findViewById(R.id.interestText);
				holder.extraInterestText = (NumberText) convertView.findViewById(R.id.extraInterestText);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			Product product = getProduct(position);
			// The same flag picks the repayment tip and adds 起 after the term in the limit text.
			Boolean isSpecialProduct = Constants.isSpecialProduct(product.getType());
			holder.nameText.setText(product.getName());
			ProductViewHelper.setProductTag(getActivity(), product.getFinalStatus(), product.getType(), holder.typeImage,
					product.getBadge(), holder.badgeText, isSpecialProduct);
			holder.repayTipText.setText(isSpecialProduct ? "可按期赎回" : "到期自动还款");
			holder.interestText.setTextWithPattern(product.getInterestRate(), "0.00");
			// The bonus rate is a fraction: 0.015 becomes +1.5%, formatted with one decimal.
			double bonus = product.getBonusRate().doubleValue();
			if (bonus > 0) {
				holder.extraInterestText.setVisibility(View.VISIBLE);
				holder.extraInterestText.setText("+" + NumberFormatUtil.format(bonus * 100, "0.0", null) + "%");
			}
			else {
				// INVISIBLE keeps the row's layout space, and clearing the text stops a recycled
				// row from showing another product's bonus.
				holder.extraInterestText.setVisibility(View.INVISIBLE);
				holder.extraInterestText.setText("");
			}
			// 红色数字
			String limit = String.format("%d天%s%d元起购", product.getTerm(), (isSpecialProduct) ? "起" : "", (long) product
					.getMinAmount());
			// For a term of 30 and a minimum of 100.0 the text is 30天100元起购, or 30天起100元起购 for
			// special products; minAmount is cast to long, which drops any fraction.
			SpannableStringBuilder spanText = new SpannableStringBuilder(limit);
			// Tests one character at a time, so each digit gets its own one-character span and the
			// non-digit characters keep the default colour.
			for (int i = 0; i < limit.length(); i++) {
				if (StringUtil.isDigits(String.valueOf(limit.charAt(i)))) {
					spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), i, i + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			holder.limitText.setText(spanText);
			return convertView;
		}

		class ViewHolder {
			TextView nameText;
			TextView badgeText;
			TextView repayTipText;
			ImageView typeImage;
			NumberText limitText;
			NumberText interestText;
			NumberText extraInterestText;
		}
	}
}
