package nl.raldarel.bics2.common.access.conecalc;

/**
 *
 * Why a result came out so, in ascending priority.
 *
 */
public enum ECCResultReason {

  /** No signal for an inland vessel. */
  NO_SIGNAL_INLAND,

  /** No signal for a sea vessel. */
  NO_SIGNAL_SEA,

  /** B flag as the weight of goods sharing a signal code is over its threshold. */
  B_FLAG_WEIGHT,

  /** B flag for the goods on board. */
  B_FLAG,

  /** Cones as the weight of goods sharing a signal code is over its exemption threshold. */
  CONES_EXEMPTION_WEIGHT,

  /** Cones as the weight of goods sharing a signal code is over its threshold. */
  CONES_WEIGHT,

  /** Cones for the goods on board. */
  CONES,

  /** Transport ban as the goods sharing a max weight code are over that code's weight. */
  TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE,

  /** Transport ban as a single walled hull is over its max weight. */
  TRANSPORT_BAN_BULK_MAX_WEIGHT_TONS,

  /** Transport ban for a sea bulk vessel. */
  TRANSPORT_BAN_SEA_BULK,

  /** Transport ban for a sea tanker. */
  TRANSPORT_BAN_SEA_TANKER,

  /** Transport ban for an inland bulk vessel. */
  TRANSPORT_BAN_INLAND_BULK,

  /** Transport ban for an inland tanker. */
  TRANSPORT_BAN_INLAND_TANKER,

  /** Transport ban for a good that may not be carried on any vessel. */
  GENERAL_TRANSPORT_BAN;

  /**
   * Tells whether this reason has strictly higher priority than the other.
   *
   * @param other
   *          the other
   * @return true if this reason has priority
   */
  public boolean hasPriorityOver(final ECCResultReason other) {
    return compareTo(other) > 0;
  }

}
