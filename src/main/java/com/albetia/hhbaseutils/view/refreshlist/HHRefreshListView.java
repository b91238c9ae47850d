/*
 * Pull-to-refresh list. A header inflated in the constructor is hidden by a negative top padding
 * equal to its height and revealed by dragging down while firstVisibleItem is 0. onTouchEvent
 * moves through IDLE, PULL, RELEASE and REFRESHING via showState, which sets padding, progress
 * visibility and text together. Releasing in RELEASE calls onRefresh, and refreshComplete hides
 * the header again. The caller must feed setFirstVisibleItem from its scroll listener, because the
 * field starts at 0 and nothing here updates it.
 */
package com.albetia.hhbaseutils.view.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.R;

/**
 * 下拉刷新的ListView：列表在顶部(setFirstVisibleItem为0)时下拉出头部，拉够头部高度后松开即刷新，
 * 回调OnRefreshListener.onRefresh()；刷新完后调用refreshComplete()收起头部
 */
public class HHRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final View headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final int headerHeight;
    private OnRefreshListener onRefreshListener;
    private int firstVisibleItem;
    /**
     * -1 means no drag is being tracked.
     */
    private float downY = -1;
    private int state = IDLE;

    public HHRefreshListView(Context context) {
        this(context, null);
    }

    public HHRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = View.inflate(context, R.layout.hh_layout_refresh_header, null);
        headerText = headerView.findViewById(R.id.hh_tv_refresh);
        headerProgress = headerView.findViewById(R.id.hh_pb_refresh);
        // Spec 0 is UNSPECIFIED with size 0, which gives the header its natural height before it
        // has a parent.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // The header is added as not selectable, so taps on it do nothing.
        addHeaderView(headerView, null, false);
        showState(IDLE, -headerHeight);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 由列表的OnScrollListener传入第一个可见项
     */
    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    /**
     * 刷新完成，收起头部
     */
    public void refreshComplete() {
        showState(IDLE, -headerHeight);
    }

    protected boolean isRefreshing() {
        return state == REFRESHING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only when the list is at its top; otherwise a later MOVE can
                // start it once the list is back at item 0.
                downY = firstVisibleItem == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && firstVisibleItem == 0) {
                    downY = ev.getY();
                }
                // With no listener, or during a refresh, the gesture falls through to normal list
                // scrolling.
                if (onRefreshListener != null && state != REFRESHING && downY >= 0) {
                    // Halving makes the header follow at half the finger's speed: with a 60 px
                    // header, 150 px of drag gives distance 75, RELEASE and padding 15, while 80
                    // px gives 40, PULL and padding -20.
                    int distance = (int) ((ev.getY() - downY) / 2);
                    if (distance > 0) {
                        showState(distance >= headerHeight ? RELEASE : PULL, distance - headerHeight);
                        setSelection(0);
                        // Consuming the move keeps the list from scrolling while the header is
                        // being pulled.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // RELEASE is set only inside the branch that checks onRefreshListener, so a
                // listener is present when onRefresh runs.
                if (state == RELEASE) {
                    showState(REFRESHING, 0);
                    onRefreshListener.onRefresh();
                } else if (state == PULL) {
                    showState(IDLE, -headerHeight);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void showState(int newState, int topPadding) {
        state = newState;
        headerView.setPadding(0, topPadding, 0, 0);
        headerProgress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
        switch (newState) {
            case RELEASE:
                headerText.setText(R.string.hh_refresh_release);
                break;
            case REFRESHING:
                headerText.setText(R.string.hh_refresh_ing);
                break;
            default:
                headerText.setText(R.string.hh_refresh_pull);
                break;
        }
    }
}
