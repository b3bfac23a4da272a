/*
 * Defines one signal rule for each combination of tank or bulk with inland or sea traffic, each
 * backed by its own cones supplier. getVesselType picks the constant from a hull's equivalent hull
 * type. calculateSignal turns a map of cargo to dangerous good into one intermediate result. Each
 * constant starts from a no-signal result with the matching inland or sea reason and folds in
 * per-good or per-group results with combine, so the higher-priority result wins and tied results
 * pool their cargo.
 */
package nl.raldarel.bics2.conecalc.logic;

import java.util.Map;
import java.util.Map.Entry;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.WeightCollector.IGoodAccessor;
import nl.raldarel.bics2.conecalc.logic.signal.ConesSuppliers;
import nl.raldarel.bics2.conecalc.logic.signal.EContainerClassification;
import nl.raldarel.bics2.conecalc.logic.signal.ESignalCode;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic.IInlandFreightLogicState;
import nl.raldarel.bics2.conecalc.logic.signal.InlandBulkSignalStates;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Vessel types.
 *
 *
 *
 */
public enum ECCVesselType {

  /** Inland tanker. */
  INLANDTANKER(ConesSuppliers.KEGELS_TANKERS_BINNENVAART) {
    @Override
    public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
      CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_INLAND);
      for (Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
        ICCDangerousGood good = entry.getValue();
        ECCResult cones = conesSupplier.getCones(good);
        // The reason follows the looked-up result: CONES whenever the supplier gives a signal,
        // NO_SIGNAL_INLAND otherwise. This lets the reason priority in combine decide between
        // equal results.
        ECCResultReason reason = cones == ECCResult.NO_SIGNAL ? ECCResultReason.NO_SIGNAL_INLAND : ECCResultReason.CONES;
        CCIntermediateResult goodResult = new CCIntermediateResult(cones, reason);
        // Each per-good result holds only its own cargo, so the combined result lists the cargo
        // behind the winning signal.
        goodResult.addCargo(entry.getKey());
        result = result.combine(goodResult);
        LOG.debug("Taking {} into account, result: {}.", good, result);
      }
      return result;
    }
  },
  /** Inland bulk. */
  INLANDBULK(ConesSuppliers.KEGELS_STUKGOED_BINNENVAART) {
    @Override
    public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
      InlandBulkSignalStates states = new InlandBulkSignalStates();
      for (Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
        ICCCargo cargo = entry.getKey();
        // Cargo is routed by its container classification to a freight logic, and each logic's
        // state builds up over all cargo before anything is collected.
        IInlandFreightLogic logic = EContainerClassification.parse(cargo.getContainerClassification()).getLogic();
        ICCDangerousGood good = entry.getValue();
        // The state returned by add is written back, so the next cargo of the same logic builds on
        // it.
        IInlandFreightLogicState newState = logic.add(cargo, good, states.getState(logic));
        states.updateState(logic, newState);
      }
      CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_INLAND);
      // Only after all cargo has been added does each logic collect its state into a result. These
      // results are then merged by priority.
      for (IInlandFreightLogic logic : states.getLogics()) {
        IInlandFreightLogicState state = states.getState(logic);
        result = result.combine(logic.doCollect(state));
        LOG.debug("Result after {}: {}", logic.getClass().getSimpleName(), result);
      }
      return result;
    }
  },
  /** Sea tanker. */
  SEATANKER(ConesSuppliers.BVLAG_TANKERS_ZEEVAART) {

    @Override
    public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
      CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_SEA);
      for (Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
        // The reason is B_FLAG only when the good yields an actual signal.
        ECCResult flag = conesSupplier.getCones(entry.getValue());
        CCIntermediateResult goodResult = new CCIntermediateResult(flag, flag == ECCResult.NO_SIGNAL ? ECCResultReason.NO_SIGNAL_SEA : ECCResultReason.B_FLAG);
        goodResult.addCargo(entry.getKey());
        result = result.combine(goodResult);
        LOG.debug("Taking {} into account, result: {}.", entry.getValue(), result);
      }
      return result;
    }

  },
  /** Sea bulk. */
  SEABULK(ConesSuppliers.BVLAG_STUKGOED_ZEEVAART) {

    @Override
    public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
      // Goods are grouped by the key and threshold from the accessor below. The collector is given
      // B_FLAG_WEIGHT as the reason for the results it produces.
      WeightCollector<ESignalCode> coll = new WeightCollector<>(getAccessor(), conesSupplier, ECCResultReason.B_FLAG_WEIGHT);
      for (Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
        coll.add(entry.getKey(), entry.getValue());
      }
      CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_SEA);
      for (ESignalCode signalCode : coll.getKeys()) {
        long threshold = coll.getThresholdWeightKg(signalCode);
        long weight = coll.getTotalWeightKgForCode(signalCode);
        // The total must strictly exceed the threshold. With a threshold of 1000 kg, a total of
        // 1000 kg adds nothing for that code, while 1001 kg adds the code's result. If no code
        // passes, the sea no-signal start result is returned.
        if (weight > threshold) {
          CCIntermediateResult signalResult = coll.getResult(signalCode);
          result = result.combine(signalResult);
          LOG.debug("Signal code {} is over threshold, result: {}.", signalCode, result);
        }
      }
      return result;
    }

    // Tells the collector to key each good by its parsed sea bulk signal code and to take the
    // threshold from the good's minimum sea bulk weight.
    private IGoodAccessor<ESignalCode> getAccessor() {
      return new IGoodAccessor<ESignalCode>() {

        @Override
        public ESignalCode getKey(final ICCDangerousGood good) {
          return ESignalCode.parseRawValue(good.getSignalCodeSeaBulk());
        }

        @Override
        public long getThresholdKg(final ICCDangerousGood good) {
          return good.getMinWeightSeaBulkKg();
        }

      };
    }

  };

  private static final Logger LOG = LoggerFactory.getLogger(ECCVesselType.class.getName());

  /** The cones supplier. */
  protected final IConesSupplier conesSupplier;

  /**
   * Constructor.
   *
   * @param conesSupplier
   *          the cones supplier
   */
  ECCVesselType(final IConesSupplier conesSupplier) {
    this.conesSupplier = conesSupplier;
  }

  /**
   * Calculate the cone signal for the different hulls and their cargo.
   *
   * @param cargoGoods
   *          the cargo goods
   * @return the CC intermediate result
   */
  public abstract CCIntermediateResult calculateSignal(Map<ICCCargo, ICCDangerousGood> cargoGoods);

  /**
   * Gets the vessel type.
   *
   * @param hull
   *          the hull
   * @return the vessel type
   */
  public static ECCVesselType getVesselType(final ICCHull hull) {
    // Only tank or bulk hulls with inland or sea traffic are handled. Every other vessel type or
    // traffic type falls through to the exception below.
    EUNRec28 unRec = hull.getEquivalentHullType();
    switch (unRec.getVesselType()) {
    case TANK:
      switch (unRec.getTrafficType()) {
      case INLAND:
        return INLANDTANKER;
      case SEA:
        return SEATANKER;
      default:
        break;
      }
      break;
    case BULK:
      switch (unRec.getTrafficType()) {
      case INLAND:
        return INLANDBULK;
      case SEA:
        return SEABULK;
      default:
        break;
      }
      break;
    default:
      break;
    }
    throw new IllegalStateException("Illegal combination of ship type and traffic type.");
  }
}
