/*
 * Keeps the saved cards view in step with its pager. Selecting a page reports the newly current
 * card to the registered listener, and starting a drag fades out the remove prompt on the card
 * being left.
 */
package com.bridetia.app.accounts.savedcards;

import android.support.v4.view.ViewPager;

final class CardPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final SavedCardsView savedCardsView;

    CardPageChangeListener(SavedCardsView savedCardsView)
    {
        super();
        this.savedCardsView = savedCardsView;
    }


    @Override
    public final void onPageSelected(int position)
    {
        if (savedCardsView.currentCardChangedListener !=null)
        {
            savedCardsView.currentCardChangedListener.onCurrentCardChanged(savedCardsView.getCurrentCard());
        }
    }


    @Override
    public final void onPageScrollStateChanged(int state)
    {
        if (savedCardsView.removeOptionEnabled  &&  state==ViewPager.SCROLL_STATE_DRAGGING)
        {
            SavedCardsView.CardViewHolder viewHolder = savedCardsView.viewHolders.get(savedCardsView.getCurrentCard());
            // A holder exists only for pages the adapter has already built, so this lookup can
            // return null.
            if (viewHolder!=null)
            {
                viewHolder.hideRemovePrompt();
            }
        }
    }
}
