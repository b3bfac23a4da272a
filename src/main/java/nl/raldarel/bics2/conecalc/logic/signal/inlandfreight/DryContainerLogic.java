/*
 * Computes the cone result for dry containers. A good with a blank container signal code is merged
 * straight into the running result, unless its packing group parses to II, in which case it is
 * dropped. A good with a code goes into a WeightCollector keyed by that code. doCollect then
 * merges every collected code whose summed weight exceeds its lowest threshold, tagged
 * CONES_WEIGHT.
 */
package nl.raldarel.bics2.conecalc.logic.signal.inlandfreight;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.EPackingGroup;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;
import nl.raldarel.bics2.conecalc.logic.WeightCollector;
import nl.raldarel.bics2.conecalc.logic.signal.ConesSuppliers;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;
import nl.raldarel.bics2.conecalc.logic.util.CCUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DryContainerLogic implements IInlandFreightLogic {

    private static final IConesSupplier CONES_SUPPLIER = ConesSuppliers.KEGELS_CONTAINERS_BINNENVAART;
    private static final Logger LOG = LoggerFactory.getLogger(DryContainerLogic.class.getName());

    /**
     * Reads the good's container-specific signal code and minimum weight, not the fields BulkLogic
     * uses.
     */
    private final WeightCollector.IGoodAccessor<String> accessor = new WeightCollector.IGoodAccessor<String>() {
        @Override
        public String getKey(ICCDangerousGood good) {
            return CCUtils.blankToNull(good.getSignalCodeInlCont());
        }

        @Override
        public long getThresholdKg(ICCDangerousGood good) {
            return good.getMinWeightInlContKg();
        }
    };

    /**
     * An inner class so its collector can use this instance's accessor. getResult holds only
     * ungrouped goods until doCollect runs.
     */
    final class DState extends BaseFreightLogicState {

        private final WeightCollector<String> weightCollector = new WeightCollector<>(accessor, CONES_SUPPLIER,
                ECCResultReason.CONES_WEIGHT);

        public WeightCollector<String> getWeightCollector() {
            return weightCollector;
        }
    }

    @Override
    public IInlandFreightLogicState add(ICCCargo cargo, ICCDangerousGood good, IInlandFreightLogicState logicState) {

        String key = accessor.getKey(good);
        // A state from another logic fails this cast; null starts a fresh state below.
        DState state = (DState)logicState;

        // Initialize state when necessary.
        if (state == null) {
            state = new DState();
            LOG.debug("Initial result: {}", state.getResult());
        }

        // If the signal code is absent we simply add it to the result IF packing group is not II.
        if (key == null) {

            EPackingGroup pg = EPackingGroup.parse(good.getPackingGrp());
            // Only exactly II is skipped; every other value parse returns takes the ungrouped
            // path.
            if (pg != EPackingGroup.II) {
                final ECCResult result = CONES_SUPPLIER.getCones(good);
                final ECCResultReason reason = result == ECCResult.NO_SIGNAL
                        ? ECCResultReason.NO_SIGNAL_INLAND
                        : ECCResultReason.CONES;

                state.add(new CCIntermediateResult(result, cargo, reason));
                LOG.debug("Result after taking {} not in pg II into account: {}.", good, state.getResult());
            }

        } else {
            // Otherwise we add the good with its key to the aggregator.

            state.getWeightCollector().add(cargo, good);
            // The logged result does not reflect this good yet; grouped goods only count in
            // doCollect.
            LOG.debug("{}: Result after taking {} into account: {}.", key, good, state.getResult());
        }
        return state;
    }

    @Override
    public CCIntermediateResult doCollect(IInlandFreightLogicState logicState) {
        DState state = (DState)logicState;
        CCIntermediateResult result = state.getResult();
        LOG.debug("Starting collection from result: {}.", state.getResult());
        // Once all goods are collected we aggregate them per signal code

        WeightCollector<String> wc = state.getWeightCollector();
        // Unlike BulkLogic, this checks every collected code, not just C and D. Iteration follows
        // HashMap key order, which is unspecified.
        for (String key : wc.getKeys()) {

            // Check if the total weight for this signal code is larger than the threshold weight
            long totalWeightKgForCode = wc.getTotalWeightKgForCode(key);
            long thresholdWeightKg = wc.getThresholdWeightKg(key);
            // A strict test: 300 kg against a 300 kg threshold gives no signal, while 301 kg does.
            if (totalWeightKgForCode > thresholdWeightKg) {
                CCIntermediateResult keyResult = wc.getResult(key);
                result = result.combine(keyResult);
                LOG.debug("Category {} ({}kg) is over threshold ({}kg), result: {}.",
                        key, totalWeightKgForCode, thresholdWeightKg, result);
            } else {
                LOG.debug("Ignoring category {} ({}kg) as it is not over threshold ({}kg).",
                        key, totalWeightKgForCode, thresholdWeightKg);
            }
        }

        return result;
    }

}
