/*
 * Turns RVAppointment items into rows of the appointment-history list: title, price, date and an
 * optional "reviewed" label. getView inflates a row only when none is recycled, and stores its
 * view holder as the row's tag. Later calls read the holder back from the tag instead of looking
 * the views up again. The title and price come from the appointment's offering, or else from its
 * package. The date is either a fixed "as soon as possible" text or the appointment's formatted
 * date.
 */
package com.raven.trudyhayes.raven.Views.Client.AppointmentHistories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVCurrencyUtils;

public class RVAppointmentHistoryAdapter extends ArrayAdapter<RVAppointment> {
    /**
     * Holds only the holder of the row most recently bound; every getView call reassigns it before
     * use.
     */
    RVAppointmentHistoryAdapterViewHolder viewHolder;

    boolean showReviewedTextView = false;
    Context context;

    /**
     * The resource argument is passed to the superclass only; getView always inflates
     * list_item_appointment_history. The flag decides whether the reviewed label can ever appear.
     */
    public RVAppointmentHistoryAdapter(Context context, int resource, boolean showReviewedTextView) {
        super(context, resource);
        this.showReviewedTextView = showReviewedTextView;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_appointment_history, parent, false);
            viewHolder = new RVAppointmentHistoryAdapterViewHolder(convertView);
            // Tagging the row lets a recycled convertView hand back its holder in the else branch
            // below.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (RVAppointmentHistoryAdapterViewHolder) convertView.getTag();
        }

        RVAppointment item = getItem(position);

        // These values stay on screen only when the item has neither an offering nor a package;
        // otherwise the block below overwrites them. They also reset any text left on a recycled
        // row.
        viewHolder.appointmentTitleTextView.setText("BLOW OUT");
        viewHolder.appointmentDateTextView.setText("");
        viewHolder.appointmentPriceTextView.setText("$35.00");

        // The reviewed label is visible only if the flag is set, the signed-in user is not a
        // client, and the item is reviewed. Every other case sets GONE explicitly, so a recycled
        // row never keeps a stale label.
        if (showReviewedTextView) {
            if (RVSessionManager.getInstance().getUser(context).getUserType() != RVUser.RVUserType.RVUserClient) {
                if (item.getReviewed()) {
                    viewHolder.appointmentReviewedTextView.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.appointmentReviewedTextView.setVisibility(View.GONE);
                }
            }
            else {
                viewHolder.appointmentReviewedTextView.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder.appointmentReviewedTextView.setVisibility(View.GONE);
        }

        // An offering takes precedence over a package. For example, an item with both shows the
        // offering's name and price.
        if (item.getOffering() != null) {
            viewHolder.appointmentTitleTextView.setText(item.getOffering().getName());
            viewHolder.appointmentPriceTextView.setText(RVCurrencyUtils.formattedStringForPrice(item.getOffering().getPrice()));
        }
        else if (item.getCurrentPackage() != null) {
            viewHolder.appointmentTitleTextView.setText(item.getCurrentPackage().getName());
            viewHolder.appointmentPriceTextView.setText(RVCurrencyUtils.formattedStringForPrice(item.getCurrentPackage().getPrice()));
        }

        // The date text always overwrites the empty string set above.
        if (item.isAsap()) {
            viewHolder.appointmentDateTextView.setText("As soon as possible");
        }
        else {
            viewHolder.appointmentDateTextView.setText(item.getFormattedDateString());
        }

        return convertView;
    }

    static class RVAppointmentHistoryAdapterViewHolder {
        @BindView(R.id.textview_title_appointment_history)
        TextView appointmentTitleTextView;
        @BindView(R.id.textview_price_appointment_history)
        TextView appointmentPriceTextView;
        @BindView(R.id.textview_reviewed_appointment_history)
        TextView appointmentReviewedTextView;
        @BindView(R.id.textview_date_appointment_history)
        TextView appointmentDateTextView;

        RVAppointmentHistoryAdapterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
