/*
 * Stand-in for SwipeListView (com.fortysevendeg.swipelistview.SwipeListView), not the real library:
 * only what this app calls. No swipe gestures; rows are chosen through ListView's multiple choice.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A ListView whose checked rows can be dismissed together: dismissSelected() hands the checked
 * positions, in reverse order, to the listener's onDismiss and unchecks them. The swipe settings are only kept.
 */
public class SwipeListView extends ListView {

	private BaseSwipeListViewListener swipeListener;
	private int swipeMode;
	private int swipeActionLeft;
	private int swipeActionRight;
	private float offsetLeft;
	private float offsetRight;
	private long animationTime;
	private boolean openOnLongPress;

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		swipeListener = listener;
	}

	public void setSwipeMode(int mode) {
		swipeMode = mode;
	}

	public void setSwipeActionLeft(int action) {
		swipeActionLeft = action;
	}

	public void setSwipeActionRight(int action) {
		swipeActionRight = action;
	}

	public void setOffsetLeft(float offset) {
		offsetLeft = offset;
	}

	public void setOffsetRight(float offset) {
		offsetRight = offset;
	}

	public void setAnimationTime(long time) {
		animationTime = time;
	}

	public void setSwipeOpenOnLongPress(boolean open) {
		openOnLongPress = open;
	}

	/**
	 * Brings a reused row view in line with the row it now shows: activated when that row is checked.
	 */
	public void recycle(View convertView, int position) {
		convertView.setActivated(isItemChecked(position));
	}

	/**
	 * @return the number of checked rows
	 */
	public int getCountSelected() {
		return getCheckedItemCount();
	}

	/**
	 * Dismisses the checked rows: the listener gets their positions in reverse order, then the rows are
	 * unchecked.
	 */
	public void dismissSelected() {
		List<Integer> positions = new ArrayList<Integer>();
		SparseBooleanArray checked = getCheckedItemPositions();
		if (checked != null) {
			for (int i = 0; i < checked.size(); i++) {
				if (checked.valueAt(i)) {
					positions.add(checked.keyAt(i));
				}
			}
		}
		Collections.sort(positions, Collections.reverseOrder());
		int[] reverseSortedPositions = new int[positions.size()];
		for (int i = 0; i < reverseSortedPositions.length; i++) {
			reverseSortedPositions[i] = positions.get(i);
		}
		if (swipeListener != null) {
			swipeListener.onDismiss(reverseSortedPositions);
		}
		// Unchecking the last checked row also ends the list's selection mode
		for (int position : reverseSortedPositions) {
			setItemChecked(position, false);
		}
	}

	/**
	 * Clears the checked rows and redraws the list.
	 */
	public void unselectedChoiceStates() {
		clearChoices();
		invalidateViews();
	}
}
