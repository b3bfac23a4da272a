/*
 * Computes the cone result for goods routed here. add sends a good with a blank signal code
 * straight into the running result, and any other good into a WeightCollector keyed by signal code
 * with per-good minimum weights. doCollect starts from the running result and merges in codes C
 * and D only when their summed weight exceeds the lowest threshold. Other codes are collected but
 * never read here. The state is created on the first add and must be a BulkLogicState of this
 * class.
 */
package nl.raldarel.bics2.conecalc.logic.signal.inlandfreight;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;
import nl.raldarel.bics2.conecalc.logic.WeightCollector;
import nl.raldarel.bics2.conecalc.logic.signal.ConesSuppliers;
import nl.raldarel.bics2.conecalc.logic.signal.ESignalCode;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;
import nl.raldarel.bics2.conecalc.logic.util.CCUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BulkLogic implements IInlandFreightLogic {

    private static final Logger LOG = LoggerFactory.getLogger(BulkLogic.class.getName());
    private static final IConesSupplier CONES_SUPPLIER = ConesSuppliers.KEGELS_STUKGOED_BINNENVAART;

    /**
     * Non-static so that its collector can use this logic's accessor; results above threshold
     * carry the reason CONES_EXEMPTION_WEIGHT.
     */
    final class BulkLogicState extends BaseFreightLogicState {

        private final WeightCollector<String> weightCollector = new WeightCollector<>(accessor, CONES_SUPPLIER,
                ECCResultReason.CONES_EXEMPTION_WEIGHT);

        public WeightCollector<String> getWeightCollector() {
            return weightCollector;
        }
    }

    /**
     * The key is the signal code passed through CCUtils.blankToNull; a null key sends the good
     * down the ungrouped path in add.
     */
    private final WeightCollector.IGoodAccessor<String> accessor = new WeightCollector.IGoodAccessor<String>() {
        @Override
        public String getKey(ICCDangerousGood good) {
            return CCUtils.blankToNull(good.getSignalCodeInlEx());
        }

        @Override
        public long getThresholdKg(ICCDangerousGood good) {
            return good.getMinWeightInlExKg();
        }
    };

    @Override
    public IInlandFreightLogicState add(ICCCargo cargo, ICCDangerousGood good, IInlandFreightLogicState logicState) {
        // A state from another logic fails this cast; a null state starts a fresh one.
        BulkLogicState state = (BulkLogicState) logicState;
        if (state == null) {
            state = new BulkLogicState();
            LOG.debug("Initial result: {}", state.getResult());
        }

        String signalCode = accessor.getKey(good);

        // If the signal code is absent we simply add it to the result
        if (signalCode == null) {
            // Goods without a signal code are not grouped by weight
            final ECCResult result = CONES_SUPPLIER.getCones(good);
            // The reason follows the cones: NO_SIGNAL keeps NO_SIGNAL_INLAND, and anything else is
            // recorded as CONES.
            final ECCResultReason reason = result == ECCResult.NO_SIGNAL
                    ? ECCResultReason.NO_SIGNAL_INLAND
                    : ECCResultReason.CONES;

            state.add(new CCIntermediateResult(result, cargo, reason));
            LOG.debug("No signal code: result after taking {} into account: {}.", good, state.getResult());
        } else {

            WeightCollector<String> wc = state.getWeightCollector();
            // Grouped goods change the result only in doCollect, once the weight per code is
            // known.
            wc.add(cargo, good);
        }
        return state;
    }

    @Override
    public CCIntermediateResult doCollect(IInlandFreightLogicState logicState) {

        // Requires a state that add has produced.
        BulkLogicState state = (BulkLogicState) logicState;
        CCIntermediateResult result = state.getResult();
        LOG.debug("Starting collection from result: {}.", state.getResult());

        WeightCollector<String> wc = state.getWeightCollector();

        // The running result seeds the merge, and C is checked before D. Example: code C goods of
        // 200 kg and 150 kg with thresholds 1000 and 300 give 350 > 300, so C's cones and cargos
        // are merged in.
        result = result.combine(verifySignalCode(wc, ESignalCode.C));
        result = result.combine(verifySignalCode(wc, ESignalCode.D));
        return result;
    }

    /**
     * Starts from a neutral NO_SIGNAL result, so a code below threshold adds nothing. A code never
     * added has total 0 and threshold 0, and 0 > 0 is false. Weight equal to the threshold also
     * gives no signal, since the test is strict.
     */
    private static CCIntermediateResult verifySignalCode(WeightCollector<String> wc, ESignalCode signalCode) {
        CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL,
                ECCResultReason.NO_SIGNAL_INLAND);
        String key = signalCode.name();
        long totalWeight = wc.getTotalWeightKgForCode(key);
        long thresholdWeight = wc.getThresholdWeightKg(key);
        if (totalWeight > thresholdWeight) {
            CCIntermediateResult keyResult = wc.getResult(key);
            result = result.combine(keyResult);
            LOG.debug("Combined weight for {} is over threshold ({} > {}), result: {}.",
                    key, totalWeight, thresholdWeight, result);
        } else {
            LOG.debug("Ignoring cones for {} as weight {} is not over threshold {}.",
                    key, totalWeight, thresholdWeight);
        }
        return result;
    }

}
