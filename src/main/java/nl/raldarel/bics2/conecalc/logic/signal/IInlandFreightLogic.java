package nl.raldarel.bics2.conecalc.logic.signal;

import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;

/**
 * Classes implementing this interface represent the logic for a part of the scope within inland freight.
 *
 */
public interface IInlandFreightLogic {

    /**
     * Marker type. Each implementation casts it back to its own state class, so a state must only
     * go back to the logic that created it.
     */
    interface IInlandFreightLogicState { }

    /**
     * Adds a combination of cargo/dangerous good to the {@link IInlandFreightLogicState}.
     * <p>
     * If the state is {@code null} a new state should be created.
     *
     * @param cargo the cargo to add.
     * @param good the dangerous good to add.
     * @param state a {@link IInlandFreightLogicState}
     * @return the state just modified or a newly created state
     */
    IInlandFreightLogicState add(ICCCargo cargo, ICCDangerousGood good, IInlandFreightLogicState state);

    /**
     * Expects a state returned by add of the same logic; the implementations dereference it
     * without a null check.
     */
    CCIntermediateResult doCollect(IInlandFreightLogicState state);

}
