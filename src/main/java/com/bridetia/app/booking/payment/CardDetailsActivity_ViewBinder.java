/*
 * Connects CardDetailsActivity to its card, saved-card and address form views through ButterKnife.
 * bind creates a ViewUnbinder whose constructor finds each required id in source and writes the
 * view into the matching activity field. It also wires six handlers: a text watcher on the card
 * number field, a checked-change listener on the use-saved-card switch, and click listeners on the
 * address picker, the country row, the card scanner button and the complete-booking button. The
 * unbinder keeps its own reference to each of those six views and to the watcher, because unbind
 * nulls the activity fields first and then needs these references to detach the listeners. unbind
 * works once, and a second call throws.
 */
package com.bridetia.app.booking.payment;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.accounts.savedcards.SavedCardsView;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;

/**
 * This class keeps no state of its own. All state lives in the unbinder that bind returns, and the
 * caller must keep that unbinder to undo the binding.
 */
public class CardDetailsActivity_ViewBinder<T extends CardDetailsActivity> implements ViewBinder<T> {
    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        // Each call builds a separate unbinder. The card number watcher is added rather than set,
        // so binding the same views twice leaves two watchers until each unbinder's unbind removes
        // its own.
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target, every view that received a listener, and the card number text watcher, so
     * they stay reachable after binding.
     */
    protected static final class ViewUnbinder<T extends CardDetailsActivity> implements Unbinder {
        /**
         * Holds the exact instance added to the card number field. removeTextChangedListener in
         * unbind needs this same object, so a different watcher stored here would leave the
         * original attached.
         */
        private TextWatcher cardNumberTextWatcher;
        /**
         * Each of these View fields is the same object as an activity field, except
         * completeBookingView, which has none. They outlive the nulling of the activity fields in
         * unbind so the listeners can still be removed.
         */
        private View countryView;
        private View addressPickerView;
        private View cardScannerButtonView;
        private View completeBookingView;
        /**
         * Declared as View but holds the Switch. unbind casts it to CompoundButton to clear the
         * checked-change listener.
         */
        private View useSavedCardSwitchView;
        /**
         * Holds the card number field as a plain View. The watcher calls cast it to TextView, so
         * the view under this id must be a TextView.
         */
        private View cardNumberView;
        /**
         * The activity whose fields were assigned in the constructor.
         */
        protected T target;

        /**
         * A missing id or a wrong type throws partway through, leaving earlier activity fields set
         * and any listeners already attached in place, with no unbinder returned to remove them.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup passes the source, the view id and a description naming the field. Typed
            // lookups also pass the class expected in the layout.
            target.mRootView = (FormLinearLayout) finder
                    .findRequiredViewAsType(source, R.id.card_details_viewgroup_root,
                            "field \'mRootView\'", FormLinearLayout.class);
            // Most fields are plain typed lookups. Only six of the lookups below also attach a
            // handler.
            target.mScrollView = (ScrollView) finder.findRequiredViewAsType(source,
                    R.id.card_details_scrollview,
                    "field \'mScrollView\'", ScrollView.class);
            target.mCardFormViewGroup = (FormLinearLayout) finder
                    .findRequiredViewAsType(source, R.id.card_details_viewgroup_card,
                            "field \'mCardFormViewGroup\'",
                            FormLinearLayout.class);
            // The card error group and its text are both required lookups, so the layout must
            // contain them whether or not an error is showing.
            target.mCardErrorViewGroup = (ViewGroup) finder.findRequiredViewAsType(source,
                    R.id.card_details_viewgroup_card_details_error,
                    "field \'mCardErrorViewGroup\'",
                    ViewGroup.class);
            target.mCardErrorView = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_textview_card_details_error,
                            "field \'mCardErrorView\'",
                            TextView.class);
            // This container is bound here, ahead of the saved card security code field it is
            // named for, which is looked up further down.
            target.mSavedCardSecurityCodeViewGroup = (FormLinearLayout) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_saved_card_security_code,
                            "field \'mSavedCardSecurityCodeViewGroup\'",
                            FormLinearLayout.class);
            target.mCardFeeView = (TextView) finder.findRequiredViewAsType(source,
                    R.id.card_details_textview_card_fee,
                    "field \'mCardFeeView\'", TextView.class);
            // This view serves both a field and a handler, as its description says, so it is
            // looked up once and reused for both.
            View view = finder
                    .findRequiredView(source,
                            R.id.card_details_edittext_card_number,
                            "field \'mCardNumberEditText\' and method \'onCardNumberTextChanged\'");
            // The cast throws ClassCastException if the layout holds another view type under this
            // id.
            target.mCardNumberEditText = finder.castView(view, R.id.card_details_edittext_card_number, "field 'mCardNumberEditText'", CardNumberEditText.class);
            // Storing the view here matters because unbind removes the watcher through
            // cardNumberView after mCardNumberEditText is already null.
            cardNumberView = view;
            // The watcher is kept in a field as well as added to the view, so the same instance
            // stays available after binding.
            cardNumberTextWatcher = new CardDetailsTextWatcher(this,
                    target);
            ((TextView) cardNumberView)
                    .addTextChangedListener(cardNumberTextWatcher);
            // The switcher, the detected-type image and the accepted cards views below are bound
            // as fields only. This binder attaches nothing to them.
            target.mCardScanOrDetectedTypeViewSwitcher = (ViewSwitcher) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewswitcher_card_scan_or_detected_type,
                            "field \'mCardScanOrDetectedTypeViewSwitcher\'",
                            ViewSwitcher.class);
            target.mDetectedCardTypeImageView = (ImageView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_image_detected_card_type,
                            "field \'mDetectedCardTypeImageView\'",
                            ImageView.class);
            // Bound without a class because the activity field is a plain View.
            target.mNewCardAcceptedCardTypesViewGroup = finder
                    .findRequiredView(source,
                            R.id.card_details_viewgroup_accepted_card_types,
                            "field \'mNewCardAcceptedCardTypesViewGroup\'");
            // AcceptedCardsView, like CardNumberEditText and CardDateEditText, is used without an
            // import, so it resolves from this same package.
            target.mNewCardAcceptedCardTypesView = (AcceptedCardsView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_acceptedcardsview,
                            "field \'mNewCardAcceptedCardTypesView\'",
                            AcceptedCardsView.class);
            // The card holder, the start and expiry dates, the issue number and the security code
            // are each required FormEditText or CardDateEditText lookups.
            target.mCardHolderEditText = (FormEditText) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_edittext_card_holder,
                            "field \'mCardHolderEditText\'",
                            FormEditText.class);
            // The field name and the id differ, and only the id decides which view is found.
            target.mNewCardOptionalViewsViewGroup = finder
                    .findRequiredView(source,
                            R.id.card_details_viewgroup_start_issue,
                            "field \'mNewCardOptionalViewsViewGroup\'");
            target.mCardStartEditText = (CardDateEditText) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_carddateedittext_card_start_date,
                            "field \'mCardStartEditText\'",
                            CardDateEditText.class);
            target.mCardExpiryEditText = (CardDateEditText) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_carddateedittext_card_expiry_date,
                            "field \'mCardExpiryEditText\'",
                            CardDateEditText.class);
            target.mCardIssueEditText = (FormEditText) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_edittext_card_issue,
                            "field \'mCardIssueEditText\'",
                            FormEditText.class);
            // The new-card and saved-card security code fields are distinct FormEditText views,
            // each with its own help text, found under different ids.
            target.mNewCardSecurityCodeEditText = (FormEditText) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_edittext_security_code,
                            "field \'mNewCardSecurityCodeEditText\'",
                            FormEditText.class);
            target.mSecurityCodeHelpView = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_textview_security_code_help,
                            "field \'mSecurityCodeHelpView\'",
                            TextView.class);
            target.mSavedCardSecurityCodeEditText = (FormEditText) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_edittext_saved_card_security_code,
                            "field \'mSavedCardSecurityCodeEditText\'",
                            FormEditText.class);
            target.mSavedCardSecurityCodeHelp = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_textview_saved_card_security_code_help,
                            "field \'mSavedCardSecurityCodeHelp\'",
                            TextView.class);
            // SavedCardsView comes from the accounts package, so this layout embeds a widget
            // defined outside the payment package.
            target.mSavedCardsView = (SavedCardsView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_savedcardsview,
                            "field \'mSavedCardsView\'",
                            SavedCardsView.class);
            // The same single lookup serves the use-saved-card switch field and its check-change
            // handler.
            view = finder
                    .findRequiredView(source,
                            R.id.card_details_switch_use_saved_card,
                            "field \'mUseSavedCardSwitch\' and method \'onSavedCardSwitchCheckedChanged\'");
            // castView gives the field its Switch type, while the listener line below needs only
            // the CompoundButton that Switch extends.
            target.mUseSavedCardSwitch = finder.castView(view, R.id.card_details_switch_use_saved_card, "field 'mUseSavedCardSwitch'", Switch.class);
            // The listener is set through CompoundButton; the handler receives the new checked
            // state.
            useSavedCardSwitchView = view;
            ((CompoundButton) useSavedCardSwitchView)
                    .setOnCheckedChangeListener(new SavedCardSwitchListener(
                            this, target));
            // mSaveCardSwitch is a second, separate Switch. Unlike the use-saved-card switch, it
            // gets no listener here.
            target.mSaveCardSwitch = (Switch) finder.findRequiredViewAsType(source,
                    R.id.card_details_switch_save_card,
                    "field \'mSaveCardSwitch\'", Switch.class);
            // The saved-card error, warning and unavailable groups, together with their icons and
            // texts, are bound as fields only.
            target.mSavedCardValidationErrorViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_saved_card_details_error,
                            "field \'mSavedCardValidationErrorViewGroup\'",
                            ViewGroup.class);
            target.mSavedCardErrorView = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_textview_saved_card_details_error,
                            "field \'mSavedCardErrorView\'",
                            TextView.class);
            target.mSavedCardsUnavailableViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_book_with_card_warning,
                            "field \'mSavedCardsUnavailableViewGroup\'",
                            ViewGroup.class);
            // The saved-card warning and error icons are separate ImageView fields under separate
            // ids.
            target.mSavedCardWarningIcon = (ImageView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_imageview_saved_card_warning_icon,
                            "field \'mSavedCardWarningIcon\'",
                            ImageView.class);
            target.mSavedCardErrorIcon = (ImageView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_imageview_saved_card_error_icon,
                            "field \'mSavedCardErrorIcon\'",
                            ImageView.class);
            target.mSavedCardSwitchDivider = (ImageView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_imageview_saved_card_switch_and_message_divider,
                            "field \'mSavedCardSwitchDivider\'",
                            ImageView.class);
            target.mUseSaveCardsSwitchViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_use_saved_card_switch,
                            "field \'mUseSaveCardsSwitchViewGroup\'",
                            ViewGroup.class);
            // The saved-card selector holder and the enter-card-details group are separate
            // containers, each a required ViewGroup.
            target.mSavedCardSelectorViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_saved_card_selector_holder,
                            "field \'mSavedCardSelectorViewGroup\'",
                            ViewGroup.class);
            target.mEnterCardDetailsViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_enter_card_details,
                            "field \'mEnterCardDetailsViewGroup\'",
                            ViewGroup.class);
            target.mSavedCardsUnavailableTextView = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_textview_book_with_saved_card_warning,
                            "field \'mSavedCardsUnavailableTextView\'",
                            TextView.class);
            target.mSavedCardWarningViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_saved_card_warning,
                            "field \'mSavedCardWarningViewGroup\'",
                            ViewGroup.class);
            target.mSavedCardWarningTextView = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_saved_card_warning,
                            "field \'mSavedCardWarningTextView\'",
                            TextView.class);
            // The save-card divider group and the save-card group are both required, and the
            // activity receives both as ViewGroup.
            target.mSavedCardDividerViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_save_card_divider,
                            "field \'mSavedCardDividerViewGroup\'",
                            ViewGroup.class);
            target.mSavedCardViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_save_card_view_group,
                            "field \'mSavedCardViewGroup\'",
                            ViewGroup.class);
            // The address section starts here: the form container, the error group, the picker,
            // the OK label, the country row and the free-text address fields.
            target.mAddressFormViewGroup = (FormLinearLayout) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_address,
                            "field \'mAddressFormViewGroup\'",
                            FormLinearLayout.class);
            target.mAddressErrorViewGroup = (ViewGroup) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_viewgroup_address_details_error,
                            "field \'mAddressErrorViewGroup\'",
                            ViewGroup.class);
            // The picker group is looked up once for both its field and its click handler.
            view = finder
                    .findRequiredView(source,
                            R.id.card_details_viewgroup_address_picker,
                            "field \'mAddressPickerViewGroup\' and method \'onAddressPickerClicked\'");
            // Typed as FormLinearLayout, so the layout must use that class for the picker group.
            // addressPickerView keeps the untyped reference for its listener.
            target.mAddressPickerViewGroup = finder.castView(view, R.id.card_details_viewgroup_address_picker, "field 'mAddressPickerViewGroup'", FormLinearLayout.class);
            addressPickerView = view;
            addressPickerView
                    .setOnClickListener(new AddressPickerClickListener(
                            this, target));
            // Bound untyped because mOkLabelView is a plain View field.
            target.mOkLabelView = finder.findRequiredView(source,
                    R.id.card_details_ok_label,
                    "field \'mOkLabelView\'");
            target.mAddressErrorView = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_textview_address_details_error,
                            "field \'mAddressErrorView\'",
                            TextView.class);
            // The country row likewise serves as a field and as a click target.
            view = finder
                    .findRequiredView(source,
                            R.id.card_details_viewgroup_country,
                            "field \'mCountryViewGroup\' and method \'onCountryClicked\'");
            // castView narrows the row to ViewGroup for the field, and countryView holds it so
            // unbind can remove the click listener.
            target.mCountryViewGroup = finder.castView(view, R.id.card_details_viewgroup_country, "field 'mCountryViewGroup'", ViewGroup.class);
            countryView = view;
            countryView
                    .setOnClickListener(new CountryClickListener(this, target));
            // The country text has a different id from the clickable country row, and clicks are
            // attached only to the row.
            target.mCountryView = (TextView) finder.findRequiredViewAsType(source,
                    R.id.card_details_textview_country,
                    "field \'mCountryView\'", TextView.class);
            // The free-text address fields are FormEditText views, each looked up by its own id,
            // with no listeners attached.
            target.mAddressOneView = (FormEditText) finder
                    .findRequiredViewAsType(source, R.id.card_details_edittext_address_one,
                            "field \'mAddressOneView\'",
                            FormEditText.class);
            target.mAddressTwoView = (FormEditText) finder
                    .findRequiredViewAsType(source, R.id.card_details_edittext_address_two,
                            "field \'mAddressTwoView\'",
                            FormEditText.class);
            target.mCityView = (FormEditText) finder.findRequiredViewAsType(source,
                    R.id.card_details_edittext_city,
                    "field \'mCityView\'", FormEditText.class);
            // The state and postcode fields are required lookups, so a layout without them fails
            // at bind time.
            target.mStateView = (FormEditText) finder.findRequiredViewAsType(source,
                    R.id.card_details_edittext_state,
                    "field \'mStateView\'", FormEditText.class);
            target.mPostcodeView = (FormEditText) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_edittext_postcode,
                            "field \'mPostcodeView\'",
                            FormEditText.class);
            // This one lookup serves both the field and onClickCardScannerButton, so a single view
            // is used for each.
            view = finder
                    .findRequiredView(source,
                            R.id.card_details_button_card_scanner,
                            "field \'mCardScannerButton\' and method \'onClickCardScannerButton\'");
            // No cast is needed because the scanner button field is a plain View.
            target.mCardScannerButton = view;
            cardScannerButtonView = view;
            cardScannerButtonView
                    .setOnClickListener(new ScannerButtonClickListener(
                            this, target));
            // The spacer and the two dividers are bound as fields only.
            target.mSummaryBarSpacerView = finder
                    .findRequiredView(source,
                            R.id.card_details_view_booking_summary_bar_spacer,
                            "field \'mSummaryBarSpacerView\'");
            // The divider ids carry the or_label_ prefix, yet they are found through the same
            // source, so the card details layout must include views with those ids.
            target.mLeftDividerView = (ImageView) finder.findRequiredViewAsType(source,
                    R.id.or_label_imageview_divider_left,
                    "field \'mLeftDividerView\'", ImageView.class);
            target.mRightDividerView = (ImageView) finder.findRequiredViewAsType(source,
                    R.id.or_label_imageview_divider_right,
                    "field \'mRightDividerView\'", ImageView.class);
            // The terms and conditions text is a TextView field. This binder sets no listener on
            // it.
            target.mTermsAndConditionsView = (TextView) finder
                    .findRequiredViewAsType(source,
                            R.id.card_details_textview_terms_and_conditions,
                            "field \'mTermsAndConditionsView\'",
                            TextView.class);
            // Bound as a plain View. onCreate gives it focus after the form is prefilled.
            target.mInitialFocusView = finder
                    .findRequiredView(source, R.id.card_details_view_intial_focus,
                            "field \'mInitialFocusView\'");
            // Bound untyped, so a View of any class under this id satisfies the field.
            target.mSavedCardViewHolder = finder
                    .findRequiredView(source,
                            R.id.card_details_saved_card_view_holder,
                            "field \'mSavedCardViewHolder\'");
            // The complete-booking button has no activity field, so only completeBookingView keeps
            // it after binding.
            view = finder
                    .findRequiredView(source, R.id.card_details_button_complete_booking,
                            "method \'onCompleteBookingClicked\'");
            // This lookup comes last, so a missing complete-booking id throws only after all other
            // fields and listeners in this constructor are set.
            completeBookingView = view;
            // Per its description, the click runs onCompleteBookingClicked.
            completeBookingView.setOnClickListener(new CompleteBookingClickListener(this, target));
        }

        @Override
        public void unbind() {
            // A second call finds target null and throws before any of the views below, already
            // nulled by the first call, could be dereferenced.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The activity fields are nulled first, in the constructor's order, so a field added
            // to the constructor needs a matching line here.
            target.mRootView = null;
            target.mScrollView = null;
            target.mCardFormViewGroup = null;
            target.mCardErrorViewGroup = null;
            target.mCardErrorView = null;
            target.mSavedCardSecurityCodeViewGroup = null;
            target.mCardFeeView = null;
            // Nulling mCardNumberEditText does not detach the watcher. That happens below, through
            // cardNumberView.
            target.mCardNumberEditText = null;
            target.mCardScanOrDetectedTypeViewSwitcher = null;
            target.mDetectedCardTypeImageView = null;
            target.mNewCardAcceptedCardTypesViewGroup = null;
            target.mNewCardAcceptedCardTypesView = null;
            target.mCardHolderEditText = null;
            target.mNewCardOptionalViewsViewGroup = null;
            target.mCardStartEditText = null;
            target.mCardExpiryEditText = null;
            target.mCardIssueEditText = null;
            target.mNewCardSecurityCodeEditText = null;
            target.mSecurityCodeHelpView = null;
            target.mSavedCardSecurityCodeEditText = null;
            target.mSavedCardSecurityCodeHelp = null;
            target.mSavedCardsView = null;
            target.mUseSavedCardSwitch = null;
            target.mSaveCardSwitch = null;
            target.mSavedCardValidationErrorViewGroup = null;
            target.mSavedCardErrorView = null;
            target.mSavedCardsUnavailableViewGroup = null;
            target.mSavedCardWarningIcon = null;
            target.mSavedCardErrorIcon = null;
            target.mSavedCardSwitchDivider = null;
            target.mUseSaveCardsSwitchViewGroup = null;
            target.mSavedCardSelectorViewGroup = null;
            target.mEnterCardDetailsViewGroup = null;
            target.mSavedCardsUnavailableTextView = null;
            target.mSavedCardWarningViewGroup = null;
            target.mSavedCardWarningTextView = null;
            target.mSavedCardDividerViewGroup = null;
            target.mSavedCardViewGroup = null;
            target.mAddressFormViewGroup = null;
            target.mAddressErrorViewGroup = null;
            // mAddressPickerViewGroup and mCountryViewGroup are nulled here, but their click
            // listeners are removed later through addressPickerView and countryView.
            target.mAddressPickerViewGroup = null;
            target.mOkLabelView = null;
            target.mAddressErrorView = null;
            target.mCountryViewGroup = null;
            target.mCountryView = null;
            target.mAddressOneView = null;
            target.mAddressTwoView = null;
            target.mCityView = null;
            target.mStateView = null;
            target.mPostcodeView = null;
            // mCardScannerButton is the same object as cardScannerButtonView, which keeps the
            // button reachable for the detach below.
            target.mCardScannerButton = null;
            target.mSummaryBarSpacerView = null;
            target.mLeftDividerView = null;
            target.mRightDividerView = null;
            target.mTermsAndConditionsView = null;
            target.mInitialFocusView = null;
            target.mSavedCardViewHolder = null;
            ((TextView) cardNumberView).removeTextChangedListener(cardNumberTextWatcher);
            // The watcher reference is dropped only after removal, because
            // removeTextChangedListener needs the same instance that was added.
            cardNumberTextWatcher = null;
            cardNumberView = null;
            ((CompoundButton) useSavedCardSwitchView).setOnCheckedChangeListener(null);
            // The checked-change listener is cleared before the reference is dropped, so the
            // switch no longer holds a listener built with this unbinder and target.
            useSavedCardSwitchView = null;
            // Each remaining click view is detached first and then dropped. The detach needs the
            // reference, so the two steps cannot be swapped.
            addressPickerView.setOnClickListener(null);
            addressPickerView = null;
            countryView.setOnClickListener(null);
            countryView = null;
            cardScannerButtonView.setOnClickListener(null);
            cardScannerButtonView = null;
            // completeBookingView is the only handle on this button, so this is the only place its
            // listener is removed.
            completeBookingView.setOnClickListener(null);
            completeBookingView = null;
            // Clearing target last marks the binding as undone for the check at the top of unbind.
            target = null;
        }
    }
}
