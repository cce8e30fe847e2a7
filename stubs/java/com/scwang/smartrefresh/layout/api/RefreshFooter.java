// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not the real library.
package com.scwang.smartrefresh.layout.api;

/** A footer view shown below the content while loading more. */
public interface RefreshFooter {

    /** Shows the text for the current load-more state. */
    void setStateText(String text);
}
