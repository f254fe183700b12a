/*
 * Binds the four text views of one appointment-history row to a view holder, and later releases
 * them. The constructor looks up each view by id in the row, casts it to TextView and stores it on
 * the holder. unbind drops the holder reference and clears the same four fields, so the holder no
 * longer keeps the row's views.
 */
package com.raven.trudyhayes.raven.Views.Client.AppointmentHistories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVAppointmentHistoryAdapter$RVAppointmentHistoryAdapterViewHolder_ViewBinding implements Unbinder {
  private RVAppointmentHistoryAdapter.RVAppointmentHistoryAdapterViewHolder target;

  @UiThread
  public RVAppointmentHistoryAdapter$RVAppointmentHistoryAdapterViewHolder_ViewBinding(RVAppointmentHistoryAdapter.RVAppointmentHistoryAdapterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view is not a TextView; the
    // quoted field name is used in that error message.
    target.appointmentTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title_appointment_history, "field 'appointmentTitleTextView'", TextView.class);
    target.appointmentPriceTextView = Utils.findRequiredViewAsType(source, R.id.textview_price_appointment_history, "field 'appointmentPriceTextView'", TextView.class);
    target.appointmentReviewedTextView = Utils.findRequiredViewAsType(source, R.id.textview_reviewed_appointment_history, "field 'appointmentReviewedTextView'", TextView.class);
    target.appointmentDateTextView = Utils.findRequiredViewAsType(source, R.id.textview_date_appointment_history, "field 'appointmentDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAppointmentHistoryAdapter.RVAppointmentHistoryAdapterViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appointmentTitleTextView = null;
    target.appointmentPriceTextView = null;
    target.appointmentReviewedTextView = null;
    target.appointmentDateTextView = null;
  }
}
