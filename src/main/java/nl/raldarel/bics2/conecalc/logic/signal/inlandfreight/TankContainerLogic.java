/*
 * Merges every good's cones into one running result, with no weight grouping or thresholds. It
 * uses KEGELS_STUKGOED_BINNENVAART, the same supplier as BulkLogic, rather than the container
 * supplier. doCollect returns that result as it stands, so the order of add calls matters only
 * through combine.
 */
package nl.raldarel.bics2.conecalc.logic.signal.inlandfreight;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;
import nl.raldarel.bics2.conecalc.logic.signal.ConesSuppliers;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TankContainerLogic implements IInlandFreightLogic {

    private static final IConesSupplier CONES_SUPPLIER = ConesSuppliers.KEGELS_STUKGOED_BINNENVAART;
    private static final Logger LOG = LoggerFactory.getLogger(TankContainerLogic.class.getName());

    @Override
    public IInlandFreightLogicState add(ICCCargo cargo, ICCDangerousGood good, IInlandFreightLogicState logicState) {
        // Uses the plain BaseFreightLogicState; a null state starts a fresh one.
        BaseFreightLogicState state = (BaseFreightLogicState)logicState;
        if (state == null) {
            state = new BaseFreightLogicState();
            LOG.debug("Initial result: {}", state.getResult());
        }

        final ECCResult result = CONES_SUPPLIER.getCones(good);
        // NO_SIGNAL from the supplier keeps NO_SIGNAL_INLAND, and any cones mark the good CONES,
        // whatever its signal code.
        final ECCResultReason reason = result == ECCResult.NO_SIGNAL
                ? ECCResultReason.NO_SIGNAL_INLAND
                : ECCResultReason.CONES;

        state.add(new CCIntermediateResult(result, cargo, reason));
        LOG.debug("Result after taking {} into account: {}", good, state.getResult());

        return state;
    }

    @Override
    public CCIntermediateResult doCollect(IInlandFreightLogicState logicState) {
        // Requires a state that add has produced; nothing is aggregated here.
        BaseFreightLogicState state = (BaseFreightLogicState)logicState;
        return state.getResult();
    }

}
