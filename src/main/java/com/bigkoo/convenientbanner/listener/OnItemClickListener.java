package com.bigkoo.convenientbanner.listener;

/**
 * Callback for a click on one banner item, identified by its index.
 */
public interface OnItemClickListener {
    void onItemClick(int index);
}
