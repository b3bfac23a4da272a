/*
 * Lists the signal codes; each raw value equals its constant name.
 */
package nl.raldarel.bics2.conecalc.logic.signal;

public enum ESignalCode {

    A("A"), B("B"), C("C"), D("D"), X("X"), Y("Y"), Z("Z");

    private final String rawValue;

    private ESignalCode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }

    /**
     * Trims the input and matches it against name(); null or unmatched input returns null.
     * BulkLogic uses the names C and D as collector keys.
     */
    public static ESignalCode parseRawValue(String rawValue) {
        if (rawValue != null) {
            final String input = rawValue.trim();
            for (ESignalCode code: values()) {
                if (code.name().equals(input)) {
                    return code;
                }
            }
        }
        return null;
    }

}
