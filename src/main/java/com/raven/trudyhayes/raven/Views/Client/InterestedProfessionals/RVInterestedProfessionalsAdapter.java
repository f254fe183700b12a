/*
 * Renders each professional as a row with an avatar, name, rating and a circular selection marker.
 * Taps on that marker go to the callback; the adapter does not change the selection itself.
 * Selection lives on the RVProfessional objects: getView reads isSelected to style the marker, and
 * getSelectedProfesional scans the items for the first selected one. The owner sets the flags and
 * calls notifyDataSetChanged so the rows restyle.
 */
package com.raven.trudyhayes.raven.Views.Client.InterestedProfessionals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVProfessional;
import com.raven.trudyhayes.raven.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVInterestedProfessionalsAdapter extends ArrayAdapter<RVProfessional> {

    public interface RVInterestedProfessionalsAdapterCallback {
        void didSelectProfessional(RVProfessional professional);
    }

    /**
     * Must be set before any marker is tapped, because the click listener calls it without a null
     * check.
     */
    public RVInterestedProfessionalsAdapterCallback callback;

    public RVInterestedProfessionalsAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * A scratch reference reassigned on every getView call. The holder that belongs to a given row
     * is the one stored in that row's tag.
     */
    private RVInterestedProfessionalsViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are looked up once. The holder is kept in the
        // tag so that recycled rows skip the findViewById calls.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_interested_professionals, parent, false);

            viewHolder = new RVInterestedProfessionalsViewHolder();
            viewHolder.professionalImageView = (CircleImageView) convertView.findViewById(R.id.circleimageview_professional_image_interested_professionals);
            viewHolder.ratingsBar = (RatingBar) convertView.findViewById(R.id.rating_bar_interested_professionals);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.textview_professional_name_interested_professionals);
            viewHolder.selectedIndicator = convertView.findViewById(R.id.circle_view_accept_professional_interested_professional);
            viewHolder.selectedIndicatorTextView = (TextView) convertView.findViewById(R.id.textview_accept_professional_interested_professional);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RVInterestedProfessionalsViewHolder) convertView.getTag();
        }

        // Final so the click listener below reports the professional bound at this position. When
        // the row is recycled, getView sets a new listener for the new item.
        final RVProfessional professional = getItem(position);
        viewHolder.ratingsBar.setRating(professional.getRating());
        viewHolder.nameTextView.setText(professional.getName());

        if (professional.isSelected()) {
            viewHolder.selectedIndicator.setBackgroundResource(R.drawable.shape_circle_dark_red);
            viewHolder.selectedIndicatorTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            viewHolder.selectedIndicator.setBackgroundResource(R.drawable.shape_circle_white_light_red_stroke);
            viewHolder.selectedIndicatorTextView.setTextColor(getContext().getResources().getColor(R.color.lightRed));
        }

        viewHolder.selectedIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.didSelectProfessional(professional);
            }
        });

        // Both the avatars object and its large URL may be null, and either case falls back to the
        // bundled professional image. Otherwise Picasso loads the URL and shows a placeholder
        // until it arrives.
        if (professional.getAvatars() != null && professional.getAvatars().getLargeAvatar() != null) {
            Picasso.get()
                    .load(professional.getAvatars().getLargeAvatar())
                    .placeholder(R.drawable.client_user)
                    .into(viewHolder.professionalImageView);
        } else {
            viewHolder.professionalImageView.setImageResource(R.drawable.professional_avatar);
        }

        return convertView;
    }

    static class RVInterestedProfessionalsViewHolder {
        CircleImageView professionalImageView;
        RatingBar ratingsBar;
        TextView nameTextView;

        View selectedIndicator;
        TextView selectedIndicatorTextView;
    }

    /**
     * Scans the items in list order and returns the first selected one. Returns null when none is
     * selected or the adapter is empty.
     */
    public RVProfessional getSelectedProfesional() {
        for (int x = 0; x < getCount(); x++) {
            RVProfessional professional = getItem(x);
            if (professional.isSelected()) {
                return professional;
            }
        }

        return null;
    }
}
