package nl.raldarel.bics2.common.conecalc.api;

/**
 *
 * The cone calculation data of a dangerous good.
 *
 */
public interface ICCDangerousGood {

  /**
   * Gets the packing group.
   *
   * @return the packing group
   */
  String getPackingGrp();

  /**
   * Gets the cones for inland bulk.
   *
   * @return the cones for inland bulk
   */
  String getConesBulk();

  /**
   * Gets the cones for inland containers.
   *
   * @return the cones for inland containers
   */
  String getConesContainer();

  /**
   * Gets the cones for inland tankers.
   *
   * @return the cones for inland tankers
   */
  String getConesTanker();

  /**
   * Gets the flags for sea bulk.
   *
   * @return the flags for sea bulk
   */
  String getFlagsBulk();

  /**
   * Gets the flags for sea tankers.
   *
   * @return the flags for sea tankers
   */
  String getFlagsTanker();

  /**
   * Gets the inland exemption signal code.
   *
   * @return the inland exemption signal code
   */
  String getSignalCodeInlEx();

  /**
   * Gets the inland container signal code.
   *
   * @return the inland container signal code
   */
  String getSignalCodeInlCont();

  /**
   * Gets the sea bulk signal code.
   *
   * @return the sea bulk signal code
   */
  String getSignalCodeSeaBulk();

  /**
   * Gets the inland bulk max weight code.
   *
   * @return the inland bulk max weight code
   */
  String getMaxWeightCodeInlBulkCont();

  /**
   * Gets the inland exemption threshold weight in kg.
   *
   * @return the inland exemption threshold weight in kg
   */
  long getMinWeightInlExKg();

  /**
   * Gets the inland container threshold weight in kg.
   *
   * @return the inland container threshold weight in kg
   */
  long getMinWeightInlContKg();

  /**
   * Gets the sea bulk threshold weight in kg.
   *
   * @return the sea bulk threshold weight in kg
   */
  long getMinWeightSeaBulkKg();

  /**
   * Gets the inland bulk max weight in kg.
   *
   * @return the inland bulk max weight in kg
   */
  long getMaxWeightInlBulkContKg();

}
