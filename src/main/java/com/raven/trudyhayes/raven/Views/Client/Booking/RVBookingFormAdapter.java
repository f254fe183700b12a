package com.raven.trudyhayes.raven.Views.Client.Booking;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.Date.RVDateUtils;
import com.raven.trudyhayes.raven.Utils.RVCurrencyUtils;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the booking form's state and binds it to the views of fragment_rv_booking. The public
 * fields are what the booking fragments copy into the appointment to create.
 */
public class RVBookingFormAdapter {

    /**
     * Null while the address field is empty.
     */
    public String addressString;
    /**
     * The map's centre after its last move; null until the map is ready.
     */
    public RVAppointmentLocation selectAppointmentLocation;
    /**
     * Null while the note field is empty.
     */
    public String note;
    /**
     * A count of people, not a row index.
     */
    public int numberOfPeople = 1;
    /**
     * Null means as soon as possible.
     */
    public Date selectedDate;

    private final RVBaseBookingFragment fragment;
    private TextView dateTextView;
    private TextView numberOfPeopleTextView;

    public RVBookingFormAdapter(RVBaseBookingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fills the form from the fragment's getters and this state, and wires its rows. The map's
     * lifecycle stays with the fragment.
     */
    public void bindViews(View formView) {
        // Header
        String imageURLString = fragment.getImageURLString();
        // Without a URL the layout's own image stays.
        if (imageURLString != null) {
            Picasso.get().load(imageURLString).placeholder(R.drawable.packages).into((CircleImageView) formView.findViewById(R.id.circleimageview_booking));
        }
        ((TextView) formView.findViewById(R.id.textview_title_booking)).setText(fragment.getBookingTitleString());
        ((TextView) formView.findViewById(R.id.textview_price_booking)).setText(RVCurrencyUtils.formattedStringForPrice(fragment.getPrice()));

        // Map: the place is the camera target each time the camera stops.
        RVMapView mapView = (RVMapView) formView.findViewById(R.id.mapview_booking);
        // The map's direct parent is a FrameLayout; the ScrollView is the one to stop from taking drags.
        mapView.setViewParent((ScrollView) formView.findViewById(R.id.scrollview_booking));
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        selectAppointmentLocation = new RVAppointmentLocation(googleMap.getCameraPosition().target);
                    }
                });
            }
        });

        // Address
        EditText addressEditText = (EditText) formView.findViewById(R.id.edittext_address_booking);
        addressEditText.setText(addressString);
        addressEditText.addTextChangedListener(new RVFieldWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                addressString = textOrNull(editable);
            }
        });

        // Date
        dateTextView = (TextView) formView.findViewById(R.id.textview_date_booking);
        showSelectedDate();
        formView.findViewById(R.id.linear_layout_date_booking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate();
            }
        });

        // Number of people: the result comes back to the fragment's onActivityResult.
        numberOfPeopleTextView = (TextView) formView.findViewById(R.id.textview_number_of_people_booking);
        showNumberOfPeople();
        formView.findViewById(R.id.linear_layout_number_of_people_booking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.startActivityForResult(RVIntentUtils.getNumberOfPeopleSelectionIntent(fragment.getActivity()), RVIntentUtils.NUMBER_OF_PEOPLE_CHANGED);
            }
        });

        // Note
        EditText noteEditText = (EditText) formView.findViewById(R.id.edittext_note_booking);
        noteEditText.setText(note);
        noteEditText.addTextChangedListener(new RVFieldWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                note = textOrNull(editable);
            }
        });
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
        showNumberOfPeople();
    }

    //========================================================================
    // Date and time
    //========================================================================

    /**
     * A date picker, then a time picker.
     */
    private void pickDate() {
        final Context context = fragment.getActivity();
        final Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                pickTime(context, calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void pickTime(Context context, final Calendar calendar) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                selectedDate = calendar.getTime();
                showSelectedDate();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show();
    }

    private void showSelectedDate() {
        if (selectedDate == null) {
            dateTextView.setText("As soon as possible");
        } else {
            dateTextView.setText(RVDateUtils.prettyDateFormatFromUnixTimestamp(selectedDate.getTime() / 1000L));
        }
    }

    private void showNumberOfPeople() {
        numberOfPeopleTextView.setText(numberOfPeople == 1 ? "1 person" : numberOfPeople + " people");
    }

    /**
     * Trimmed text, or null when only blanks are left.
     */
    private static String textOrNull(Editable editable) {
        String text = editable.toString().trim();
        return text.length() > 0 ? text : null;
    }

    //========================================================================
    // Nested classes
    //========================================================================

    /**
     * The place picked on the map.
     */
    public static class RVAppointmentLocation {
        private final LatLng latLng;

        public RVAppointmentLocation(LatLng latLng) {
            this.latLng = latLng;
        }

        public LatLng getLatLng() {
            return latLng;
        }
    }

    /**
     * Text watcher that only needs afterTextChanged.
     */
    private abstract static class RVFieldWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }
}
