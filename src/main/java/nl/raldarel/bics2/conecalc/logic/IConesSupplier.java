package nl.raldarel.bics2.conecalc.logic;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;

/**
 * Helper interface to provide functions that return cones signals from dangerous goods.
 */
public interface IConesSupplier {

	/**
	 * Returns the ECCResult for the method used, typically a getter on the dangerous good.
	 * @param item the dangerous good.
	 * @return the cones signal retrieved from the item object.
	 */
	ECCResult getCones(ICCDangerousGood item);
}
