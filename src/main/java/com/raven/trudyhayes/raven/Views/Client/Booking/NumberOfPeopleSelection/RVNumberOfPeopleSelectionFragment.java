/*
 * Shows a fixed list of party sizes from one to ten under a padded header. Tapping a row writes
 * that row's position back as the activity result and closes the activity, so the screen that
 * launched it reads the choice from its result intent.
 */
package com.raven.trudyhayes.raven.Views.Client.Booking.NumberOfPeopleSelection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.RVStaticListFragment;

public class RVNumberOfPeopleSelectionFragment extends RVStaticListFragment {

    /**
     * Ten labels in ascending order, so each label's count is its index plus one.
     */
    private String[] peopleArray = new String[]{"1 person",
            "2 people",
            "3 people",
            "4 people",
            "5 people",
            "6 people",
            "7 people",
            "8 people",
            "9 people",
            "10 people"};

    @Override
    protected ListAdapter getAdapter() {
        // Each row uses the custom row layout, and the label is placed in its view with id
        // android.R.id.text1.
        return new ArrayAdapter<String>(getActivity(), R.layout.list_item_number_of_people_selection, android.R.id.text1, peopleArray);
    }

    @Override
    public View getHeaderView() {
        LinearLayout layout = new LinearLayout(getActivity());
        // The header is an empty layout whose 100 pixels of top padding push the first row down.
        layout.setPadding(0,100,0,0);
        layout.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        return layout;
    }

    /**
     * Left empty because all ten rows are already in the adapter.
     */
    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int totalItemCount) {

    }

    @Override
    protected void didTapItem(int position) {
        Intent i = getActivity().getIntent();
        // Stores the zero-based position, not the count: tapping "3 people" stores 2.
        i.putExtra("NUMBER_OF_PEOPLE", position);
        // getIntent returns the same intent object that i points to, so the extra just added goes
        // back with the result.
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }
}
