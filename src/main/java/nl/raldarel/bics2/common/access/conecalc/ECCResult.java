package nl.raldarel.bics2.common.access.conecalc;

/**
 *
 * The signal a vessel must show, in ascending priority.
 *
 */
public enum ECCResult {

  /** No signal. */
  NO_SIGNAL("0"),

  /** A B flag. */
  B_FLAG("B"),

  /** One blue cone. */
  ONE_CONE("1"),

  /** Two blue cones. */
  TWO_CONES("2"),

  /** Three blue cones. */
  THREE_CONES("3"),

  /** The cargo may not be carried. */
  TRANSPORT_BAN("X");

  /** The value that the goods data holds. */
  private final String rawValue;

  /**
   * Constructor.
   *
   * @param rawValue
   *          the raw value
   */
  ECCResult(final String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Gets the raw value.
   *
   * @return the raw value
   */
  public String getRawValue() {
    return rawValue;
  }

  /**
   * Tells whether this result has strictly higher priority than the other.
   *
   * @param other
   *          the other
   * @return true if this result has priority
   */
  public boolean hasPriorityOver(final ECCResult other) {
    return compareTo(other) > 0;
  }

  /**
   * Combines two results.
   *
   * @param other
   *          the other
   * @return the result with priority, this one on a tie
   */
  public ECCResult combine(final ECCResult other) {
    return other.hasPriorityOver(this) ? other : this;
  }

  /**
   * Gets the result for a raw value.
   *
   * @param rawValue
   *          the raw value, surrounding spaces ignored
   * @return the result, NO_SIGNAL for null or blank
   * @throws IllegalArgumentException
   *           if no result has this raw value
   */
  public static ECCResult fromRawValue(final String rawValue) {
    final String input = rawValue == null ? "" : rawValue.trim();
    if (input.isEmpty()) {
      return NO_SIGNAL;
    }
    for (ECCResult result : values()) {
      if (result.rawValue.equals(input)) {
        return result;
      }
    }
    throw new IllegalArgumentException("Unknown cone calculation result '" + rawValue + "'.");
  }

}
