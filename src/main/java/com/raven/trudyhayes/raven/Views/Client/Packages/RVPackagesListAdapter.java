/*
 * Renders each package as a list row showing its name. The row whose package id matches
 * selectedPackage gets a dark red circle and white text. Every other row, and every row when
 * nothing is selected, gets a white circle with a light red stroke and light red text. A row is
 * inflated only when no recycled view is offered, and its child views are cached in a holder
 * stored as the view's tag, so recycled rows skip the lookups.
 */
package com.raven.trudyhayes.raven.Views.Client.Packages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVPackage;
import com.raven.trudyhayes.raven.R;

public class RVPackagesListAdapter extends ArrayAdapter<RVPackage> {
    private final Context context;
    /**
     * Set from outside and read on each getView call, so visible rows show a changed selection
     * only after the adapter redraws them, for example after notifyDataSetChanged.
     */
    public RVPackage selectedPackage;

    public RVPackagesListAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    /**
     * Reassigned on every getView call, so it refers to the row being bound only for the length of
     * that call.
     */
    private RVPackageViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is attached as the tag for later reuse.
        if (convertView == null) {

            // layout inflater braucht den context auf dieser Seite also die Seite die entweder für das Fragment oder die Activity erstellen
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_package_info, parent, false);
            viewHolder = new RVPackageViewHolder();
            viewHolder.packageInfo = (TextView) convertView.findViewById(R.id.textview_package_list_item);
            viewHolder.selectedPackageIndicator = convertView.findViewById(R.id.circle_view_package_info);
            viewHolder.selectedTextView = (TextView) convertView.findViewById(R.id.textview_selected_package_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RVPackageViewHolder) convertView.getTag();
        }

        RVPackage packages = getItem(position);
        viewHolder.packageInfo.setText(packages.getName());

        // Every branch sets both the indicator and the text colour, so a recycled row never keeps
        // the styling of the row it showed before.
        if (selectedPackage != null) {

            if (packages.getPackageId() == selectedPackage.getPackageId()) {
                viewHolder.selectedPackageIndicator.setBackgroundResource(R.drawable.shape_circle_dark_red);
                viewHolder.selectedTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                viewHolder.selectedPackageIndicator.setBackgroundResource(R.drawable.shape_circle_white_light_red_stroke);
                viewHolder.selectedTextView.setTextColor(getContext().getResources().getColor(R.color.lightRed));
            }
        } else {
            viewHolder.selectedPackageIndicator.setBackgroundResource(R.drawable.shape_circle_white_light_red_stroke);
            viewHolder.selectedTextView.setTextColor(getContext().getResources().getColor(R.color.lightRed));
        }

        return convertView;
    }

    // View caching
    public static class RVPackageViewHolder {
        TextView packageInfo;
        TextView selectedTextView;
        View selectedPackageIndicator;
    }


}
