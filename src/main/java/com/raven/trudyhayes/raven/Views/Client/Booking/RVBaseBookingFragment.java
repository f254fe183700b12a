package com.raven.trudyhayes.raven.Views.Client.Booking;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raven.trudyhayes.raven.Models.RVAppointmentCreationObject;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;

/**
 * Booking form: place on the map, address, date, number of people and note. Subclasses supply
 * what is booked and turn the form into the appointment to create.
 */
public abstract class RVBaseBookingFragment extends Fragment {

    /**
     * The form's state; made in onCreate, bound to the views in onCreateView.
     */
    protected RVBookingFormAdapter adapter;
    private RVMapView mapView;

    protected abstract double getPrice();

    /**
     * Null keeps the header's own image.
     */
    protected abstract String getImageURLString();

    protected abstract String getBookingTitleString();

    protected abstract RVAppointmentCreationObject createAppointToCreateObject();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getters above are not read here: a subclass may set its fields after this returns.
        adapter = new RVBookingFormAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rv_booking, container, false);

        // The map needs onCreate before the adapter asks it for the map.
        mapView = (RVMapView) view.findViewById(R.id.mapview_booking);
        mapView.onCreate(savedInstanceState);

        adapter.bindViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * The people screen sends the zero-based row it was left on, so row 2 means 3 people.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RVIntentUtils.NUMBER_OF_PEOPLE_CHANGED && resultCode == Activity.RESULT_OK) {
            adapter.setNumberOfPeople(data.getIntExtra(RVIntentUtils.NUMBER_OF_PEOPLE, 0) + 1);
        }
    }

    /**
     * A place is required; then the appointment to create goes on to the confirmation screen.
     */
    public void didTapNextMenuItem() {
        if (adapter.selectAppointmentLocation == null) {
            RVUtils.showErrorDialog(getActivity(), "Please wait for the map and move it so that the dot marks the place of your appointment.");
            return;
        }
        startActivity(RVIntentUtils.getCreationConfirmationIntent(getActivity(), createAppointToCreateObject()));
    }
}
