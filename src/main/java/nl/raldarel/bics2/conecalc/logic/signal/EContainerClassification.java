/*
 * Maps a one-letter container classification to the inland freight logic that handles it, and
 * gives each constant a readable description.
 */
package nl.raldarel.bics2.conecalc.logic.signal;

import nl.raldarel.bics2.conecalc.logic.signal.inlandfreight.BulkLogic;
import nl.raldarel.bics2.conecalc.logic.signal.inlandfreight.DryContainerLogic;
import nl.raldarel.bics2.conecalc.logic.signal.inlandfreight.TankContainerLogic;

public enum EContainerClassification {
    
    T("Tank container") {
        @Override
        public IInlandFreightLogic getLogic() {
            return new TankContainerLogic();
        }
    },
    D("Dry container") {
        @Override
        public IInlandFreightLogic getLogic() {
            return new DryContainerLogic();
        }
    },
    N("Not applicable") {
        @Override
        public IInlandFreightLogic getLogic() {
            return new BulkLogic();
        }
    };

    private final String description;

    private EContainerClassification(String description) {
        this.description = description;
    }

    /**
     * Each call returns a new logic instance. InlandBulkSignalStates keys state by the logic's
     * class name, so repeated calls still reach the same state.
     */
    public abstract IInlandFreightLogic getLogic();
    
    public String getDescription() {
        return description;
    }

    /**
     * Matches the trimmed input exactly and case-sensitively against constant names, so " T "
     * gives T. "t", unknown text or null give null, which callers must handle.
     */
    public static EContainerClassification parse(String value) {
        String input = value == null ? null : value.trim();
        for (EContainerClassification cc : values()) {
            if (cc.name().equals(input)) {
                return cc;
            }
        }
        return null;
    }

}
