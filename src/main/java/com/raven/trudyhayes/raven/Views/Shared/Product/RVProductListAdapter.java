/*
 * Row adapter for products that reuses the offerings row layout. Each row shows the product's name
 * and its price formatted by RVCurrencyUtils, with the selection indicator drawn in the light-red
 * style. Row views are cached in a holder stored in each row's tag.
 */
package com.raven.trudyhayes.raven.Views.Shared.Product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVOffering;
import com.raven.trudyhayes.raven.Models.RVProduct;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVCurrencyUtils;

public class RVProductListAdapter extends ArrayAdapter<RVProduct> {

    public RVOffering selectedOffering;
    private RVOfferingViewHolder viewHolder;

    /**
     * ArrayAdapter uses the resource argument only in its default getView, which is overridden
     * here with a fixed layout, so the fragment can pass 0.
     */
    public RVProductListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its holder looks up all five views once; a recycled row reads
        // the holder back from its tag.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_skills_offerings_info, parent, false);
            viewHolder = new RVOfferingViewHolder();

            viewHolder.offeringTitle = (TextView) convertView.findViewById(R.id.textview_offerings_name_skills_offerings_list_item);
            viewHolder.offeringInfo = (TextView) convertView.findViewById(R.id.textview_offerings_info_skills_offerings_list_item);
            viewHolder.offeringPrice = (TextView) convertView.findViewById(R.id.textview_offerings_price_skills_offerings_list_item);
            viewHolder.selectedIndicator = convertView.findViewById(R.id.circle_view_offerings_selected_skills_offerings_list_item);
            viewHolder.selectedTextView = (TextView) convertView.findViewById(R.id.textview_offerings_selected_skills_offerings_list_item);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (RVOfferingViewHolder) convertView.getTag();
        }

        // Items come from ArrayAdapter's own list, which the fragment fills through addAll.
        RVProduct currentProduct = getItem(position);
        viewHolder.offeringTitle.setText(currentProduct.getName());
        viewHolder.offeringPrice.setText(RVCurrencyUtils.formattedStringForPrice(currentProduct.getPrice()));

            // The same indicator background and text color are applied to every row, whatever
            // product it shows.
            viewHolder.selectedIndicator.setBackgroundResource(R.drawable.shape_circle_white_light_red_stroke);
            viewHolder.selectedTextView.setTextColor(getContext().getResources().getColor(R.color.lightRed));

        return convertView;
    }


    public static class RVOfferingViewHolder{
        TextView offeringTitle;
        TextView offeringInfo;
        TextView offeringPrice;
        View selectedIndicator;
        TextView selectedTextView;
    }
}
