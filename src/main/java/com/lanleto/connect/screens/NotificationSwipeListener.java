package com.lanleto.connect.screens;

import android.util.Log;

import com.fortysevendeg.swipelistview.a_2;

class NotificationSwipeListener extends a_2 {
    final NotificationsFragment nf;

    NotificationSwipeListener(NotificationsFragment nf) {
        this.nf = nf;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
        	nf.notifications.remove(position);
        }
        nf.notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void a(int position, boolean selected) {
    }

    @Override
    public void a(int position, float x) {
    }

    @Override
    public void a(int position, int type, boolean right) {
        Log.d("swipe", String.format("onStartOpen %d - action %d", position, type));
    }

    @Override
    public void a(int position) {
        Log.d("swipe", String.format("onClickFrontView %d", position));
    }

    @Override
    public void b(int position, boolean selected) {
    }

    @Override
    public void b(int position) {
        Log.d("swipe", String.format("onClickBackView %d", position));
    }

    @Override
    public void c(int position, boolean selected) {
        Log.d("swipe", String.format("onStartClose %d", position));
    }
}
