/*
 * Replacement for SwipeListView (com.fortysevendeg.swipelistview), which no package registry
 * serves. Each row is a FrameLayout whose first child is the back view and whose last child is
 * the front view. A tap on a closed row calls onClickFrontView; a swipe to the right slides its
 * front view aside to show the back view; a tap on an open row's back calls onClickBackView,
 * unless one of the back view's own buttons takes it.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_ACTION_REVEAL = 0;

	private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
	private int swipeMode = SWIPE_MODE_RIGHT;
	private int offsetLeft, offsetRight;
	private long animationTime;
	private final Set<Integer> opened = new HashSet<Integer>();
	private final int touchSlop;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setOffsetLeft(int offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	/** How much of the front view stays in sight when a row is opened to the right. */
	public void setOffsetRight(int offsetRight) {
		this.offsetRight = offsetRight;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only an open row lets its back view's buttons take the touch.
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		return !opened.contains(position) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list keeps its own scrolling; a tap or a swipe is told apart when the finger lifts.
		super.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
				if (opened.contains(downPosition)) {
					listener.onClickBackView(downPosition);
				} else {
					listener.onClickFrontView(downPosition);
				}
			} else if (dx > Math.abs(dy) && swipeMode == SWIPE_MODE_RIGHT
					&& !opened.contains(downPosition)) {
				openAnimate(downPosition);
			}
			downPosition = INVALID_POSITION;
		}
		return true;
	}

	private void openAnimate(int position) {
		View front = frontView(position);
		if (front == null) {
			return;
		}
		listener.onStartOpen(position, SWIPE_ACTION_REVEAL, true);
		opened.add(position);
		front.animate().translationX(getWidth() - offsetRight).setDuration(animationTime);
		listener.onOpened(position, true);
	}

	public void closeAnimate(int position) {
		View front = frontView(position);
		if (front == null || !opened.remove(position)) {
			return;
		}
		listener.onStartClose(position, true);
		front.animate().translationX(0).setDuration(animationTime);
		listener.onClosed(position, true);
	}

	private View frontView(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		return row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(((ViewGroup) row)
				.getChildCount() - 1) : null;
	}
}
