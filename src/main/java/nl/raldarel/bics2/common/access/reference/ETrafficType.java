package nl.raldarel.bics2.common.access.reference;

/**
 *
 * Traffic types.
 *
 */
public enum ETrafficType {

  /** Inland navigation. */
  INLAND,

  /** Sea navigation. */
  SEA

}
