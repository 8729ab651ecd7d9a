package com.tom.xlistview;

/**
 * Stand-in for the pull-to-refresh library's load state (com.tom.xlistview.State): whether a list
 * may load more pages. The app keeps it and hands it back to a rebuilt XListView.
 */
public enum State {
    HAS_MORE, NO_MORE
}
