package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.Function;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Determines transport bans for this cone calculation.
 * This enum merely acts as a factory to create the transport ban logic.
 *
 */
enum ETransportBanLogic {

	@SuppressWarnings("squid:S2209") // we use instance methods below!
	INLANDBULK {
		@Override
		public CCIntermediateResult getCargoResult(final Map.Entry<ICCCargo, ICCDangerousGood> entry) {
			return getGeneralCargoResult(entry, entry.getValue().getConesBulk(), "inland bulk", ECCResultReason.TRANSPORT_BAN_INLAND_BULK);
		}

		@Override
		public CCIntermediateResult getBannedCargoResult(final ICCConfig config, final ICCHull hull, final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
			// The per-good check runs first. Any outright ban, by packing group or by inland bulk
			// cones, returns here, so the weight limits below are only evaluated when no single
			// good is banned.
			CCIntermediateResult result = getGeneralBannedCargoResult(cargoGoods, "inland bulk", ECCResultReason.TRANSPORT_BAN_INLAND_BULK, good -> good.getConesBulk());
			if (result != null) {
				return result;
			}

			// A hull whose double walled flag is null is treated as single walled.
			boolean doubleWalled = InlandBulkBanHelper.isDoubleWalled(hull);

			// Which cargo counts toward weight depends on the wall type. Double walled hulls keep
			// only goods with a limited inland group code.
			Map<ICCCargo, ICCDangerousGood> cgs = InlandBulkBanHelper.filterLimitedCodes(cargoGoods, doubleWalled);

			WeightCollector<String> collector = InlandBulkBanHelper.createWeightCollector(cgs);

			Set<String> mwCodesResultingInBan = new HashSet<>();
			String msgTmpl;

			// verify max weight (two cases, double and single walled)
			if (doubleWalled) {
				msgTmpl = "Transport ban as inland double walled bulk is over weight for code %s: %d > %d.";
				// Double walled hulls are only checked against the per-code thresholds. The
				// overall single wall limit does not apply to them.
				for (String mwCode : collector.getKeys()) {
					if (InlandBulkBanHelper.overWeight(collector.getTotalWeightKgForCode(mwCode), collector.getThresholdWeightKg(mwCode), msgTmpl, mwCode)) {
						mwCodesResultingInBan.add(mwCode);
					}
				}

				// An empty set of offending codes yields no cargo, and therefore a null result,
				// meaning no ban.
				return createCCIntermediateResult(convertMwCodesToCargos(mwCodesResultingInBan, cgs), ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE);
			}

			// single walled

			msgTmpl = "Transport ban as inland single walled bulk is over weight: %d > %d.";
			// The overall single wall limit is checked before the per-code thresholds. When it is
			// exceeded, every cargo whose code was collected is banned with the tons reason and
			// the per-code check is skipped.
			if (InlandBulkBanHelper.overWeight(collector.getTotalWeightKg(), config.getSingleWallMaxWeightKg(), msgTmpl)) {
				return createCCIntermediateResult(convertMwCodesToCargos(collector.getKeys(), cgs), ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_TONS);
			}

			msgTmpl = "Transport ban as inland single walled bulk is over weight for code %s: %d > %d.";
			for (String mwCode : collector.getKeys()) {
				if (InlandBulkBanHelper.overWeight(collector.getTotalWeightKgForCode(mwCode), collector.getThresholdWeightKg(mwCode), msgTmpl, mwCode)) {
					mwCodesResultingInBan.add(mwCode);
				}
			}

			return createCCIntermediateResult(convertMwCodesToCargos(mwCodesResultingInBan, cgs), ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE);
		}

		// Returns the cargo items of cgs whose trimmed max weight code is in the given set, in map
		// iteration order. An empty set gives an empty list. cgs holds only non-blank codes.
		private List<ICCCargo> convertMwCodesToCargos(final Set<String> mwCodesResultingInBan, final Map<ICCCargo, ICCDangerousGood> cgs) {
			List<ICCCargo> cargosWithMwCode = new ArrayList<>();
			for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cgs.entrySet()) {
				if (mwCodesResultingInBan.contains (entry.getValue().getMaxWeightCodeInlBulkCont().trim())) {
					cargosWithMwCode.add(entry.getKey());
				}
			}

			return cargosWithMwCode;
		}

	},

	@SuppressWarnings("squid:S2209") // we use instance methods below!
	INLANDTANKER {
		@Override
		public CCIntermediateResult getCargoResult(final Map.Entry<ICCCargo, ICCDangerousGood> entry) {
			return getGeneralCargoResult(entry, entry.getValue().getConesTanker(), "inland tanker", ECCResultReason.TRANSPORT_BAN_INLAND_TANKER);
		}

		@Override
		CCIntermediateResult getBannedCargoResult(final ICCConfig config,
		                                          final ICCHull hull,
		                                          final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
			return getGeneralBannedCargoResult(cargoGoods, "inland tanker", ECCResultReason.TRANSPORT_BAN_INLAND_TANKER, good -> good.getConesTanker());
		}
	},

	@SuppressWarnings("squid:S2209") // we use instance methods below!
	SEABULK {
		@Override
		public CCIntermediateResult getCargoResult(final Map.Entry<ICCCargo, ICCDangerousGood> entry) {
			return getGeneralCargoResult(entry, entry.getValue().getFlagsBulk(), "sea bulk", ECCResultReason.TRANSPORT_BAN_SEA_BULK);
		}

		@Override
		CCIntermediateResult getBannedCargoResult(final ICCConfig config,
		                                          final ICCHull hull,
		                                          final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
			return getGeneralBannedCargoResult(cargoGoods, "sea bulk", ECCResultReason.TRANSPORT_BAN_SEA_BULK, good -> good.getFlagsBulk());
		}
	},

	@SuppressWarnings("squid:S2209") // we use instance methods below!
	SEATANKER {
		@Override
		public CCIntermediateResult getCargoResult(final Map.Entry<ICCCargo, ICCDangerousGood> entry) {
			return getGeneralCargoResult(entry, entry.getValue().getFlagsTanker(), "sea tanker", ECCResultReason.TRANSPORT_BAN_SEA_TANKER);
		}

		@Override
		CCIntermediateResult getBannedCargoResult(final ICCConfig config,
		                                          final ICCHull hull,
		                                          final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
			return getGeneralBannedCargoResult(cargoGoods, "sea tanker", ECCResultReason.TRANSPORT_BAN_SEA_TANKER, good -> good.getFlagsTanker());
		}
	};

	private static final Logger LOG = LoggerFactory.getLogger(ETransportBanLogic.class.getName());

	/**
	 * Returns the ban determination for a specific entry.
	 * @param entry the cargo - good entry to evaluate.
	 * @return the result of evaluation.
	 */
	abstract CCIntermediateResult getCargoResult(Map.Entry<ICCCargo, ICCDangerousGood> entry);

	/**
	 * Returns the result of the ban determination for a set of cargo goods,
	 * meaning the result is not determined per individual entry.
	 * @param config the configuration to use.
	 * @param hull the hull in question.
	 * @param cargoGoods the map of cargo to dangerous good data from the {@code FilteredCargoGoodPerVesselType} where it was added using
	 *         {@code addIfContributingCargo(..)}, thus filtered to be only those entries that matter.
	 * @return the result of evaluation.
	 */
	abstract CCIntermediateResult getBannedCargoResult(ICCConfig config, ICCHull hull, Map<ICCCargo, ICCDangerousGood> cargoGoods);

	/**
	 * Returns the appropriate logic for the ban determination for the particular hull passed in.
	 * @param hull a vessel
	 * @return the ban logic enum for use.
	 */
	public static ETransportBanLogic getTransportLogic(final ICCHull hull) {
		// The equivalent hull type, not the declared hull type, decides which ban logic applies.
		EUNRec28 unRec = hull.getEquivalentHullType();

		switch (unRec.getVesselType()) {
			case TANK:
				switch (unRec.getTrafficType()) {
					case INLAND:
						return INLANDTANKER;
					case SEA:
						return SEATANKER;
					default: // should not happen.
						break;
				}
				break;
			case BULK:
				switch (unRec.getTrafficType()) {
					case INLAND:
						return INLANDBULK;
					case SEA:
						return SEABULK;
					default: // should not happen.
						break;
				}
				break;
			default: // should not happen.
				break;
		}

		// Reached for any vessel type other than TANK or BULK, or any traffic type other than
		// INLAND or SEA.
		throw new IllegalStateException("Illegal combination of ship type and traffic type.");
	}

	private static CCIntermediateResult getGeneralBannedCargoResult(final Map<ICCCargo, ICCDangerousGood> cargoGoods,
	                                                                String shipDesc,
	                                                                final ECCResultReason reason,
	                                                                Function<ICCDangerousGood, String> signalingFunction) {
		// Null means no entry is banned so far. Later bans are combined in, keeping the winner that
		// combine returns: on a tie of results it holds the cargos of both.
		CCIntermediateResult currentResult = null;

		for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
			CCIntermediateResult cargoResult = getGeneralCargoResult(entry, signalingFunction.apply(entry.getValue()), shipDesc, reason);

			if (currentResult == null) {
				currentResult = cargoResult;
			} else {
				if (cargoResult != null) {
					currentResult = currentResult.combine(cargoResult);
				}
			}
		}

		return currentResult;
	}

	private static CCIntermediateResult getGeneralCargoResult(final Map.Entry<ICCCargo, ICCDangerousGood> entry,
	                                                          final String cones,
	                                                          final String shipDesc,
	                                                          final ECCResultReason reason) {
		ICCDangerousGood good = entry.getValue();

		// A packing group equal to the transport ban raw value bans the good on every vessel type,
		// whatever its cones or flags say. A good without a packing group is not banned by it.
		if (Strings.nullToEmpty(good.getPackingGrp()).trim().equals(ECCResult.TRANSPORT_BAN.getRawValue())) { // good is banned regardless of vessel type
			LOG.debug("Transport ban as forbidden good {} is present.", good);
			return new CCIntermediateResult(ECCResult.TRANSPORT_BAN, entry.getKey(), ECCResultReason.GENERAL_TRANSPORT_BAN);
		}

		boolean banned = verifyBannedGood(cones, shipDesc, entry.getValue()); // based on conesBulk, conesTanker, flagsBulk, flagsTanker

		// Null signals that this entry does not cause a ban.
		return banned ? new CCIntermediateResult(ECCResult.TRANSPORT_BAN, entry.getKey(), reason) : null;
	}

	private static boolean verifyBannedGood(final String cones, final String shipDesc, final ICCDangerousGood good) {
		if (ECCResult.fromRawValue(cones) == ECCResult.TRANSPORT_BAN) {
			LOG.debug("Transport ban as {} transports forbidden good {}.", shipDesc, good);
			return true;
		}

		return false;
	}

	/**
	 * Returns null rather than an empty result, so callers can treat null uniformly as no ban.
	 */
	private static CCIntermediateResult createCCIntermediateResult(final List<ICCCargo> bannedCargos, final ECCResultReason reason) {
		if (!bannedCargos.isEmpty()) {
			return new CCIntermediateResult(ECCResult.TRANSPORT_BAN, bannedCargos, reason);
		}

		return null;
	}
}
