package nl.raldarel.bics2.common.conecalc.api;

/**
 *
 * A cargo in a hull.
 *
 */
public interface ICCCargo {

  /**
   * Gets the cargo number.
   *
   * @return the cargo number
   */
  Integer getCargoNumber();

  /**
   * Gets the number of the hull that holds the cargo.
   *
   * @return the number of the hull that holds the cargo
   */
  Integer getHullNumber();

  /**
   * Gets the ADN code.
   *
   * @return the ADN code
   */
  String getAdnCode();

  /**
   * Gets the UN number.
   *
   * @return the UN number
   */
  String getUnNumber();

  /**
   * Gets the ADN class.
   *
   * @return the ADN class
   */
  String getAdnClass();

  /**
   * Gets the ADN classification code.
   *
   * @return the ADN classification code
   */
  String getAdnClassificationCode();

  /**
   * Gets the packing group.
   *
   * @return the packing group
   */
  String getPackingGroup();

  /**
   * Gets the container classification.
   *
   * @return the container classification
   */
  String getContainerClassification();

  /**
   * Gets the limited or excepted quantity flag.
   *
   * @return the limited or excepted quantity flag
   */
  Boolean getLimitedOrExceptedQuantity();

  /**
   * Gets the weight in kg.
   *
   * @return the weight in kg
   */
  Integer getWeightKg();

}
