/*
 * Turns each RVCard in the list into a row showing its brand image, a number text built from the
 * brand and last four digits, and a month/year expiry. Rows are recycled: a new row is inflated
 * only when no convertView is given, and its view lookups are cached in a holder stored as the
 * row's tag, so later reuses skip findViewById.
 */
package com.raven.trudyhayes.raven.Views.Client.CreditCards.CardList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVCard;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.Card.RVCardUtils;

public class RVViewCardsAdapter extends ArrayAdapter<RVCard> {
    public static class RVViewCardsAdapterViewHolder {
        ImageView cardTypeIV;
        TextView cardNumberTV;
        TextView cardExpiryTV;
    }

    private static final String TAG = RVViewCardsAdapter.class.getSimpleName();

    private RVViewCardsAdapterViewHolder viewHolder;

    /**
     * The resource id goes to ArrayAdapter, but getView inflates its own row layout, so the
     * fragment passes 0.
     */
    public RVViewCardsAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_item_view_cards, parent, false);
            viewHolder = new RVViewCardsAdapterViewHolder();
            viewHolder.cardTypeIV = (ImageView) convertView.findViewById(R.id.view_cards_card_type_IV);
            viewHolder.cardNumberTV = (TextView) convertView.findViewById(R.id.view_cards_card_number_TV);
            viewHolder.cardExpiryTV = (TextView) convertView.findViewById(R.id.view_cards_expiry_date_TV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RVViewCardsAdapterViewHolder) convertView.getTag();
        }

        RVCard card = getItem(position);

        String expMonth = card.getExpMonth();

        viewHolder.cardNumberTV.setText(RVCardUtils.getCardNumbersText(card.getBrand(), card.getLast4Digits()));

        // Months below 10 get a leading zero, so a month of "3" shows as "03", followed by a slash
        // and the year.
        if (Integer.parseInt(card.getExpMonth()) < 10)
            expMonth = "0" + expMonth;

        viewHolder.cardExpiryTV.setText(expMonth + "/" + card.getExpYear());

        viewHolder.cardTypeIV.setImageResource(RVCardUtils.getCardImageIDFromCardBrand(card.getBrand()));


        return convertView;
    }

}
