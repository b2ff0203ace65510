package norbeto.ums.com.ffdzpay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView with a header row and a load-more footer, so item positions are the data index + 1.
 * Pulling the list down from its top stretches the header and, once pulled far enough, asks the
 * listener to refresh on release. Scrolling to the end shows the footer and asks the listener to
 * load more; hideFooterView ends that.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onDownPullRefresh();

        void onLoadingMore();
    }

    private View headerView;
    private View footerProgress;
    private OnRefreshListener onRefreshListener;
    private boolean isLoadingMore;
    private float downY = -1;
    private int refreshDistance;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new View(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        FrameLayout footer = new FrameLayout(context);
        footerProgress = new ProgressBar(context);
        footerProgress.setPadding(0, refreshDistance / 6, 0, refreshDistance / 6);
        footerProgress.setVisibility(GONE);
        footer.addView(footerProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Ends a load-more: the footer goes away and the next scroll to the end asks again.
     */
    public void hideFooterView() {
        footerProgress.setVisibility(GONE);
        isLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !isLoadingMore && onRefreshListener != null
                && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            isLoadingMore = true;
            footerProgress.setVisibility(VISIBLE);
            setSelection(getCount() - 1);
            onRefreshListener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean atTop = getFirstVisiblePosition() == 0 && headerView.getTop() >= 0;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The pull is measured from where the list reached its top.
            if (downY < 0 || !atTop) {
                downY = ev.getY();
            }
            if (atTop) {
                setHeaderHeight(Math.max((int) (ev.getY() - downY) / 2, 0));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean refresh = action == MotionEvent.ACTION_UP
                    && headerView.getLayoutParams().height >= refreshDistance;
            downY = -1;
            setHeaderHeight(0);
            if (refresh && onRefreshListener != null) {
                onRefreshListener.onDownPullRefresh();
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        if (headerView.getLayoutParams().height != height) {
            headerView.getLayoutParams().height = height;
            headerView.requestLayout();
        }
    }
}
