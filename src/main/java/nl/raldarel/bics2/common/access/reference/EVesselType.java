package nl.raldarel.bics2.common.access.reference;

/**
 *
 * Vessel types.
 *
 */
public enum EVesselType {

  /** Tanker, liquid cargo. */
  TANK,

  /** Dry cargo. */
  BULK

}
