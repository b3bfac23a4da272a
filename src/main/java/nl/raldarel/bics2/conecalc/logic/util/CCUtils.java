package nl.raldarel.bics2.conecalc.logic.util;

/**
 * Helper functions for the cone calculation.
 */
public final class CCUtils {

    private CCUtils() {
    }

    /**
     * Returns null for a null, empty or whitespace-only value, otherwise the value trimmed.
     * @param value the value
     * @return the trimmed value, or null if it is blank
     */
    public static String blankToNull(final String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
