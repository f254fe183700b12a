/*
 * Shows each offering of a package as a one-line row holding only its name, reusing a recycled
 * row's tagged holder when the list supplies one and inflating a new row otherwise.
 */
package com.raven.trudyhayes.raven.Views.Client.PackageDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVOffering;
import com.raven.trudyhayes.raven.R;

public class RVPackageDetailsAdapter extends ArrayAdapter<RVOffering> {
    /**
     * Reassigned on each getView call to the holder of the row being bound, so it never outlives
     * that call's use.
     */
    private RVOfferingsViewHolder viewHolder;

    public RVPackageDetailsAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and the findViewById lookup happen only for new rows; recycled rows read the
        // holder stored as their tag instead.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_package_offerings_info, parent, false);

            viewHolder = new RVOfferingsViewHolder();
            viewHolder.offeringsInfo = (TextView) convertView.findViewById(R.id.textview_offerings_list_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RVOfferingsViewHolder) convertView.getTag();
        }

        RVOffering item = getItem(position);

        viewHolder.offeringsInfo.setText(item.getName());

        return convertView;
    }

    public static class RVOfferingsViewHolder {
        TextView offeringsInfo;
    }
}
