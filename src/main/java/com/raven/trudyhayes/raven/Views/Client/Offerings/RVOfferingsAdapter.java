/*
 * Renders each offering as a list row showing its name, description and formatted price, plus a
 * selection indicator. getView inflates a row only when the list gives no recycled view, stores
 * the looked-up child views in a holder attached as the view's tag, and on reuse reads them back
 * from that tag. The public selectedOffering field decides which row is styled as chosen, and rows
 * are matched to it by offering id rather than by object identity.
 */
package com.raven.trudyhayes.raven.Views.Client.Offerings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVOffering;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVCurrencyUtils;

public class RVOfferingsAdapter extends ArrayAdapter<RVOffering> {
    /**
     * Holds the holder of whichever row getView is binding; it is reassigned on every call and
     * only read within that call.
     */
    private RVOfferingViewHolder viewHolder;

    /**
     * Null leaves every row in the unselected style; a change shows on a row only the next time
     * getView binds it, for example after notifyDataSetChanged.
     */
    public RVOffering selectedOffering;

    public RVOfferingsAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means the list has no row to recycle, so the layout is inflated and
        // its child views are looked up once here rather than on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_skills_offerings_info, parent, false);

            viewHolder = new RVOfferingViewHolder();
            viewHolder.offeringTitle = (TextView) convertView.findViewById(R.id.textview_offerings_name_skills_offerings_list_item);
            viewHolder.offeringInfo = (TextView) convertView.findViewById(R.id.textview_offerings_info_skills_offerings_list_item);
            viewHolder.offeringPrice = (TextView) convertView.findViewById(R.id.textview_offerings_price_skills_offerings_list_item);
            viewHolder.selectedIndicator = convertView.findViewById(R.id.circle_view_offerings_selected_skills_offerings_list_item);
            viewHolder.selectedTextView = (TextView) convertView.findViewById(R.id.textview_offerings_selected_skills_offerings_list_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RVOfferingViewHolder) convertView.getTag();
        }

        RVOffering item = getItem(position);

        viewHolder.offeringTitle.setText(item.getName());
        viewHolder.offeringInfo.setText(item.getOfferingDescription());
        viewHolder.offeringPrice.setText(RVCurrencyUtils.formattedStringForPrice(item.getPrice()));

        // Both styles are set explicitly in every branch because a recycled row keeps the
        // background and text colour it had for its previous item.
        if (selectedOffering != null) {
            if (item.getOfferingId() == selectedOffering.getOfferingId()) {
                viewHolder.selectedIndicator.setBackgroundResource(R.drawable.shape_circle_dark_red);
                viewHolder.selectedTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                viewHolder.selectedIndicator.setBackgroundResource(R.drawable.shape_circle_white_light_red_stroke);
                viewHolder.selectedTextView.setTextColor(getContext().getResources().getColor(R.color.lightRed));
            }
        } else {
            viewHolder.selectedIndicator.setBackgroundResource(R.drawable.shape_circle_white_light_red_stroke);
            viewHolder.selectedTextView.setTextColor(getContext().getResources().getColor(R.color.lightRed));
        }

        return convertView;
    }

    /**
     * Caches one row's child views so rebinding that row skips repeated findViewById lookups.
     */
    public static class RVOfferingViewHolder {
        View selectedIndicator;
        TextView offeringTitle;
        TextView offeringInfo;
        TextView offeringPrice;
        TextView selectedTextView;
    }
}
