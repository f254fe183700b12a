/*
 * Feeds a ListView with a professional's accepted appointments, one row each showing the offering
 * or package name, the client's name and a date. An empty list reports one row and draws an
 * empty-state layout instead. Rows reuse inflated views through a tagged holder. Taps on the call
 * button or the row body go to the ListView's item-click handling with the row position, so the
 * hosting screen's listener chooses the action. setAppointments swaps the backing list without
 * notifying the list, so redrawing is left to the caller.
 */
package com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.R;

import java.util.ArrayList;

public class RVAcceptedProfessionalProfileAdapter extends ArrayAdapter
{
    private final String TAG = "RVAcceptedProfessionalProfileAdapter";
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
        ImageButton appointmentCallButton;
        TextView appointmentContact;
        View layout;
    }

    public RVAcceptedProfessionalProfileAdapter(Context context, int resource, ArrayList<RVAppointment> appointments)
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
        // three appointments give 3.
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
            convertView = mInflater.inflate(R.layout.list_item_professional_accepted_appointment, parent, false);
            viewHolder = new offeringViewHolder();
            viewHolder.appointmentTitle = (TextView) convertView.findViewById(R.id.pending_appointment_name);
            viewHolder.appointmentDate = (TextView) convertView.findViewById(R.id.pending_appointment_date);
            viewHolder.appointmentCallButton = (ImageButton) convertView.findViewById(R.id.pending_appointment_call);
            viewHolder.appointmentContact = (TextView) convertView.findViewById(R.id.pending_appointment_contact);
            viewHolder.layout = convertView.findViewById(R.id.pending_appointment_layout);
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

        // The contact line shows the appointment user's name.
        viewHolder.appointmentContact.setText(appointment.getUser().getName());

        // Both listeners pass the tapped view along, so the item-click handler receives either the
        // call button or the row layout together with the same position.
        viewHolder.appointmentCallButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });

        viewHolder.layout.setOnClickListener(new View.OnClickListener()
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
