/*
 * Click listener bound to one product when it is created; a tap opens that product's detail page
 * through the adapter, using the product's serial.
 */
package com.minedor.shark.fragment;

import android.view.View;

import com.minedor.shark.entity.Product;

class ProductClickListener implements View.OnClickListener {
	
	final HomeFragment.HomeProductAdapter adapter;
	final Product product;
	
	ProductClickListener(HomeFragment.HomeProductAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}
	
	@Override
	public void onClick(View view) {
		adapter.openProductDetail(product.getSerial());
	}
}
