/*
 * Turns a tap in the price dialog into a setMaxPrice call on the activity held by the owning
 * listener.
 */
package com.bridetia.app.search.filter;

import android.content.DialogInterface;

import java.util.List;

final class PriceChoiceListener implements DialogInterface.OnClickListener {
    final MaxPriceClickListener owner;
    final List choices;

    PriceChoiceListener(MaxPriceClickListener maxPriceClickListener, List choices) {
        owner = maxPriceClickListener;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) { owner.activity.setMaxPrice(((Integer) choices.get(i)).intValue()); }
}
