/*
 * Holds a running CCIntermediateResult that starts as NO_SIGNAL with reason NO_SIGNAL_INLAND and
 * is merged through combine with each added result. Subclasses add their own weight collectors.
 */
package nl.raldarel.bics2.conecalc.logic.signal.inlandfreight;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;

class BaseFreightLogicState implements IInlandFreightLogic.IInlandFreightLogicState {

    private CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL,
            ECCResultReason.NO_SIGNAL_INLAND);

    public void add(CCIntermediateResult cone) {
        this.result = this.result.combine(cone);
    }

    public CCIntermediateResult getResult() {
        return result;
    }
}
