/*
 * Stand-in for SwipeListView's listener base class (com.fortysevendeg.swipelistview), not the real
 * library: only the methods this app overrides.
 */
package com.fortysevendeg.swipelistview;

/**
 * Listener of a SwipeListView. Every method does nothing here; subclasses override the events they need.
 */
public class a_2 {

	/** The list was closed (its rows went back to rest). */
	public void a() {
	}

	/** Rows were dismissed; positions come in reverse order so they may be removed one by one. */
	public void a(int[] reverseSortedPositions) {
	}

	/** A row finished opening. */
	public void a(int position, boolean toRight) {
	}

	/** A row moved to x. */
	public void a(int position, float x) {
	}

	/** A row starts opening with the given action. */
	public void a(int position, int action, boolean right) {
	}

	/** The front view of a row was clicked. */
	public void a(int position) {
	}

	/** A row finished closing. */
	public void b(int position, boolean fromRight) {
	}

	/** The back view of a row was clicked. */
	public void b(int position) {
	}

	/** A row starts closing. */
	public void c(int position, boolean right) {
	}
}
