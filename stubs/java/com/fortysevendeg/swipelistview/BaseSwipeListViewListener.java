/*
 * Stand-in for SwipeListView's listener base class (com.fortysevendeg.swipelistview), not the real
 * library: only the methods this app overrides.
 */
package com.fortysevendeg.swipelistview;

/**
 * Listener of a SwipeListView. Every method does nothing here; subclasses override the events they need.
 */
public class BaseSwipeListViewListener {

	/** The list changed. */
	public void onListChanged() {
	}

	/** Rows were dismissed; positions come in reverse order so they may be removed one by one. */
	public void onDismiss(int[] reverseSortedPositions) {
	}

	/** A row finished opening. */
	public void onOpened(int position, boolean toRight) {
	}

	/** A row moved to x. */
	public void onMove(int position, float x) {
	}

	/** A row starts opening with the given action. */
	public void onStartOpen(int position, int action, boolean right) {
	}

	/** The front view of a row was clicked. */
	public void onClickFrontView(int position) {
	}

	/** A row finished closing. */
	public void onClosed(int position, boolean fromRight) {
	}

	/** The back view of a row was clicked. */
	public void onClickBackView(int position) {
	}

	/** A row starts closing. */
	public void onStartClose(int position, boolean right) {
	}
}
