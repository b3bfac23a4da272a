package nl.raldarel.bics2.common.access.reference;

/**
 *
 * Hull types of UN/ECE Recommendation 28, each with its vessel type and traffic type.
 *
 */
public enum EUNRec28 {

  UN1500(EVesselType.BULK, ETrafficType.SEA),
  UN1506(EVesselType.BULK, ETrafficType.SEA),
  UN1510(EVesselType.BULK, ETrafficType.SEA),
  UN1512(EVesselType.BULK, ETrafficType.SEA),
  UN1513(EVesselType.BULK, ETrafficType.SEA),
  UN1520(EVesselType.BULK, ETrafficType.SEA),
  UN1530(EVesselType.TANK, ETrafficType.SEA),
  UN1540(EVesselType.TANK, ETrafficType.SEA),
  UN1550(EVesselType.TANK, ETrafficType.SEA),
  UN1570(EVesselType.BULK, ETrafficType.SEA),
  UN1590(EVesselType.BULK, ETrafficType.SEA),
  UN1592(EVesselType.BULK, ETrafficType.SEA),
  UN1600(EVesselType.BULK, ETrafficType.SEA),
  UN1601(EVesselType.BULK, ETrafficType.SEA),
  UN1602(EVesselType.BULK, ETrafficType.SEA),
  UN1700(EVesselType.BULK, ETrafficType.SEA),
  UN1712(EVesselType.BULK, ETrafficType.SEA),
  UN1720(EVesselType.BULK, ETrafficType.SEA),
  UN1730(EVesselType.BULK, ETrafficType.SEA),
  UN1740(EVesselType.BULK, ETrafficType.SEA),
  UN1750(EVesselType.BULK, ETrafficType.SEA),
  UN1760(EVesselType.BULK, ETrafficType.SEA),
  UN1770(EVesselType.BULK, ETrafficType.SEA),
  UN1780(EVesselType.BULK, ETrafficType.SEA),
  UN8010(EVesselType.BULK, ETrafficType.INLAND),
  UN8020(EVesselType.TANK, ETrafficType.INLAND),
  UN8030(EVesselType.BULK, ETrafficType.INLAND),
  UN8040(EVesselType.TANK, ETrafficType.INLAND);

  /** The vessel type. */
  private final EVesselType vesselType;

  /** The traffic type. */
  private final ETrafficType trafficType;

  /**
   * Constructor.
   *
   * @param vesselType
   *          the vessel type
   * @param trafficType
   *          the traffic type
   */
  EUNRec28(final EVesselType vesselType, final ETrafficType trafficType) {
    this.vesselType = vesselType;
    this.trafficType = trafficType;
  }

  /**
   * Gets the vessel type.
   *
   * @return the vessel type
   */
  public EVesselType getVesselType() {
    return vesselType;
  }

  /**
   * Gets the traffic type.
   *
   * @return the traffic type
   */
  public ETrafficType getTrafficType() {
    return trafficType;
  }

}
