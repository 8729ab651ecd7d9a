package com.minedor.shark.fragment;

import com.bigkoo.convenientbanner.b.a;

/**
 * Each call makes a new BannerViewHolder tied to the fragment, so every banner page keeps its own
 * ImageView.
 */
class BannerHolderFactory implements a {
    final HomeFragment homeFragment;

    BannerHolderFactory(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public Object a() {
        return newHolder();
    }

    public HomeFragment.BannerViewHolder newHolder() {
        return homeFragment.new BannerViewHolder();
    }
}
