/*
 * Takes a product list response and writes it straight into a ProductListFragment's
 * package-private fields. A status of 0 replaces the list on page 1 or appends on later pages,
 * records the refresh time, and sets nextPage and the load-more state. Any other status shows the
 * server's error message. dismissDialog also stops the list's loading indicator and shows the
 * empty image while no products are held.
 */
package com.minedor.shark.fragment;

import android.content.Context;
import android.view.View;

import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.Product;
import com.minedor.shark.entity.ProductObj;
import com.minedor.shark.entity.ProductPage;

import java.util.List;

import org.apache.http.Header;

class ProductListCallback extends ApiResponseHandler {

	final ProductListFragment fragment;

	ProductListCallback(ProductListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void dismissDialog() {
		super.dismissDialog();
		fragment.listView.stopLoading();
		// show the empty image when there are no products
		fragment.emptyImage.setVisibility(fragment.products.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		ProductObj productObj = com.alibaba.fastjson.JSON.parseObject(content, ProductObj.class);
		if (productObj.getStatus() == 0) {
			fragment.lastRefreshTime = System.currentTimeMillis();

			ProductPage page = productObj.getPager();
			int pageNumber = page.getPageNumber();
			int pageCount = page.getPageCount();
			if (pageNumber == 1) {
				fragment.products.clear();
			}
			List<Product> productList = page.getList();
			if (productList != null) {
				fragment.products.addAll(productList);
			}
			// For example, page 2 of 5 sets nextPage to 3 and enables load-more, while page 5 of 5
			// disables it.
			if (pageNumber < pageCount) {
				// hasMore
				fragment.nextPage = pageNumber + 1;
				fragment.loadState = fragment.listView.enableLoadMore();
			}
			else {
				// has no more
				fragment.loadState = fragment.listView.disableLoadMore();
			}
			// update listView
			fragment.adapter.notifyDataSetChanged();
		}
		else {
			fragment.showToast(productObj.getErrorMsg());
		}
	}
}
