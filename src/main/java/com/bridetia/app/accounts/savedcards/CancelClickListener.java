/*
 * Handles the cancel button on a saved card's remove prompt: it fades the prompt out and leaves
 * the card and the card list unchanged.
 */
package com.bridetia.app.accounts.savedcards;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final SavedCardsView.CardViewHolder viewHolder;

    final SavedCardsView savedCardsView;


    CancelClickListener(SavedCardsView.CardViewHolder viewHolder, SavedCardsView savedCardsView)
    {
        this.viewHolder = viewHolder;
        this.savedCardsView = savedCardsView;
    }


    @Override
    public final void onClick(View v)
    {
        viewHolder.hideRemovePrompt();
    }
}
