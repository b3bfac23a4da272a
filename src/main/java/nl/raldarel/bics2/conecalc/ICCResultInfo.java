package nl.raldarel.bics2.conecalc;

import java.util.List;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;

/**
 *
 * Calculation result.
 *
 *
 *
 */
public interface ICCResultInfo {

  /**
   * Gets the result.
   *
   * @return the result
   */
  ECCResult getResult();

  /**
   * Gets the cargos.
   *
   * @return the cargos
   */
  List<? extends ICCCargo> getCargos();

  /**
   * Gets the hulls.
   *
   * @return the hulls
   */
  List<? extends ICCHull> getHulls();

  /**
   * Gets the reason.
   *
   * @return the reason
   */
  ECCResultReason getReason();

}
