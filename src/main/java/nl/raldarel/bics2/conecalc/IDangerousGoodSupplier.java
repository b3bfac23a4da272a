package nl.raldarel.bics2.conecalc;

import nl.raldarel.bics2.common.access.reference.EVesselType;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;

/**
 *
 * Is able to supply hazardous goods.
 *
 *
 *
 */
public interface IDangerousGoodSupplier {

  /**
   * Supply a dangerous good for this adnCode.
   *
   * @param adnCode
   *          the adnCode.
   * @return the {@link ICCDangerousGood} that represents this adnCode.
   */
  ICCDangerousGood get(String adnCode);

  /**
   * Supply a dangerous good for the parameters.
   *
   * @param unNumber
   *          the UN number
   * @param adnClass
   *          the adn class
   * @param adnClassificationCode
   *          the adn classification code
   * @param packingGroup
   *          the packing group
   * @param vesselType
   *          the vesselType
   * @return the dangerous good
   */
  ICCDangerousGood get(String unNumber, String adnClass, String adnClassificationCode, String packingGroup, EVesselType vesselType);

}
