/*
 * Detects a card's type from its number by scoring it against pattern matchers built from the
 * CardType enum. The matchers are created when a detector is constructed, one per listed type, so
 * UNKNOWN and VISA_DEBIT are never produced here. detect keeps the highest-scoring matcher and
 * maps its name back to the enum constant.
 */
package com.bridetia.app.cards;

import android.support.annotation.NonNull;

import com.creditcardtypes.CardNumber;
import com.creditcardtypes.ValidatedCard;
import com.creditcardtypes.ValidatedCardFactory;
import com.creditcardtypes.pattern.NumberPattern;
import com.creditcardtypes.pattern.RangePattern;
import com.creditcardtypes.pattern.SingleNumberPattern;

/**
 * Detection of credit card type from number.
 */
public final class CardTypeDetector {

	// On equal scores the detector listed first wins.
	private final ValidatedCardFactory detectors = new ValidatedCardFactory(buildDetector(CardType.SWITCH_OR_MAESTRO),
		buildDetector(CardType.VISA_ELECTRON),
		buildDetector(CardType.AMERICAN_EXPRESS),
		buildDetector(CardType.DINERS_CLUB),
		buildDetector(CardType.JCB),
		buildDetector(CardType.VISA), // Solely the "4" prefix.
		buildDetector(CardType.MASTERCARD) // The "50-55" range
	);

	/**
	 * Converts the enum's pattern strings into matchers. An all-digit string becomes a
	 * single-number pattern. A "digits-digits" string, with optional spaces, becomes a range with
	 * trimmed ends, so "50-55" gives "50" and "55". Null entries are skipped, a null array throws
	 * NullPointerException, and any other form throws IllegalArgumentException when the detector
	 * is constructed.
	 */
	private static com.creditcardtypes.CardType buildDetector(final CardType cardType) {
		final com.creditcardtypes.CardType.Builder builder = new com.creditcardtypes.CardType.Builder(cardType.name());
		if (cardType.patterns == null) {
			throw new NullPointerException();
		} else {
			for (int i = 0; i < cardType.patterns.length; i++) {
				if (cardType.patterns[i] != null) {
					if (cardType.patterns[i].matches("^[0-9]+$")) {
						builder.patterns.add(new SingleNumberPattern(cardType.patterns[i]));
					} else if (cardType.patterns[i].matches("^[0-9]+\\s*[-]\\s*[0-9]+$")) {
						final int dashIndex = cardType.patterns[i].indexOf('-');
						final String startString = cardType.patterns[i].substring(0, dashIndex).trim();
						final String endString = cardType.patterns[i].substring(dashIndex + 1).trim();
						builder.patterns.add(new RangePattern(startString, endString));
					} else {
						throw new IllegalArgumentException("Unrecognised pattern: \"" + cardType.patterns[i] + "\"");
					}
				}
			}
		}
		// The builder receives Integer.MAX_VALUE as its valid length rather than the enum's
		// lengths array.
		final com.creditcardtypes.CardType.Builder configured = builder.withValidLengths(Integer.MAX_VALUE);
		if (configured.patterns == null || configured.patterns.size() == 0) {
			throw new IllegalStateException("Must define one or more card number patterns.");
		}
		if (configured.lengths == null || configured.lengths.length == 0) {
			throw new IllegalStateException("Must define one or more length values.");
		}
		// A type with no patterns or no lengths has already thrown above, so this array is
		// non-empty.
		final NumberPattern[] patterns = configured.patterns.toArray(new NumberPattern[configured.patterns.size()]);
		return new com.creditcardtypes.CardType(configured.name, patterns, configured.lengths);
	}

	/**
	 * Detects card type for a given card number.
	 * <p/>
	 * If the card type cannot be detected, {@link com.bridetia.app.cards.CardType#UNKNOWN}
	 * will be returned.
	 */
	public final @NonNull CardType detect(final @NonNull String cardNumber) {
		CardType result = CardType.UNKNOWN;
		try {
			final ValidatedCardFactory detectors = this.detectors;
			// A number that CardNumber rejects throws NumberFormatException, which is caught below
			// and leaves the result UNKNOWN.
			final CardNumber number = new CardNumber(cardNumber);
			// Highest-scoring detection to-date or null
			ValidatedCard highestDetection = null;
			// Score of the above
			int highestDetectionScore = 0;
			// Loop through all detection implementations and identify the highest-scoring one.
			for (final com.creditcardtypes.CardType detector : detectors.cardTypes) {
				if (detector != null) {
					final int detectionScore = detector.getMatchStrength(number);
					// The best score starts at 0, so a matcher must score at least 1 to be chosen.
					// If every matcher scores zero, the result stays UNKNOWN.
					if (detectionScore > highestDetectionScore) {
						highestDetectionScore = detectionScore;
						highestDetection = new ValidatedCard(number, detector);
					}
				}
			}
			if (highestDetection != null) {
				// Works because each matcher was built with its CardType's name(), so the name
				// maps straight back to the enum constant.
				result = CardType.valueOf(highestDetection.type.name);
			}
		} catch (final NumberFormatException e) {
			// Logs only a fixed message, never the card number itself.
			timber.log.Timber.e("Invalid card number");
		}
		return result;
	}
}
