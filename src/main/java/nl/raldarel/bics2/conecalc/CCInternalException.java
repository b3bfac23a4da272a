package nl.raldarel.bics2.conecalc;

/**
 *
 * Internal exception.
 *
 */

public class CCInternalException extends RuntimeException {

  /**
   * Constructor.
   */
  public CCInternalException() {
    super();
  }

  /**
   * Constructor.
   *
   * @param msg
   *          the msg
   */
  public CCInternalException(final String msg) {
    // This exception is unchecked. calculate reports it and rethrows it with this message kept.
    super(msg);
  }

}
