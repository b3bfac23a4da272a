package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides helper functions to deal with inland bulk.
 */
final class InlandBulkBanHelper {

	private static final Logger LOG = LoggerFactory.getLogger(InlandBulkBanHelper.class.getName());

	/**
	 * Weight collector that only sums weights per max weight code; it gives no cones result.
	 */
	@SuppressWarnings("squid:S2326")
	public static class InlandBulkWeightCollector extends WeightCollector<String> {

		/**
		 * Creates the collector keyed by the trimmed inland bulk max weight group code.
		 */
		/* package */ InlandBulkWeightCollector() {
			super(new WeightCollector.IGoodAccessor<String>() {
				@Override
				public String getKey(final ICCDangerousGood good) {
					// Codes are trimmed, so codes that differ only in surrounding whitespace share
					// a key. A blank code becomes a null key.
					return Strings.emptyToNull(getGroupCode(good));
				}

				@Override
				public long getThresholdKg(final ICCDangerousGood good) {
					return good.getMaxWeightInlBulkContKg();
				}
			}, m -> ECCResult.NO_SIGNAL, ECCResultReason.CONES_EXEMPTION_WEIGHT);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public CCIntermediateResult getResult(final String signalCode) {
			// This collector only accumulates weights. Retrieving a cones signal is deliberately
			// unsupported.
			throw new IllegalStateException("Retrieving cones is not allowed.");
		}
	}

	private InlandBulkBanHelper() {
	}

	/**
	 * Processes the Dangerous Goods contained in the {@code cargoGoods} and filters out those with empty group codes
	 * and, for double walled hulls, those without a limited inland group code.
	 * @param cargoGoods the cargo goods to filter.
	 * @param doubleWalled whether the hull is double walled.
	 * @return the filtered cargo goods.
	 */
	public static Map<ICCCargo, ICCDangerousGood> filterLimitedCodes(final Map<ICCCargo, ICCDangerousGood> cargoGoods, final boolean doubleWalled) {
		Map<ICCCargo, ICCDangerousGood> result = new HashMap<>();

		for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
			ICCDangerousGood good = entry.getValue();
			String groupCode = getGroupCode(good);

			// Null codes and codes that are empty after trimming are dropped.
			if (Strings.isNullOrEmpty(groupCode)) {
				LOG.debug("Ignoring {} as MAXGEWCODEBVSGBVC is empty.", good);
				continue;
			}

			ELimitedInlandGroupCode ligCode = ELimitedInlandGroupCode.parse(groupCode);

			// Single walled hulls keep every non-empty code, including codes that do not parse as
			// a limited group code.
			if (doubleWalled && ligCode == null) {
				continue; // double walled hulls only consider limited group codes
			}

			result.put(entry.getKey(), good);
		}

		return result;
	}

	/**
	 * Creates the weight collector that accumulates weights given the group codes and weights related to it.
	 * @param cargoGoods the cargo goods to use.
	 * @return the collector that will determine in the end the correct totals given a single or double walled hull.
	 */
	public static WeightCollector<String> createWeightCollector(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
		WeightCollector<String> result = new InlandBulkWeightCollector();

		for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
			result.add(entry.getKey(), entry.getValue());
		}

		return result;
	}

	public static boolean isDoubleWalled(final ICCHull hull) {
		boolean doubleWalled = false;

		// A null flag is treated as single walled.
		if (hull.getDoubleWalled() != null) {
			doubleWalled = hull.getDoubleWalled();
		}

		return doubleWalled;
	}

	private static String getGroupCode(final ICCDangerousGood good) {
		String result = good.getMaxWeightCodeInlBulkCont();
		if (result == null) {
			return null;
		}

		return result.trim();
	}

	/**
	 * The ban applies only when the weight is strictly greater than the maximum, so a weight equal
	 * to the limit passes. The args fill the leading placeholders and the weight and maximum fill
	 * the last two. For example, args {code}, weight 1200 and max 1000 format "code %s: %d > %d"
	 * as "code <code>: 1200 > 1000".
	 */
	public static boolean overWeight(final long weight, final long maxWeight, final String msgTmpl, final String... args) {
		if (weight > maxWeight) {
			// The argument array is only built and formatted when debug logging is on.
			if (LOG.isDebugEnabled()) {
				Object[] formatArgs = new Object[args.length + 2];

				System.arraycopy(args, 0, formatArgs, 0, args.length);
				formatArgs[formatArgs.length - 2] = weight;
				formatArgs[formatArgs.length - 1] = maxWeight;

				LOG.debug(String.format(msgTmpl, formatArgs));
			}
			return true;
		}
		return false;
	}
}
