/*
 * Stand-in for the badge view library (android-viewbadger's BadgeView), not the real library: only what this app calls.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge over the top-right corner of a target view. The target is moved into a
 * FrameLayout that takes its place (same index and layout params) in the target's parent, and the
 * badge lies in that frame. The badge starts hidden: show() shows it, hide() hides it.
 */
public class BadgeView extends TextView {

	private final FrameLayout.LayoutParams badgeParams;

	/**
	 * @param target a view that has a parent
	 */
	public BadgeView(Context context, View target) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		int padding = dip(5);
		setPadding(padding, 0, padding, 0);
		setBadgeBackgroundColor(Color.RED);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);

		FrameLayout container = new FrameLayout(context);
		container.setClipChildren(false);
		parent.addView(container, index, targetParams);
		container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		container.addView(this, badgeParams);
	}

	/**
	 * Sets a rounded background of the given colour.
	 */
	public void setBadgeBackgroundColor(int color) {
		float r = dip(8);
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(
				new float[] { r, r, r, r, r, r, r, r }, null, null));
		background.getPaint().setColor(color);
		setBackground(background);
	}

	/**
	 * Sets the distances, in dp, from the right and top edges of the target.
	 */
	public void setBadgeMargin(int horizontal, int vertical) {
		badgeParams.rightMargin = dip(horizontal);
		badgeParams.topMargin = dip(vertical);
		setLayoutParams(badgeParams);
	}

	/** Shows the badge. */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	/** Hides the badge. */
	public void hide() {
		setVisibility(View.GONE);
	}

	private int dip(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
