/*
 * Feeds a ListView with a professional's pending appointment requests, one row each showing the
 * offering or package name and a date, with accept and decline controls. An empty list reports one
 * row and draws an empty-state layout instead. Rows reuse inflated views through a tagged holder.
 * Taps on accept or decline go to the ListView's item-click handling with the row position, and
 * the hosting screen's listener acts on them. setAppointments replaces the backing list without
 * notifying the list.
 */
package com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.R;

import java.util.ArrayList;

public class RVPendingProfessionalAppointmentsAdapter extends ArrayAdapter
{

    private final String TAG = "RVPendingProfessionalAppointmentsAdapter";
    private Context context;
    private ArrayList<RVAppointment> appointments;
    /**
     * Holds the row bound most recently; getView reassigns it on each call before using it.
     */
    private offeringViewHolder viewHolder;

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    public static class offeringViewHolder
    {
        TextView appointmentTitle;
        TextView appointmentDate;
        RelativeLayout appointmentAccept;
        RelativeLayout appointmentDecline;

    }

    public RVPendingProfessionalAppointmentsAdapter(Context context, int resource, ArrayList<RVAppointment> appointments)
    {
        // No items are handed to ArrayAdapter, so counts and items come only from the appointments
        // field through the overrides below.
        super(context, resource);
        this.context = context;
        this.appointments = appointments;
    }

    @Override
    public int getCount()
    {
        // For example, zero appointments give a count of 1 so the empty-state row can appear, and
        // two appointments give 2.
        if (appointments.size() == 0)
        {
            return 1;
        }
        else
        {
            return appointments.size();
        }
    }

    @Override
    public Object getItem(int position)
    {
        // This lookup is never reached for an empty list, because getView returns the empty-state
        // row first.
        return appointments.get(position);
    }

    public void setAppointments(ArrayList<RVAppointment> appointments)
    {
        this.appointments = appointments;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // check if we need to show empty layout
        if (appointments.size() == 0)
        {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_item_empty_state, parent, false);
            return convertView;
        }

        // A recycled empty-state view carries no tag, so it is inflated afresh as an appointment
        // row instead of being cast to a holder.
        if (convertView == null || convertView.getTag() == null)
        {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_item_professional_pending_appointments, parent, false);
            viewHolder = new offeringViewHolder();
            viewHolder.appointmentTitle = (TextView) convertView.findViewById(R.id.pending_appointment_name);
            viewHolder.appointmentDate = (TextView) convertView.findViewById(R.id.pending_appointment_date);
            viewHolder.appointmentAccept = (RelativeLayout) convertView.findViewById(R.id.circle_view_accept_appointment);
            viewHolder.appointmentDecline = (RelativeLayout) convertView.findViewById(R.id.circle_view_decline_appointment);
            convertView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (offeringViewHolder) convertView.getTag();
        }

        RVAppointment appointment = (RVAppointment) getItem(position);

        // When there is no offering cache or its name is null, the package cache name is shown
        // instead.
        if (appointment.getOfferingCache() != null && appointment.getOfferingCache().getName() != null)
        {
            viewHolder.appointmentTitle.setText(appointment.getOfferingCache().getName());
        }
        else
        {
            viewHolder.appointmentTitle.setText(appointment.getPackageCache().getName());
        }

        // Accept and decline both report the same position, and the view passed along is the one
        // tapped, so the item-click handler can tell the two apart.
        viewHolder.appointmentAccept.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });

        viewHolder.appointmentDecline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });

        //all date logic and handling in the model
        String dateString;
        // ASAP appointments show a fixed phrase, and all others use the model's formatted date.
        if (appointment.isAsap())
        {
            dateString = "As soon as possible";
        }
        else
        {
            dateString = appointment.getFormattedDateString();
        }
        viewHolder.appointmentDate.setText(dateString);
        return convertView;

    }
}
