package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.Preconditions;

import nl.raldarel.bics2.common.access.reference.ETrafficType;
import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;

public final class InlandEquivalent {

	private InlandEquivalent() {}
	
	/**
	 * Returns the equivalent inland vessel type for sea ships that are not on maritime inland water,
	 * otherwise the hull type itself.
	 * @param hull the hull
	 * @return the equivalent inland vessel type
	 */
	public static EUNRec28 getHullUNRec(final ICCHull hull) {
		// Hulls that are not sea traffic are returned unchanged.
		EUNRec28 unRec = hull.getHullType();
		if (unRec.getTrafficType() != ETrafficType.SEA) {
			return  hull.getHullType();
		}

		Boolean maritimeInlandWater = hull.getMaritimeInlandWater();
		// A null maritime inland water flag counts as false, so such a sea hull is mapped to its
		// inland equivalent.
		if (Boolean.TRUE.equals(maritimeInlandWater)) {
			return  hull.getHullType();
		}

		return get(unRec);
	}

	public static EUNRec28 get(final EUNRec28 seaVesselType) {
		// Passing a type that is not sea traffic throws IllegalArgumentException.
		Preconditions.checkArgument(seaVesselType.getTrafficType() == ETrafficType.SEA);
		
		switch(seaVesselType) {
			case UN1540:
				return EUNRec28.UN8040;
			case UN1530:
			case UN1550:
				return EUNRec28.UN8020;
			case UN1510:
				return EUNRec28.UN8030;
			case UN1500:
			case UN1506:
			case UN1512:
			case UN1513:
			case UN1520:
			case UN1570:
			case UN1590:
			case UN1592:
			case UN1600:
			case UN1601:
			case UN1602:
			case UN1700:
			case UN1712:
			case UN1720:
			case UN1730:
			case UN1740:
			case UN1750:
			case UN1760:
			case UN1770:
			case UN1780:
				return EUNRec28.UN8010;
			default:
				// Sea types not listed above have no inland equivalent and are rejected.
				throw new IllegalArgumentException("UN rec. 28 type " + seaVesselType + " not supported."); 
		}
	}
}
