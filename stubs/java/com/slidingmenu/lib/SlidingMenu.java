/*
 * Replacement for the SlidingMenu library (com.slidingmenu.lib), which no package registry serves.
 * Only the members the app calls. The menu is a view beside the content: shown, it covers the
 * content but for the behind offset, with a shadow at its edge and the content dimmed by the fade.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;

	private final View fade;
	private final LinearLayout behind;
	private final FrameLayout menu;
	private final View shadow;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;

	public SlidingMenu(Context context) {
		super(context);
		fade = new View(context);
		fade.setBackgroundColor(Color.BLACK);
		// A tap on the dimmed content closes the menu.
		fade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		menu = new FrameLayout(context);
		shadow = new View(context);
		behind = new LinearLayout(context);
		behind.addView(menu, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		behind.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(fade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		showMenu(false);
	}

	/** The activity's content, placed under the menu. */
	public void setContent(View content) {
		if (getChildCount() > 2) {
			removeViewAt(0);
		}
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		shadow.requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The part of the content that stays in sight while the menu is shown. */
	public void setBehindOffsetRes(int resId) {
		((LayoutParams) behind.getLayoutParams()).rightMargin = getResources()
				.getDimensionPixelSize(resId);
		behind.requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		fade.setAlpha(fadeDegree);
	}

	/** Inflates the menu's layout, in place of any earlier one. */
	public void setMenu(int layoutResId) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void toggle() {
		showMenu(!isMenuShowing());
	}

	private void showMenu(boolean show) {
		behind.setVisibility(show ? VISIBLE : GONE);
		fade.setVisibility(show ? VISIBLE : GONE);
	}
}
