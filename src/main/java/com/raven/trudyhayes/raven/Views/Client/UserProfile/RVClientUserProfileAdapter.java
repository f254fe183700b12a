/*
 * Turns the shared appointments list into rows showing each appointment's title, its date and a
 * status label derived from its state, its interested-professional count and its chosen
 * professional. The adapter reads the list it was given rather than ArrayAdapter's own storage, so
 * changes the activity makes to that list show after notifyDataSetChanged. Taps on a row's cancel
 * area or main layout are forwarded to the ListView with performItemClick, passing the tapped
 * child view and the adapter position, and the activity tells the two apart by that view's id.
 */
package com.raven.trudyhayes.raven.Views.Client.UserProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.R;

import java.util.ArrayList;

public class RVClientUserProfileAdapter extends ArrayAdapter {
    private final String TAG = "RVClientUserProfileAdapter";

    private Context context;
    private ArrayList<RVAppointment> appointments;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private RVClientUserProfileAdapter.offeringViewHolder viewHolder;

    public RVClientUserProfileAdapter(Context context, int textViewResourceId, ArrayList<RVAppointment> objects) {
        // The base adapter gets no items; getCount, getItem and getItemId below read appointments
        // instead.
        super(context, textViewResourceId);

        this.context = context;
        this.appointments = objects;
    }

    @Override
    public int getCount() {
        return appointments.size();
    }

    @Override
    public Object getItem(int position) {
        return appointments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the appointment ids.
        return appointments.get(position).getAppointmentId();
    }

    static public class offeringViewHolder {
        TextView appointmentTitle;
        TextView appointmentStatus;
        View cancelAppointmentView;
        LinearLayout linearLayout;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final View view;

        if (convertView == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.client_appointment_list_item, parent, false);

            viewHolder = new RVClientUserProfileAdapter.offeringViewHolder();
            viewHolder.appointmentTitle = (TextView) view.findViewById(R.id.client_appointment_title);
            viewHolder.appointmentStatus = (TextView) view.findViewById(R.id.client_appointment_status);
            viewHolder.cancelAppointmentView = view.findViewById(R.id.cancel_appointment_layout);
            viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.client_appointment_linear_layout);

            // The holder is stored on the row so recycled rows skip the view lookups.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RVClientUserProfileAdapter.offeringViewHolder) view.getTag();
        }

        RVAppointment appointment = (RVAppointment) getItem(position);

        // Uses the offering name when there is one, otherwise the package's name.
        if (appointment.getOfferingCache() != null && appointment.getOfferingCache().getName() != null) {
            viewHolder.appointmentTitle.setText(appointment.getOfferingCache().getName());
        } else {
            viewHolder.appointmentTitle.setText(appointment.getPackageCache().getName());
        }

        String statusText = "";
        String useDateString = "";

        if(appointment.isAsap()){
            useDateString = "As soon as possible";
        }else{
            useDateString = appointment.getFormattedDateString();
        }

        // For example, Pending with 3 interested professionals and none chosen gives Interested
        // Professionals, and with one chosen gives Awaiting Payment.
        if (appointment.getState() == RVAppointment.RVAppointmentState.Pending) {
            statusText = "Pending";
            if (appointment.getInterestedProfessionalCount() == 0) {
                statusText = "Pending";
            } else if (appointment.getInterestedProfessionalCount() > 0 &&
                    appointment.getProfessionalCache() == null) {
                statusText = "Interested Professionals";
            } else if (appointment.getInterestedProfessionalCount() > 0 &&
                    appointment.getProfessionalCache() != null) {
                statusText = "Awaiting Payment";
            }
        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Paid) {
            statusText = "Confirmed";
        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Completed) {
            statusText = "Completed";
        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Canceled) {
            statusText = "Cancelled";
        }

        // Joins date and status, as in As soon as possible - Pending.
        viewHolder.appointmentStatus.setText(useDateString + " - " + statusText);
        // Both listeners pass the tapped child, the adapter position without the header offset,
        // and id 0; parent is the ListView, hence the cast.
        viewHolder.cancelAppointmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                ListView listView = (ListView) parent;
                listView.performItemClick(vw, position, 0);
            }
        });

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                ListView listView = (ListView) parent;
                listView.performItemClick(vw, position, 0);
            }
        });

        return view;
    }
}
