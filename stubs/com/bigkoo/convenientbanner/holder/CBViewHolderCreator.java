package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the banner library's holder creator
 * (com.bigkoo.convenientbanner.holder.CBViewHolderCreator): makes a new page holder (a
 * {@link Holder}) for each page.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
