/*
 * Gson wrapper around a "cards" array of RVCard; the list stays null when the server omits the
 * key.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVFetchCardsResponse {
    @SerializedName("cards")
    private ArrayList<RVCard> cards;

    public ArrayList<RVCard> getCards() {
        return cards;
    }

    public void setCards(ArrayList<RVCard> cards) {
        this.cards = cards;
    }
}
