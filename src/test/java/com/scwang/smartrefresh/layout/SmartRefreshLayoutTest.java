package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list screens rely on: pull down → refresh listener, pull up at the end → load-more listener. */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    private final int[] calls = new int[2];

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        Application app = RuntimeEnvironment.getApplication();
        SmartRefreshLayout layout = new SmartRefreshLayout(app);
        layout.addView(new View(app));
        layout.onFinishInflate();
        layout.setRefreshHeader(new ClassicsHeader(app));
        layout.setRefreshFooter(new ClassicsFooter(app));
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls[0]++;
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls[1]++;
            }
        });

        drag(layout, 300);
        drag(layout, 300); // still refreshing: no second call
        assertEquals(1, calls[0]);
        layout.finishRefresh();
        drag(layout, -300);
        assertEquals(1, calls[1]);
        layout.finishLoadMore(true);
        layout.setEnableRefresh(false);
        drag(layout, 300);
        assertEquals(1, calls[0]);
    }

    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
    }
}
