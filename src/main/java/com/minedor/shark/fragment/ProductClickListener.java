package com.minedor.shark.fragment;

import android.view.View;

import com.minedor.shark.entity.Product;

/**
 * Click listener bound to one product; a tap opens that product's detail by its serial.
 */
class ProductClickListener implements View.OnClickListener {
	
	final HomeFragment.HomeProductAdapter holder;
	final Product product;
	
	ProductClickListener(HomeFragment.HomeProductAdapter holder, Product product) {
		this.holder = holder;
		this.product = product;
	}
	
	@Override
	public void onClick(View view) {
		holder.openProductDetail(product.getSerial());
	}
}
