/*
 * Maps a code string to A, H or Q by matching the trimmed string against the names, ignoring case.
 * Returns null for null or unmatched input.
 */
package nl.raldarel.bics2.conecalc.logic;

enum ELimitedInlandGroupCode {
  A, H, Q;

  public static ELimitedInlandGroupCode parse(String code) {
    String input = code == null ? null : code.trim();
    for (ELimitedInlandGroupCode ligCode : values()) {
      if (ligCode.name().equalsIgnoreCase(input)) {
        return ligCode;
      }
    }
    return null;
  }
}
