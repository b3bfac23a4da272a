package nl.raldarel.bics2.conecalc.logic;

import java.util.Locale;
import java.util.ResourceBundle;

import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;

/**
 * Translates the {@code ECCResultReason} to text in the desired language, see the CCResultReason resource bundle for the underlying strings.
 */
public final class ResultReasonTranslator {

	private static final String ENGLISH = "en";
	private static final String DUTCH = "nl";
	private static final String GERMAN = "de";
	private static final String FRENCH = "fr";

	private ResultReasonTranslator() {
	}

	/**
	 * Returns the translated reason, an empty string if no reason is given, or null if no language is given.
	 * An unsupported language results in an {@code IllegalArgumentException}.
	 * @param reason The reason to be translated.
	 * @param language The language that is either en / nl / de / fr
	 * @return The translated reason as String
	 */
	public static String translateReason(final ECCResultReason reason, final String language) {

		// A null language returns null before the reason is looked at, even when the reason is
		// null as well.
		if (language == null) {
			return null;
		}

		// A reason with no key in the bundle makes getString throw MissingResourceException.
		ResourceBundle reasons = ResourceBundle.getBundle("CCResultReason", getLocale(language));

		return reason != null
			? reasons.getString(reason.name())
			: "";
	}

	private static Locale getLocale(final String language) {
		// Matching is case-insensitive, so "EN" is accepted. Locale.ROOT keeps the lowercasing
		// independent of the default locale.
		String lang = language.toLowerCase(Locale.ROOT);

		switch (lang) {
			case ENGLISH:
				return new Locale(ENGLISH);
			case DUTCH:
				return new Locale(DUTCH);
			case GERMAN:
				return new Locale(GERMAN);
			case FRENCH:
				return new Locale(FRENCH);
			default:
				throw new IllegalArgumentException("Invalid language provided: " + language + ", expected one of: " + ENGLISH + ", " + DUTCH + ", " + GERMAN + ", " + FRENCH);
		}
	}
}
