// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not the real library.
package com.scwang.smartrefresh.layout.api;

/** A header view shown above the content while pulling down and refreshing. */
public interface RefreshHeader {

    /** Shows the text for the current refresh state. */
    void setStateText(String text);
}
