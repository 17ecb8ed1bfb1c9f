/*
 * Confirms removal of a saved card: the card leaves the view's list and holder cache, the pager
 * refreshes, and only then is the removal listener told which card went.
 */
package com.bridetia.app.accounts.savedcards;

import android.view.View;

final class ConfirmRemoveClickListener implements View.OnClickListener
{
	final SavedCardsView.CardViewHolder viewHolder;

    final SavedCardsView savedCardsView;


    ConfirmRemoveClickListener(SavedCardsView.CardViewHolder viewHolder, SavedCardsView savedCardsView)
    {
        this.viewHolder = viewHolder;
        this.savedCardsView = savedCardsView;
    }


    @Override
    public final void onClick(View v)
    {
        final SavedCardItem card = viewHolder.card;

        // Remove card
        savedCardsView.savedCards.remove(card);
        // getItemPosition no longer finds the card in the list, so the pager drops its page;
        // clearing the holder keeps the cache limited to listed cards.
        savedCardsView.viewHolders.remove(card);
        savedCardsView.refresh();
        // Unless the pager is already on the first page, it jumps back to it, and the indicator is
        // re-bound so its selected dot follows.
        if (savedCardsView.viewPager.getCurrentItem()>0)
        {
            savedCardsView.viewPager.setCurrentItem(0);
            savedCardsView.pageIndicator.setViewPager(savedCardsView.viewPager);
        }

        // Call removal listener
        if (savedCardsView.cardRemovedListener!=null)
        {
            savedCardsView.cardRemovedListener.onCardRemoved(card);
        }
    }
}
