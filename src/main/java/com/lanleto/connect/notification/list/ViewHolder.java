/*
 * Caches a row's four views so reused rows skip repeated findViewById lookups.
 */
package com.lanleto.connect.notification.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView title;
    Button displayButton;
    Button deleteButton;
}
