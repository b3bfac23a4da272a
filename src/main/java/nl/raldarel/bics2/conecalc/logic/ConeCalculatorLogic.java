/*
 * Computes the cone or flag signal result for a set of hulls and their cargos, checking transport
 * bans first and only then the signals per vessel type. The public calculate method checks its
 * arguments and hands off to calculateInternal. That method wraps the hulls so each one reports an
 * inland-equivalent hull type, looks up a dangerous good for every cargo, groups contributing
 * cargo by vessel type and merges intermediate results by priority. Any runtime failure is
 * reported to the listener and rethrown as a ConeCalculationException. The result returned on both
 * success paths carries the caller's original hull objects, not the wrappers.
 */
package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.access.conecalc.ConeCalculationException;
import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;
import nl.raldarel.bics2.common.conecalc.api.ICCInput;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.CCInternalException;
import nl.raldarel.bics2.conecalc.ICCResultInfo;
import nl.raldarel.bics2.conecalc.IDangerousGoodSupplier;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Logic for calculating what cone signal should be shown.
 *
 *
 *
 */
public final class ConeCalculatorLogic {

  /** The default singlewall maxweight in kg. */
  public static final long DEFAULT_SINGLEWALL_MAXWEIGHT_KG = 1100000;

  /**
   * The hard separator marks the start and end of one whole calculation in the debug log, and the
   * soft separator marks each vessel type inside it.
   */
  private static final String HARD_SEPARATOR = Strings.repeat("-", 30);
  private static final String SOFT_SEPARATOR = Strings.repeat(" -", 15);

  /**
   * Constructor.
   */
  private ConeCalculatorLogic() {
  }

  /** The LOG. */
  private static final Logger LOG = LoggerFactory.getLogger(ConeCalculatorLogic.class.getName());

  /**
   * Calculates the cone signal that should be shown. Can rethrow all {@link RuntimeException} 's as a {@link ConeCalculationException}
   * and will call {@link ICCMessageEventListener#detectedError} before doing so.
   *
   * @param input
   *          the input
   * @param goodSupplier
   *          DangerousGoodSupplier to retrieve the various {@link ICCDangerousGood} 's.
   * @param config
   *          The configuration
   * @param errorHandler
   *          Error handler
   * @return the result
   * @throws ConeCalculationException
   *           the cone calculation exception
   */
  public static ICCResultInfo calculate(final ICCInput input, final IDangerousGoodSupplier goodSupplier, final ICCConfig config, final ICCMessageEventListener errorHandler) throws ConeCalculationException {
    Preconditions.checkNotNull(input);
    Preconditions.checkNotNull(goodSupplier);
    Preconditions.checkNotNull(config);
    Preconditions.checkNotNull(errorHandler);
    // Declared outside the try so the finally block can log ERROR when calculateInternal throws
    // before anything is assigned.
    ICCResultInfo result = null;
    try {
      LOG.debug(HARD_SEPARATOR);
      result = calculateInternal(input, goodSupplier, config);
      return result;
    }
    catch (CCInternalException e) {
      // CCInternalException is a RuntimeException, so it must be caught before the general clause.
      // Its own message, such as the missing-good text from getGood, is passed on unchanged.
      handleError(errorHandler, e);
      throw new ConeCalculationException(e.getMessage(), e);
    }
    catch (RuntimeException e) {
      // Any other runtime failure gets a fixed message. In both branches the listener is told
      // before the exception is rethrown.
      handleError(errorHandler, e);
      throw new ConeCalculationException("Error in ConeCalculation.", e);
    }
    finally {
      LOG.debug("Cone calculation result: {}.", result == null ? "ERROR" : result.getResult());
      LOG.debug(HARD_SEPARATOR);
    }
  }

  private static ICCResultInfo calculateInternal(final ICCInput input, final IDangerousGoodSupplier goodSupplier, final ICCConfig config) {
    List<? extends ICCHull> originalHulls = input.getHulls();
    // Later steps use these wrappers, whose equivalent hull type drives the vessel-type and good
    // lookups. originalHulls is kept for building the final result.
    List<? extends ICCHull> hulls = hullsWithEquivalentHullType(originalHulls);
    FilteredCargoGoodPerVesselType cargoGoodPerVesselType = getCargosPerVesselType(hulls, input.getCargos(), goodSupplier);
    // A null result means no hull produced a ban result. A non-null result that is not
    // TRANSPORT_BAN is discarded, and cones are computed instead.
    CCIntermediateResult currentResult = getTransportBanResult(config, hulls, cargoGoodPerVesselType);
    if ((currentResult != null) && (currentResult.getResult() == ECCResult.TRANSPORT_BAN)) {
      return currentResult.finalizeHulls(originalHulls);
    }
    LOG.debug("No transport bans found, computing cones.");
    CCIntermediateResult result = getConeResult(cargoGoodPerVesselType);
    // getConeResult returns null when there are no vessel types to evaluate. In that case a
    // no-signal result is built, with its reason taken from the first hull.
    if (result == null) {
      result = new CCIntermediateResult(ECCResult.NO_SIGNAL, getReason(hulls));
    }
    if (result.getResult() == ECCResult.NO_SIGNAL) {
      // For a no-signal outcome, the reported cargo is replaced by every contributing cargo across
      // all vessel types, not only the cargo gathered while combining.
      result.setCargos(cargoGoodPerVesselType.getAllContributingCargo());
    }
    // finalizeHulls matches the hull numbers of the result's cargo against the original hulls, so
    // the caller gets back its own hull objects.
    return result.finalizeHulls(originalHulls);
  }

  private static CCIntermediateResult getConeResult(final FilteredCargoGoodPerVesselType cargoGoodPerVesselType) {
    CCIntermediateResult result = null;
    // Each vessel type's result is merged by priority. With no vessel types the loop never runs
    // and null is returned.
    for (ECCVesselType vesselType : cargoGoodPerVesselType.getVesselTypes()) {
      LOG.debug(SOFT_SEPARATOR);
      LOG.debug("Determining cone calculation for hull of vessel type {}.", vesselType.name());
      Map<ICCCargo, ICCDangerousGood> cargosPerVesselType = cargoGoodPerVesselType.getAllCargoGoodsForVesselType(vesselType);
      CCIntermediateResult typeResult = vesselType.calculateSignal(cargosPerVesselType);
      result = combineResults(result, typeResult);
      LOG.debug("Cone calculation result for vessel type {}: {}, combined result: {}.", vesselType.name(), typeResult, result);
    }
    return result;
  }

  /**
   * Runs the ban logic chosen for each hull against that hull's contributing cargo and merges the
   * non-null results by priority. Returns null for an empty hull list or when every hull yields
   * null.
   */
  private static CCIntermediateResult getTransportBanResult(final ICCConfig config, final List<? extends ICCHull> hulls, final FilteredCargoGoodPerVesselType cargoGoodPerVesselType) {
    CCIntermediateResult result = null;
    for (ICCHull hull : hulls) {
      LOG.debug("Determining transportban for hull {}.", hull.getHullNumber());
      ETransportBanLogic logic = ETransportBanLogic.getTransportLogic(hull);
      Map<ICCCargo, ICCDangerousGood> cargoGoods = cargoGoodPerVesselType.getCargoGoodPerHull(hull);
      CCIntermediateResult intermediateResult = logic.getBannedCargoResult(config, hull, cargoGoods);
      if (intermediateResult != null) {
        result = combineResults(result, intermediateResult);
      }
    }
    return result;
  }

  /**
   * Treats a null accumulator as empty, so the first result is taken as it is. combine may append
   * cargo to either operand's list and returns one of the two, so the returned object can be one
   * of the inputs.
   */
  private static CCIntermediateResult combineResults(final CCIntermediateResult result, final CCIntermediateResult typeResult) {
    if (result == null) {
      return typeResult;
    }
    return result.combine(typeResult);
  }

  /**
   * Only the first hull decides the reason. A SEABULK or SEATANKER ban logic gives NO_SIGNAL_SEA,
   * while an empty list or any other logic gives NO_SIGNAL_INLAND.
   */
  private static ECCResultReason getReason(final List<? extends ICCHull> hulls) {
    if (!hulls.isEmpty()) {
      ICCHull hull = hulls.get(0);
      ETransportBanLogic logic = ETransportBanLogic.getTransportLogic(hull);
      if ((logic == ETransportBanLogic.SEABULK) || (logic == ETransportBanLogic.SEATANKER)) {
        return ECCResultReason.NO_SIGNAL_SEA;
      }
    }
    return ECCResultReason.NO_SIGNAL_INLAND;
  }

  /**
   * Wraps each hull so that every method delegates to it, except getEquivalentHullType. That one
   * is computed from the hull by InlandEquivalent on each call. The wrappers are returned as an
   * immutable list in the input order.
   */
  private static List<? extends ICCHull> hullsWithEquivalentHullType(final List<? extends ICCHull> hulls) {
    ImmutableList.Builder<ICCHull> builder = new ImmutableList.Builder<ICCHull>();
    for (ICCHull hull : hulls) {
      ICCHull copiedHull = new ICCHull() {
        @Override
        public Integer getHullNumber() {
          return hull.getHullNumber();
        }

        @Override
        public EUNRec28 getEquivalentHullType() {
          return InlandEquivalent.getHullUNRec(hull);
        }

        @Override
        public EUNRec28 getHullType() {
          return hull.getHullType();
        }

        @Override
        public Boolean getDoubleWalled() {
          return hull.getDoubleWalled();
        }

        @Override
        public Boolean getMaritimeInlandWater() {
          return hull.getMaritimeInlandWater();
        }
      };
      builder.add(copiedHull);
    }
    return builder.build();
  }

  /**
   * Tags the error with CCS@ and the current time. The message is null when the exception was
   * built with the no-argument constructor.
   */
  private static void handleError(final ICCMessageEventListener errorHandler, final RuntimeException e) {
    errorHandler.detectedError("CCS@" + DateTime.now(), e.getMessage());
  }

  /**
   * Gets the Maps of all cargoGoods per vesselType that contribute to producing a cone signal.
   *
   * @param hulls
   *          the hulls
   * @param cargos
   *          the cargos
   * @param goodSupplier
   *          the good Supplier
   * @return the cargos per vessel type
   */
  private static FilteredCargoGoodPerVesselType getCargosPerVesselType(final List<? extends ICCHull> hulls, final List<? extends ICCCargo> cargos, final IDangerousGoodSupplier goodSupplier) {
    // When hull numbers repeat, the last hull in the list wins. A cargo whose hull number matches
    // no hull gets a null hull here.
    Map<Integer, ICCHull> hullsByNumber = mapHullsByNumber(hulls);
    FilteredCargoGoodPerVesselType result = new FilteredCargoGoodPerVesselType();
    for (ICCCargo cargo : cargos) {
      ICCHull hull = hullsByNumber.get(cargo.getHullNumber());
      result.addIfContributingCargo(hull, cargo, getGood(cargo, hull, goodSupplier));
    }
    return result;
  }

  private static ICCDangerousGood getGood(final ICCCargo cargo, final ICCHull hull, final IDangerousGoodSupplier goodSupplier) {
    String adnCode = cargo.getAdnCode();
    // A non-blank ADN code takes precedence: it is trimmed before the lookup, and the other
    // identifying fields of the cargo are ignored.
    if ((adnCode != null) && !adnCode.trim().isEmpty()) {
      ICCDangerousGood result = goodSupplier.get(adnCode.trim());
      if (result == null) {
        throw new CCInternalException("Could not find good for adnCode '" + adnCode + "'.");
      }
      return result;
    }
    // Without an ADN code, the good is resolved from the UN number, class, classification code and
    // packing group, plus the vessel type of the wrapped hull's equivalent hull type. The same
    // cargo data can therefore resolve differently per hull.
    ICCDangerousGood good = goodSupplier.get(cargo.getUnNumber(), cargo.getAdnClass(), cargo.getAdnClassificationCode(), cargo.getPackingGroup(), hull.getEquivalentHullType().getVesselType());
    // A missing good aborts the whole calculation, and calculate passes this message to the
    // listener.
    if (good == null) {
      throw new CCInternalException("Could not find good for cargo number " + cargo.getCargoNumber() + ", hull number " + hull.getHullNumber());
    }
    return good;
  }

  private static Map<Integer, ICCHull> mapHullsByNumber(final List<? extends ICCHull> hulls) {
    Map<Integer, ICCHull> result = new HashMap<>();
    for (ICCHull hull : hulls) {
      result.put(hull.getHullNumber(), hull);
    }
    return result;
  }

}
