package com.lanleto.connect;

class BadgeUpdater implements Runnable{
    final BadgeRefreshRunnable refresher;

    BadgeUpdater ( BadgeRefreshRunnable badgeRefresher ){
        refresher 					= badgeRefresher;
    }

    @Override
    public void run() {
        if(refresher.activity.unreadCounter.getUnreadCount() > 0){
            MainActivity.badgeView.setText("" + refresher.activity.unreadCounter.getUnreadCount() );
            MainActivity.badgeView.show();
        }
        else{
            MainActivity.badgeView.setText("");
            MainActivity.badgeView.hide();
        }
    }
}
