package nl.raldarel.bics2.conecalc.logic;

/**
 *
 * Is told of the errors that a cone calculation detects.
 *
 */
public interface ICCMessageEventListener {

  /**
   * Called when an error is detected.
   *
   * @param code
   *          the code of the error
   * @param message
   *          the message
   */
  void detectedError(String code, String message);

}
