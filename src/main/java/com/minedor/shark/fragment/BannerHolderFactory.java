/*
 * Supplies ConvenientBanner with its page holders: each createHolder call returns a new
 * HomeFragment.BannerViewHolder bound to the given fragment.
 */
package com.minedor.shark.fragment;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BannerHolderFactory implements CBViewHolderCreator {
    final HomeFragment homeFragment;

    BannerHolderFactory(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public Object createHolder() {
        return newHolder();
    }

    public HomeFragment.BannerViewHolder newHolder() {
        return homeFragment.new BannerViewHolder();
    }
}
