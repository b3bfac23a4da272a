package nl.raldarel.bics2.common.conecalc.api;

import java.util.List;

/**
 *
 * Input of a cone calculation: the hulls of a vessel and the cargos in them.
 *
 */
public interface ICCInput {

  /**
   * Gets the hulls.
   *
   * @return the hulls
   */
  List<? extends ICCHull> getHulls();

  /**
   * Gets the cargos.
   *
   * @return the cargos
   */
  List<? extends ICCCargo> getCargos();

}
