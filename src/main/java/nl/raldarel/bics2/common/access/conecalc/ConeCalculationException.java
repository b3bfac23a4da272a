package nl.raldarel.bics2.common.access.conecalc;

/**
 *
 * Thrown when a cone calculation fails.
 *
 */
public class ConeCalculationException extends Exception {

  /**
   * Constructor.
   *
   * @param message
   *          the message
   * @param cause
   *          the cause
   */
  public ConeCalculationException(final String message, final Throwable cause) {
    super(message, cause);
  }

}
