package nl.raldarel.bics2.conecalc.logic;

/**
 *
 * Configuration of the cone calculation, handed in by the caller.
 *
 */
public interface ICCConfig {

  /**
   * Gets the max weight that a single walled inland bulk hull may carry, see
   * {@link ConeCalculatorLogic#DEFAULT_SINGLEWALL_MAXWEIGHT_KG}.
   *
   * @return the single wall max weight in kg
   */
  long getSingleWallMaxWeightKg();

}
