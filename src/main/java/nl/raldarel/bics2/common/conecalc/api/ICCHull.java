package nl.raldarel.bics2.common.conecalc.api;

import nl.raldarel.bics2.common.access.reference.EUNRec28;

/**
 *
 * A hull of the vessel.
 *
 */
public interface ICCHull {

  /**
   * Gets the hull number.
   *
   * @return the hull number
   */
  Integer getHullNumber();

  /**
   * Gets the hull type.
   *
   * @return the hull type
   */
  EUNRec28 getHullType();

  /**
   * Gets the equivalent hull type.
   *
   * @return the equivalent hull type
   */
  EUNRec28 getEquivalentHullType();

  /**
   * Gets the double walled flag.
   *
   * @return the double walled flag
   */
  Boolean getDoubleWalled();

  /**
   * Gets the maritime inland water flag.
   *
   * @return the maritime inland water flag
   */
  Boolean getMaritimeInlandWater();

}
