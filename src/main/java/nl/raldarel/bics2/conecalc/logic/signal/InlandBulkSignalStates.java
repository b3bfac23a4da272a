/*
 * Keeps one logic/state pair per inland freight logic. A caller fetches a logic's current state,
 * passes it to IInlandFreightLogic.add, and stores the returned state with updateState. It then
 * iterates getLogics and calls doCollect with each stored state.
 */
package nl.raldarel.bics2.conecalc.logic.signal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic.IInlandFreightLogicState;

public final class InlandBulkSignalStates {

    private static final class LogicState {

        private final IInlandFreightLogic logic;
        private IInlandFreightLogicState state;

        LogicState(IInlandFreightLogic logic, IInlandFreightLogicState state) {
            this.logic = logic;
            this.state = state;
        }

        public IInlandFreightLogic getLogic() {
            return logic;
        }

        public IInlandFreightLogicState getState() {
            return state;
        }

        public void setState(IInlandFreightLogicState state) {
            this.state = state;
        }

    }

    /**
     * Keyed by the logic's simple class name, so two instances of one logic class share an entry,
     * and getLogics returns the instance registered first.
     */
    private final Map<String, LogicState> states = new HashMap<>();

    public IInlandFreightLogicState getState(IInlandFreightLogic logic) {
        String key = logic.getClass().getSimpleName();
        LogicState ls = states.get(key);
        if (ls == null) {
            // A null state is what add expects before it creates a fresh one.
            return null;
        }
        return ls.getState();
    }

    public void updateState(IInlandFreightLogic logic, IInlandFreightLogicState state) {
        String key = logic.getClass().getSimpleName();
        LogicState ls = states.get(key);
        if (ls == null) {
            states.put(key, new LogicState(logic, state));
        } else {
            ls.setState(state);
        }
    }

    /**
     * Order follows HashMap iteration and is unspecified.
     */
    public List<IInlandFreightLogic> getLogics() {
        List<IInlandFreightLogic> result = new ArrayList<>();
        for (LogicState entry : states.values()) {
            result.add(entry.getLogic());
        }
        return result;
    }
}
