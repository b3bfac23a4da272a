package nl.raldarel.bics2.conecalc.logic;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maintains a mapping between CC vessel type (ECCVesselType), hulls and sets of cargo and dangerous goods,
 * so the type of the hull is available when the contributing cargo is evaluated.
 */
final class FilteredCargoGoodPerVesselType {

	private static final Logger LOG = LoggerFactory.getLogger(FilteredCargoGoodPerVesselType.class.getName());

	/**
	 * Nested as vessel type, then hull, then cargo to good, with hulls used as hash keys.
	 */
	private final Map<ECCVesselType, Map<ICCHull, Map<ICCCargo, ICCDangerousGood>>> hullCargosPerVesselType = new HashMap<>();

	/**
	 * Adds a cargo - Dangerous Good mapping along with the CC vessel type of the {@code hull}.
	 * @param hull the hull to add
	 * @param cargo the cargo to add
	 * @param good may be null (not a dangerous good, and thus not added here)
	 */
	public void addIfContributingCargo(final ICCHull hull, final ICCCargo cargo, final ICCDangerousGood good) {
		// Non-dangerous cargo is never stored, so it never contributes to any result.
		if (good == null) {
			LOG.debug("Ignoring cargo nr {} in hull nr {} as it is not dangerous.", cargo.getCargoNumber(), hull.getHullNumber());
			return;
		}

		// Limited or excepted quantities are left out too. A null flag counts as not limited.
		if (isLimitedOrExceptedQuantity(cargo)) {
			LOG.debug("Ignoring good in limited quantity or excepted good: {}.", good);
			return;
		}

		ECCVesselType vesselType = ECCVesselType.getVesselType(hull);

		if (!hullCargosPerVesselType.containsKey(vesselType)) {
			hullCargosPerVesselType.put(vesselType, new HashMap<>());
		}

		Map<ICCHull, Map<ICCCargo, ICCDangerousGood>> hullCargos = hullCargosPerVesselType.get(vesselType);

		if (!hullCargos.containsKey(hull)) {
			hullCargos.put(hull, new HashMap<>());
		}

		// Adding the same cargo again for the same hull replaces the earlier good.
		hullCargos.get(hull).put(cargo, good);
	}

	/**
	 * Returns all contributing cargo items of all hulls, sorted by cargo number.
	 * @return a list with only those cargo items that are relevant for further processing in this case.
	 */
	public List<ICCCargo> getAllContributingCargo() {
		// A cargo stored under more than one hull appears once per hull in this list.
		return hullCargosPerVesselType.values().stream()
				.flatMap(e -> e.values().stream())
				.flatMap(e -> e.keySet().stream())
				.sorted(Comparator.<ICCCargo>comparingInt(ICCCargo::getCargoNumber))
				.collect(Collectors.toList());
	}

	/**
	 * Returns the cargo dangerous good map for the particular hull passed in.
	 * @param hull the key to use
	 * @return a map of cargo to dangerous goods for the particular hull passed in.
	 */
	public Map<ICCCargo, ICCDangerousGood> getCargoGoodPerHull(final ICCHull hull) {
		// The vessel type is derived from the hull again, so it must give the same type as when
		// the cargo was added, or the lookup misses.
		ECCVesselType vesselType = ECCVesselType.getVesselType(hull);

		Map<ICCHull, Map<ICCCargo, ICCDangerousGood>> hullCargos = hullCargosPerVesselType.get(vesselType);

		if (hullCargos != null) {
			Map<ICCCargo, ICCDangerousGood> cargoGoods = hullCargos.get(hull);

			if (cargoGoods != null) {
				// This is the stored map itself, so changes made by the caller alter the internal
				// state.
				return cargoGoods;
			}
		}

		return Collections.emptyMap();
	}

	/**
	 * Returns the {@code ECCVesselType} set encountered.
	 * @return the vessel type set that was encountered.
	 */
	public Set<ECCVesselType> getVesselTypes() {
		Set<ECCVesselType> types = hullCargosPerVesselType.keySet();

		if (!types.isEmpty()) {
			// EnumSet.copyOf throws on an empty collection that is not an EnumSet, hence the
			// guard. The copy also detaches the result from the live key set.
			return EnumSet.copyOf(types);
		}

		return Collections.emptySet();
	}

	/**
	 * Returns all cargo goods for the vessel type passed in, thus combining for different hulls of that type.
	 * @param vesselType the type to filter by.
	 * @return the flat combination of the cargo - dangerous good mappings of all hulls of that type.
	 */
	public Map<ICCCargo, ICCDangerousGood> getAllCargoGoodsForVesselType(final ECCVesselType vesselType) {
		Map<ICCHull, Map<ICCCargo, ICCDangerousGood>> hullCargos = hullCargosPerVesselType.get(vesselType);
		Map<ICCCargo, ICCDangerousGood> result = new HashMap<>();

		if (hullCargos != null) {
			for (final Map<ICCCargo, ICCDangerousGood> cargoGoods : hullCargos.values()) {
				// If the same cargo is stored under two hulls of this type, the value from the
				// hull iterated last wins.
				result.putAll(cargoGoods);
			}
		}

		return result;
	}

	private static boolean isLimitedOrExceptedQuantity(final ICCCargo cargo) {
		boolean limitedOrExceptedQuantity = false;

		if (cargo.getLimitedOrExceptedQuantity() != null) {
			limitedOrExceptedQuantity = cargo.getLimitedOrExceptedQuantity();
		}

		return limitedOrExceptedQuantity;
	}
}
