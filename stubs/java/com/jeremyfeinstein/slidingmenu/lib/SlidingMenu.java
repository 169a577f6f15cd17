/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), not the real library:
 * only what this app calls. No drag gestures: the menu is shown or hidden by showMenu/showContent/toggle.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout holding the content (above) view and, over it, the menu (behind) view. The menu lies in a
 * full-size frame that is hidden until the menu is shown; the menu view leaves the behind offset
 * of the content uncovered on its right, and a tap on that strip shows the content again.
 * Showing and hiding may be asked from any thread: off the main thread the change is posted to it.
 */
public class SlidingMenu extends FrameLayout {

	/** Menu on the left of the content. */
	public static final int LEFT = 0;

	/** Touch modes of the content: its margin, the whole screen, or none. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	// Full-size frame over the content, holding the menu view
	private final FrameLayout behindFrame;
	private View content;
	private View menu;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private int shadowWidth;
	private int shadowDrawableRes;
	private int behindOffset;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		behindFrame = new FrameLayout(context);
		behindFrame.setVisibility(View.GONE);
		// Catches taps on the uncovered strip so that they close the menu instead of reaching the content
		behindFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sets the content (above) view, under the menu.
	 */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, 0, params);
	}

	/**
	 * Sets the menu (behind) view.
	 */
	public void setMenu(View view) {
		behindFrame.removeAllViews();
		menu = view;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = behindOffset;
		behindFrame.addView(view, params);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/**
	 * When disabled, the menu is not shown any more (toggle and showMenu do nothing).
	 */
	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawableRes = resId;
	}

	/**
	 * Width of the content left uncovered beside the shown menu, from a dimension resource.
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		if (menu != null) {
			LayoutParams params = (LayoutParams) menu.getLayoutParams();
			params.rightMargin = behindOffset;
			menu.setLayoutParams(params);
		}
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public boolean isMenuShowing() {
		return behindFrame.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		setMenuShown(true);
	}

	public void showContent() {
		setMenuShown(false);
	}

	/**
	 * Shows the menu when the content is showing, and the other way round.
	 */
	public void toggle() {
		if (!isOnMainThread()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					toggle();
				}
			});
			return;
		}
		setMenuShown(!isMenuShowing());
	}

	private void setMenuShown(final boolean shown) {
		if (!isOnMainThread()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					setMenuShown(shown);
				}
			});
			return;
		}
		if (shown && !slidingEnabled) {
			return;
		}
		behindFrame.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	private static boolean isOnMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
