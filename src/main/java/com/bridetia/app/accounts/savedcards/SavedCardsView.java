/*
 * Shows saved payment cards as swipeable pages with a dot indicator and, when a layout attribute
 * enables it, a remove option on each card. setSavedCardList supplies the list; the pager adapter
 * then builds one CardViewHolder per card on demand and caches it in viewHolders. Separate
 * listener classes share this view's package-level fields: the page listener reports card changes
 * and hides prompts, and the confirm listener edits savedCards and viewHolders before calling
 * refresh. Two optional callbacks tell a caller about the current card and about removed cards.
 */
package com.bridetia.app.accounts.savedcards;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.accounts.savedcards.SavedCardItem.CardStatus;
import com.bridetia.app.cards.CardType;
import com.bridetia.data.accounts.savedcards.SavedCard;
import com.bridetia.domain.booking.checkout.CardDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class SavedCardsView extends LinearLayout
{
	/**
	 * Read once from the layout attributes; it controls both whether the remove icon shows and
	 * whether dragging hides an open prompt.
	 */
	final boolean removeOptionEnabled;

    final ViewPager viewPager;

    private final CardPagerAdapter adapter;

    final CircleIndicator pageIndicator;

    /**
     * Caches each card's page so it is built only once; keys match by identity, since
     * SavedCardItem does not override equals or hashCode.
     */
    final Map<SavedCardItem, CardViewHolder> viewHolders = new HashMap<>();

    /**
     * The caller's list is kept as given, not copied, so removals made by this view also change
     * the caller's list.
     */
    @NonNull List<SavedCardItem> savedCards = new ArrayList<>();

    @Nullable CurrentCardChangedListener currentCardChangedListener;

    @Nullable CardRemovedListener cardRemovedListener;


    public SavedCardsView(Context context)
    {
        this(context, null);
    }


    public SavedCardsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }


    public SavedCardsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.saved_cards, this);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SavedCards, defStyle, 0);
        removeOptionEnabled = array.getBoolean(0, false);
        array.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        viewPager = (ViewPager) findViewById(R.id.saved_cards_viewpager);
        adapter = new CardPagerAdapter();
        viewPager.setAdapter(adapter);
        pageIndicator = (CircleIndicator) findViewById(R.id.saved_cards_pageindicator);
        pageIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new CardPageChangeListener(this));

        // Dummy contents for view pager preview.
        if (isInEditMode())
        {
            // The sample card exists only for the layout editor preview, because isInEditMode is
            // false on a device.
            final SavedCard dummyCard = new SavedCard();
            dummyCard.cardTypeID = CardType.VISA.typeId;
            dummyCard.tokenisedCardNumber = "1234567890123456";
            dummyCard.expiryMonth = "01";
            dummyCard.expiryYear = "2015";
            dummyCard.cardHolderName = "Jordan Avery Example";
            setSavedCardList(Arrays.asList(new SavedCardItem(dummyCard)));
        }
    }

	
	@NonNull
    public List<SavedCardItem> getSavedCardList()
    {
        return savedCards;
    }


    public void setSavedCardList(@NonNull List<SavedCardItem> savedCardList)
    {
        // Cached holders belong to the old list's items, so they are cleared before refresh
        // rebuilds pages for the new list.
        this.savedCards = savedCardList;
        viewHolders.clear();
        refresh();
    }


    public SavedCardItem getCurrentCard()
    {
        // With an empty list this throws IndexOutOfBoundsException, because any current item is
        // then out of range.
        return savedCards.get(viewPager.getCurrentItem());
    }


    public void setCardRemovedListener(@Nullable CardRemovedListener cardRemovedListener)
    {
        this.cardRemovedListener = cardRemovedListener;
    }


    public void setCurrentCardChangedListener(@Nullable CurrentCardChangedListener currentCardChangedListener)
    {
        this.currentCardChangedListener = currentCardChangedListener;
    }


    final void refresh()
    {
        // Makes the pager call getItemPosition for each page, dropping removed cards and moving
        // the rest; the indicator is then re-bound so its dots match the new count.
        adapter.notifyDataSetChanged();
        pageIndicator.setViewPager(viewPager);
    }


	/**
     * Supplies a {@link CardViewHolder} for each card to the view pager, reusing the one already created for a card.
     */
    private final class CardPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return savedCards.size();
        }


        @Override
        public int getItemPosition(Object object)
        {
            CardViewHolder viewHolder = (CardViewHolder)object;
            // Example: with three cards, removing the one at index 1 gives the former index-2
            // holder position 1, and the removed card's holder gets POSITION_NONE, so its page is
            // destroyed.
            int newPosition = savedCards.indexOf(viewHolder.card);
            return (newPosition==-1) ? POSITION_NONE : newPosition;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            final SavedCardItem cardItem = savedCards.get(position);
            // A cached holder is reused as is; its contents are set only when it is first built,
            // so later changes to a card item are not shown until the cache is cleared.
            CardViewHolder viewHolder = viewHolders.get(cardItem);
            if (viewHolder==null)
            {
                viewHolder = new CardViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.saved_card_with_remove_option, null));
                viewHolder.removeImage.setVisibility(removeOptionEnabled ? View.VISIBLE : View.GONE);

                viewHolders.put(cardItem, viewHolder);

                // The holder keeps its card so getItemPosition and the confirm listener can find
                // it.
                viewHolder.card = cardItem;

                viewHolder.cardNumberView.setText(cardItem.card.getHiddenCardNumberWithLastFourDigitsShowing());
                // setCardType has to follow setText, because it formats the text already in the
                // view into digit groups.
                viewHolder.cardNumberView.setCardType(cardItem.card.getCardType());
                // Cards that are expired or not accepted are dimmed to 30% opacity; valid ones
                // stay fully opaque.
                viewHolder.cardNumberView.setAlpha((cardItem.status==CardStatus.VALID) ? 1.0f : 0.3f);

                viewHolder.cardholderNameView.setText(cardItem.card.cardHolderName);
                viewHolder.cardholderNameView.setAlpha((cardItem.status==CardStatus.VALID) ? 1.0f : 0.3f);

                final CardType cardType = cardItem.card.getCardType();
    			int cardLogoResID = cardType.logoRes;
    			// A non-positive resource id means there is no logo; INVISIBLE keeps the logo's
    			// space so the layout does not shift.
    			if ( cardLogoResID>0 ) {
    				viewHolder.cardTypeImage.setImageResource(cardLogoResID);
    				viewHolder.cardTypeImage.setVisibility(VISIBLE);
    			} else {
    				viewHolder.cardTypeImage.setVisibility(INVISIBLE);
    			}
                viewHolder.cardTypeImage.setAlpha((cardItem.status==CardStatus.VALID) ? 1.0f : 0.3f);

                // Unlike the other fields, the expiry is dimmed only for NOT_ACCEPTED, so an
                // expired card's date stays fully opaque beside its expired label.
                final float expiryAlpha = (cardItem.status==CardStatus.NOT_ACCEPTED) ? 0.3f : 1.0f;
                viewHolder.expiryView.setAlpha(expiryAlpha);
                final CardDetails.ExpiryDate expiryDate = cardItem.card.getExpiryDate();
                // The month is space-padded to two characters: month 1 and year 2015 give "
                // 1/2015".
                viewHolder.expiryDateView.setText(String.format("%2d/%d", expiryDate.month, expiryDate.year));
                viewHolder.expiredView.setVisibility((cardItem.status==CardStatus.EXPIRED) ? VISIBLE : GONE);
            }
            // Whether cached or new, the holder's view is added on every call, and destroyItem
            // removes it again.
            container.addView(viewHolder.itemView);
            return viewHolder;
        }


        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            CardViewHolder viewHolder = (CardViewHolder)object;
            return view==viewHolder.itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            CardViewHolder viewHolder = (CardViewHolder)object;
            // Only the view is detached; the holder stays in viewHolders, so the page can be
            // re-added later without being rebuilt.
            container.removeView(viewHolder.itemView);
        }
    }


    /**
     * Holds the views of one card page, wires its remove, confirm and cancel buttons, and owns the
     * two prompt animations.
     */
    final class CardViewHolder
    {
        SavedCardItem card;

        final View itemView;

        final CardNumberTextView cardNumberView;

        final TextView cardholderNameView;
        
        final ImageView cardTypeImage;

        final View expiryView;

        final TextView expiryDateView;

        final View expiredView;

        final View removeImage;

        final View removePromptView;
        
        final View confirmButton;
        
        final View cancelButton;

        final Animation fadeInAnimation;
        
        final Animation fadeOutAnimation;


        CardViewHolder(View itemView)
        {
            this.itemView = itemView;
            cardNumberView = (CardNumberTextView) itemView.findViewById(R.id.saved_card_textview_card_number);
            cardholderNameView = (TextView) itemView.findViewById(R.id.saved_card_textview_cardholdername);
            cardTypeImage = (ImageView) itemView.findViewById(R.id.saved_card_imageview_cardtype);
            expiryView = itemView.findViewById(R.id.saved_card_viewgroup_expiry);
            expiryDateView = (TextView) itemView.findViewById(R.id.saved_card_textview_expirydate);
            expiredView = itemView.findViewById(R.id.saved_card_textview_expired);
            removeImage = itemView.findViewById(R.id.saved_card_with_remove_option_imageview_remove);
            removePromptView = itemView.findViewById(R.id.saved_card_with_remove_option_viewgroup_prompt);
            confirmButton = itemView.findViewById(R.id.saved_card_with_remove_option_button_confirm);
            cancelButton = itemView.findViewById(R.id.saved_card_with_remove_option_button_cancel);
            
            removeImage.setOnClickListener(new ShowPromptClickListener(this, SavedCardsView.this));
            confirmButton.setOnClickListener(new ConfirmRemoveClickListener(this, SavedCardsView.this));
            cancelButton.setOnClickListener(new CancelClickListener(this, SavedCardsView.this));
            
            fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.saved_card_remove_prompt_fade_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.saved_card_remove_prompt_fade_out);
            // When the fade-out ends, the prompt is hidden and the remove icon is re-enabled; the
            // fade-in has no listener.
            fadeOutAnimation.setAnimationListener(new PromptAnimationListener(this, SavedCardsView.this));
        }


        final void hideRemovePrompt()
        {
            // Starts the fade only; the prompt stays VISIBLE until PromptAnimationListener sets it
            // GONE at the end.
            removePromptView.startAnimation(fadeOutAnimation);
        }
    }


    public interface CurrentCardChangedListener
    {
        void onCurrentCardChanged(SavedCardItem cardItem);
    }


    public interface CardRemovedListener
    {
        /**
         * Called after the card has already been removed from the list and the pager refreshed.
         */
        void onCardRemoved(SavedCardItem cardItem);
    }
}
