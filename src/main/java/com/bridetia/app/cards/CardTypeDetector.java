package com.bridetia.app.cards;

import android.support.annotation.NonNull;

import d.a.c_2;
import d.d_2;

/**
 * Detection of credit card type from number.
 */
public final class CardTypeDetector {

	// On equal scores the detector listed first wins.
	private final d_2 detectors = new d_2(buildDetector(CardType.SWITCH_OR_MAESTRO),
		buildDetector(CardType.VISA_ELECTRON),
		buildDetector(CardType.AMERICAN_EXPRESS),
		buildDetector(CardType.DINERS_CLUB),
		buildDetector(CardType.JCB),
		buildDetector(CardType.VISA), // Solely the "4" prefix.
		buildDetector(CardType.MASTERCARD) // The "50-55" range
	);

	/**
	 * Null entries in patterns are skipped. A null patterns array throws NullPointerException, and
	 * an unrecognised pattern throws IllegalArgumentException.
	 */
	private static d.b_2 buildDetector(final CardType cardType) {
		final d.b_2.a_2 builder = new d.b_2.a_2(cardType.name());
		if (cardType.patterns == null) {
			throw new NullPointerException();
		} else {
			for (int i = 0; i < cardType.patterns.length; i++) {
				if (cardType.patterns[i] != null) {
					if (cardType.patterns[i].matches("^[0-9]+$")) {
						builder.b.add(new c_2(cardType.patterns[i]));
					} else if (cardType.patterns[i].matches("^[0-9]+\\s*[-]\\s*[0-9]+$")) {
						// For "50-55" this gives "50" and "55". Spaces around the dash are allowed
						// and trimmed, so "50 - 55" gives the same result.
						final int dashIndex = cardType.patterns[i].indexOf('-');
						final String startString = cardType.patterns[i].substring(0, dashIndex).trim();
						final String endString = cardType.patterns[i].substring(dashIndex + 1).trim();
						builder.b.add(new d.a.b_2(startString, endString));
					} else {
						throw new IllegalArgumentException("Unrecognised pattern: \"" + cardType.patterns[i] + "\"");
					}
				}
			}
		}
		final d.b_2.a_2 configured = builder.a(Integer.MAX_VALUE);
		if (configured.b == null || configured.b.size() == 0) {
			throw new IllegalStateException("Must define one or more card number patterns.");
		}
		if (configured.c == null || configured.c.length == 0) {
			throw new IllegalStateException("Must define one or more length values.");
		}
		final d.a.a_2[] patterns = configured.b.toArray(new d.a.a_2[configured.b.size()]);
		return new d.b_2(configured.a, patterns, configured.c, (byte) 0);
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
			final d_2 detectors = this.detectors;
			final d.a_2 number = new d.a_2(cardNumber);
			// Highest-scoring detection to-date or null
			d.c_2 highestDetection = null;
			// Score of the above
			int highestDetectionScore = 0;
			// Loop through all detection implementations and identify the highest-scoring one.
			for (final d.b_2 detector : detectors.a) {
				if (detector != null) {
					final int detectionScore = detector.a(number);
					// The strict comparison keeps the earlier detector on a tie. A score of 0
					// never selects anything, so the result stays UNKNOWN.
					if (detectionScore > highestDetectionScore) {
						highestDetectionScore = detectionScore;
						highestDetection = new d.c_2(number, detector);
					}
				}
			}
			if (highestDetection != null) {
				// The label must be an enum constant name, as passed in buildDetector. Any other
				// string makes valueOf throw IllegalArgumentException, which is not caught here.
				result = CardType.valueOf(highestDetection.a.a);
			}
		} catch (final NumberFormatException e) {
			// A NumberFormatException raised while scoring is logged, and UNKNOWN is returned.
			timber.log.Timber.e(e, "Invalid card number: %s", cardNumber);
		}
		return result;
	}
}
