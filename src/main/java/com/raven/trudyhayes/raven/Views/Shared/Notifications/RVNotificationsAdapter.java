/*
 * Adapter for the notifications list that reads straight from the list passed in, so its count and
 * rows follow that list's current contents. Each row shows one notification's message text, and
 * views are reused through a holder kept in the row's tag.
 */
package com.raven.trudyhayes.raven.Views.Shared.Notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVNotification;
import com.raven.trudyhayes.raven.R;

import java.util.ArrayList;

public class RVNotificationsAdapter extends ArrayAdapter {

    private final String TAG = RVNotificationsAdapter.class.getSimpleName();

    private Context context;
    private ArrayList<RVNotification> notifications;
    private notificationsViewHolder viewHolder;

    public RVNotificationsAdapter(Context context, int resource, ArrayList<RVNotification> notifs) {
        // The superclass is given no items; getCount, getItem and getItemId are overridden to use
        // the notifications list instead.
        super(context, resource);
        this.context = context;
        notifications = notifs;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are the notification IDs, which the activity's click handler receives as its id
        // argument.
        return notifications.get(position).getNotificationId();
    }

    public static class notificationsViewHolder{
        TextView message;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated and its text view cached in a holder on the tag; a recycled row
        // reuses that holder and skips findViewById.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.notification_list_item, parent, false);
            viewHolder = new notificationsViewHolder();

            viewHolder.message = (TextView) convertView.findViewById(R.id.notification_textview);

            convertView.setTag(viewHolder);
            }else{
            viewHolder = (notificationsViewHolder)convertView.getTag();
        }

        RVNotification currentNotification = notifications.get(position);
        viewHolder.message.setText(currentNotification.getMessage());
        return convertView;
    }


}
