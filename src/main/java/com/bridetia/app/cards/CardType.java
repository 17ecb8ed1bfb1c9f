/*
 * Lists the payment card types the app knows, with the type id used to map stored cards, logo and
 * icon drawables, number prefix patterns, digit grouping and CVV length. CardTypeDetector turns
 * each pattern list into a detector. fromTypeId resolves ids, and the two CVV-based getters pick
 * artwork and help text.
 */
package com.bridetia.app.cards;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bridetia.R;

/**
 * Definition of all known credit card types.
 */
public enum CardType {
	//@formatter:off
	UNKNOWN(-1, 0, R.drawable.booking_card_unknown, new String[] {}, new int[]{ 4, 4, 4, 4 }, 3, false, false),
	/**
	 * Constructor arguments run: typeId, logo, icon, patterns, digit groups, CVV length, isSwitch,
	 * isDebit. UNKNOWN above has no patterns and a zero logo.
	 */
	VISA(1, R.drawable.booking_saved_cards_visa_logo, R.drawable.booking_card_visa, new String[] { "4" }, new int[] { 4, 4, 4, 4 }, 3, false, false),
	MASTERCARD(2, R.drawable.booking_saved_cards_mastercard_logo, R.drawable.booking_card_mastercard, new String[] { "50-55" }, new int[] { 4, 4, 4, 4 }, 3, false, false),
	AMERICAN_EXPRESS(4, R.drawable.booking_saved_cards_amex_logo, R.drawable.booking_card_amex, new String[] { "34", "37" }, new int[] { 4, 6, 5 }, 4, false, false),
	/**
	 * The only entry flagged as both switch and debit. Its five groups sum to 19 digits, and
	 * patterns stay strings so a leading zero such as "0604" is kept.
	 */
	SWITCH_OR_MAESTRO(5, R.drawable.booking_saved_cards_maestro_logo, R.drawable.booking_card_maestro, new String[] { "5018", "5020", "5038", "5612", "5893", "6304", "6759", "6761", "6762", "6763", "6390", "0604" }, new int[] { 4, 4, 4, 4, 3 }, 3, true, true),
	DINERS_CLUB(6, R.drawable.booking_saved_cards_diners_logo, R.drawable.booking_card_dinersclub, new String[] { "30", "36", "38", "39" }, new int[] { 4, 4, 4, 4 }, 3, false, false),
	VISA_ELECTRON(7, R.drawable.booking_saved_cards_visa_electron_logo, R.drawable.booking_card_visaelectron, new String[] { "4026", "417500", "4405", "4508", "4844", "4913", "4917" }, new int[] { 4, 4, 4, 4 }, 3, false, false),
	JCB(9, R.drawable.booking_saved_cards_jcb_logo, R.drawable.booking_card_jcb, new String[] { "35" }, new int[] {4, 4, 4, 4 }, 3, false, false),
	/**
	 * Shares the "4" prefix with VISA. The detector builds no matcher for it, so it is reached
	 * only through fromTypeId or by name.
	 */
	VISA_DEBIT(10, R.drawable.booking_saved_cards_visa_debit_logo, R.drawable.booking_card_visadebit, new String[] { "4" }, new int[] { 4, 4, 4, 4 }, 3, false, false);
	//@formatter:on

	public final static CardType fromTypeId(@Nullable final Integer typeId) {
		// A null or unmatched id yields UNKNOWN. The first entry in declaration order with an
		// equal id wins.
		CardType result = UNKNOWN;
		if (typeId != null) {
			for (final CardType cardType : CardType.values()) {
				if (typeId == cardType.typeId) {
					result = cardType;
					break;
				}
			}
		}
		return result;
	}

	public final int typeId;

	@DrawableRes
	public final int logoRes;

	@DrawableRes
	public final int iconRes;

	public final boolean isSwitch;
	public final boolean isDebit;

	/**
	 * Digit grouping for display. For example, AMERICAN_EXPRESS {4, 6, 5} gives a total of 15.
	 */
	public final int[] lengths;
	public final String[] patterns;
	public final int cvvLength;

	CardType(final int typeId, @DrawableRes final int logoRes, @DrawableRes final int iconRes, final String[] patterns, final int[] lengths, final int cvvLength, final boolean isSwitch, final boolean isDebit) {
		this.typeId = typeId;
		this.logoRes = logoRes;
		this.iconRes = iconRes;
		this.patterns = patterns;
		this.lengths = lengths;
		this.cvvLength = cvvLength;
		this.isSwitch = isSwitch;
		this.isDebit = isDebit;
	}

	@DrawableRes
	public final int getIllustration() {
		// Among the listed types, only AMERICAN_EXPRESS has a four-digit CVV and gets the
		// alternate illustration.
		return cvvLength == 4 ? R.drawable.booking_card_illustration_amex : R.drawable.booking_card_illustration;
	}

	@StringRes
	public final int getCvvHelp() {
		return cvvLength == 4 ? R.string.card_details_ccv_four_help : R.string.card_details_ccv_three_help;
	}

	/**
	 * Adds the group sizes: {4, 4, 4, 4, 3} gives 19.
	 */
	public final int sumLengths() {
		int total = 0;
		for (int i = 0; i < lengths.length; i++) {
			total += lengths[i];
		}
		return total;
	}
}
