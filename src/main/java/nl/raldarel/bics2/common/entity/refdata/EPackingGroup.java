package nl.raldarel.bics2.common.entity.refdata;

/**
 *
 * Packing groups of dangerous goods.
 *
 */
public enum EPackingGroup {

  /** High danger. */
  I,

  /** Medium danger. */
  II,

  /** Low danger. */
  III;

  /**
   * Parses a packing group.
   *
   * @param value
   *          the value, surrounding spaces ignored
   * @return the packing group, null for null or unknown values
   */
  public static EPackingGroup parse(final String value) {
    final String input = value == null ? null : value.trim();
    for (EPackingGroup packingGroup : values()) {
      if (packingGroup.name().equals(input)) {
        return packingGroup;
      }
    }
    return null;
  }

}
