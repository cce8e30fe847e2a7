// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not the real library:
// a vertical layout around the content view (the XML child). Pulling down while the content is
// at its top calls the refresh listener; pulling up at its end, or scrolling it to its end, calls
// the load-more listener. finishRefresh / finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Unlike the library, this stub never moves the content under the finger and animates nothing: the
 * header and footer are fixed rows of triggerDistance height that it only shows and hides.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int mode = NONE;
    private View content;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = DensityUtil.dp2px(48);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            // This stub has no switch for loading on reaching the end; in the library,
            // setEnableAutoLoadMore can turn that off.
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    // scrolled to the end of a list that can scroll: load the next page
                    if (!v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header instanceof View) {
            removeView((View) this.header);
        }
        this.header = header;
        if (header instanceof View) {
            ((View) header).setVisibility(GONE);
            addView((View) header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer instanceof View) {
            removeView((View) this.footer);
        }
        this.footer = footer;
        if (footer instanceof View) {
            ((View) footer).setVisibility(GONE);
            addView((View) footer, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance));
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            // The library shows the finish text briefly and then closes the header with an
            // animation; here the header is hidden at once, so this text is never seen.
            header.setStateText(ClassicsHeader.REFRESH_HEADER_FINISH);
            ((View) header).setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        if (footer != null) {
            // As with the header, the footer is hidden at once, with no delayed, animated close
            // like the library's.
            footer.setStateText(success ? ClassicsFooter.REFRESH_FOOTER_FINISH : ClassicsFooter.REFRESH_FOOTER_FAILED);
            ((View) footer).setVisibility(GONE);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private int track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (mode == NONE && Math.abs(dy) > touchSlop && !refreshing && !loading) {
                    if (dy > 0 && enableRefresh && refreshListener != null && !canContentScroll(-1)) {
                        mode = PULL_DOWN;
                    } else if (dy < 0 && loadMoreListener != null && !canContentScroll(1)) {
                        mode = PULL_UP;
                    }
                }
                if (mode == PULL_DOWN && header != null) {
                    ((View) header).setVisibility(VISIBLE);
                    header.setStateText(dy >= triggerDistance ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                }
                break;
            case MotionEvent.ACTION_UP:
                float distance = ev.getY() - downY;
                int pulled = mode;
                mode = NONE;
                if (pulled == PULL_DOWN) {
                    if (distance >= triggerDistance) {
                        startRefresh();
                    } else if (header != null) {
                        ((View) header).setVisibility(GONE);
                    }
                } else if (pulled == PULL_UP && -distance >= triggerDistance) {
                    startLoadMore();
                }
                return pulled;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                if (header != null && !refreshing) {
                    ((View) header).setVisibility(GONE);
                }
                break;
        }
        return mode;
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            ((View) header).setVisibility(VISIBLE);
            header.setStateText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        }
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (loading || refreshing || loadMoreListener == null) {
            return;
        }
        loading = true;
        if (footer != null) {
            ((View) footer).setVisibility(VISIBLE);
            footer.setStateText(ClassicsFooter.REFRESH_FOOTER_LOADING);
        }
        loadMoreListener.onLoadMore(this);
    }
}
