package com.lanleto.connect.notification.list;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.lanleto.connect.R;
import com.lanleto.connect.database.NotificationHelper;
import com.lanleto.connect.model.Notification;

import java.util.List;

/**
 * Adapter showing the stored notifications in a swipeable list. Each row offers actions
 * to display or delete its notification.
 */
public class NotificationAdapter extends BaseAdapter {

    //Context required for getting resources and acting as listener callback
    Context context;

    //Set of notifications displayed
    List items;

    /**
     * Reassigned on every getView call, but applied only when a new row is inflated.
     */
    Typeface typeface;

    /**
     * Left null here; ShowDialogListener fills it from MainActivity on each click.
     */
    FragmentManager fragmentManager;

    /**
     * items must be non-null and hold only Notification objects; the list is kept as given, and
     * the click listeners change it in place.
     */
    public NotificationAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns notification item selected on the list
     */
    public Notification getNotificationAt(int position) {
        return (Notification) items.get(position);
    }

    /**
     * Defines the list of notifications to be shown
     */
    public void setItems(List notificationList) {
        items = notificationList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotificationAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift whenever a row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Loads the row font from the app assets.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        final Notification item = getNotificationAt(position);

        //When convertView is not null, we can reuse it directly, there is no need
        //to re-inflate it. We only inflate a new View when the convertView supplied
        //by ListView is null.
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attach=false gives the row the list's layout params while the
            // ListView does the attaching.
            convertView = inflater.inflate(R.layout.notification_package_row, parent, false);

            //Creates a ViewHolder and stores references to the row's views
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.notification_row_iv_image);
            holder.title = (TextView) convertView.findViewById(R.id.notification_row_tv_title);

            holder.displayButton = (Button)convertView.findViewById(R.id.display_notification_action);
            holder.deleteButton = (Button)convertView.findViewById(R.id.delete_notification_action);

            holder.displayButton.setTypeface(typeface);
            holder.deleteButton.setTypeface(typeface);
            holder.title.setTypeface(typeface);

            //Bind the data efficiently with the holder
            convertView.setTag(holder);
        } else {
            //Get the ViewHolder back to get fast access to the TextViews
            holder = (ViewHolder) convertView.getTag();
        }

        //Sync the swipe listview behavior for the reused row. This is just the swipe feature.
        SwipeListView swipeListView =
                (SwipeListView) parent;
        // The parent must be a SwipeListView; any other list makes this cast throw.
        swipeListView.recycle(convertView, position);

        //Shows the envelope icon for unchecked/checked status
        if (item.getStatus().startsWith("non_lu")) {
            // Statuses starting with "non_lu" get the unread icon, all others the read icon; a
            // null status throws.
            holder.icon.setImageResource(R.drawable.unchecked_notification);
        } else {
            holder.icon.setImageResource(R.drawable.checked_notification);
        }

        //Shows the part of the message before the custom payload.
        String[] parsedMessage = item.getMessage().split("custom=");
        // split takes a regex and keeps a leading empty part: "Hi custom=x" shows "Hi ",
        // "custom=x" shows an empty title, no marker shows the whole message.
        holder.title.setText(parsedMessage[0]);

        //Allow us to perform actions on the database
        final NotificationHelper helper = new NotificationHelper(context);

        //Opens the notification in a dialog and marks it as read.
        holder.displayButton.setOnClickListener(new ShowDialogListener(this, item, helper, position));

        //Deletes the notification and refreshes the list.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, helper, item, position));

        return convertView;
    }


}
