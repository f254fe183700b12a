/*
 * Renders RVRating items as list rows showing the rater's name, avatar and stars. A view holder
 * stored in each row's tag lets recycled rows skip inflation and view lookup. Every field is
 * written on every getView call, including fallbacks, so a reused row never shows a previous
 * rating's data.
 */
package com.raven.trudyhayes.raven.Views.Client.RatingsList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raven.trudyhayes.raven.Models.RVRating;
import com.raven.trudyhayes.raven.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVRatingsAdapter extends ArrayAdapter<RVRating> {

    /**
     * Its constructor fills the three annotated fields through ButterKnife.bind, and the row
     * stores it as its tag.
     */
    static class RVRatingsAdapterViewHolder {
        @BindView(R.id.textview_ratings_list)
        TextView usernameTextView;

        @BindView(R.id.ratingbar_ratings_list)
        RatingBar ratingBar;

        @BindView(R.id.circleimageview_ratings_list)
        CircleImageView userImageView;

        public RVRatingsAdapterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Overwritten on every getView call, so it only refers to the row currently being filled and
     * is not tied to any position.
     */
    private RVRatingsAdapterViewHolder viewHolder;

    public RVRatingsAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A new row is inflated with attachToRoot false because the list attaches it; a recycled
        // row already carries its holder in the tag.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_item_ratings_list, parent, false);
            this.viewHolder = new RVRatingsAdapterViewHolder(rowView);
            rowView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (RVRatingsAdapterViewHolder) rowView.getTag();
        }

        //populate
        RVRating rating = this.getItem(position);

        if (rating != null && rating.getUser() != null && rating.getUser().getName() != null) {
            viewHolder.usernameTextView.setText(rating.getUser().getName());
        } else {
            // A recycled row would otherwise keep the previous rating's name.
            viewHolder.usernameTextView.setText("");
        }

        // Picasso shows the default user image while the large avatar loads. Without an avatar URL
        // the default is set directly, replacing any avatar left on a recycled row.
        if (rating != null && rating.getUser() != null && rating.getUser().getAvatars() != null && rating.getUser().getAvatars().getLargeAvatar() != null) {
            Picasso.get().load(rating.getUser().getAvatars().getLargeAvatar()).
                    placeholder(R.drawable.client_user)
                    .into(viewHolder.userImageView);
        } else {
            viewHolder.userImageView.setImageResource(R.drawable.client_user);
        }

        // Set on every call so a recycled row never keeps the previous star count.
        viewHolder.ratingBar.setRating(rating.getRating());

        return rowView;
    }
}
