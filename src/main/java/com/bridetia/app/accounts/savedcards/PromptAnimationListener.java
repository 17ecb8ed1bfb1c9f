/*
 * Completes the fade-out of a card's remove prompt: when the animation ends, the prompt is taken
 * out of the layout and the remove icon becomes clickable again, undoing what the show-prompt
 * click disabled.
 */
package com.bridetia.app.accounts.savedcards;

import android.view.View;
import android.view.animation.Animation;

final class PromptAnimationListener implements Animation.AnimationListener
{
	final SavedCardsView.CardViewHolder viewHolder;

    final SavedCardsView savedCardsView;


    PromptAnimationListener(SavedCardsView.CardViewHolder viewHolder, SavedCardsView savedCardsView)
    {
        this.viewHolder = viewHolder;
        this.savedCardsView = savedCardsView;
    }


    @Override
    public final void onAnimationStart(Animation animation)
    {
    }


    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // GONE is set only here, after the fade, so the prompt stays visible while it fades.
        viewHolder.removePromptView.setVisibility(View.GONE);
        viewHolder.removeImage.setClickable(true);
    }


    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }
}
