/*
 * Checks ResultReasonTranslator.translateReason for every reason in four language codes, and its
 * handling of null and unsupported input.
 */
package nl.raldarel.bics2.conecalc.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;

import org.junit.jupiter.api.Test;

class ResultReasonTranslatorTest {

  @Test
  void translatesEveryReasonInEachLanguage() {
    for (ECCResultReason reason : ECCResultReason.values()) {
      Set<String> texts = new HashSet<>();
      for (String language : new String[] {"en", "nl", "de", "fr"}) {
        String text = ResultReasonTranslator.translateReason(reason, language);
        assertFalse(text.isBlank(), reason + " in " + language);
        texts.add(text);
      }
      // Four distinct texts means no two languages share a text for the same reason.
      assertEquals(4, texts.size(), reason + " has a text of its own in each language");
      // The language code is matched regardless of case.
      assertEquals(ResultReasonTranslator.translateReason(reason, "en"), ResultReasonTranslator.translateReason(reason, "EN"));
    }
    assertTrue(ResultReasonTranslator.translateReason(ECCResultReason.CONES, "en").contains("blue cones"));
    // A null reason gives an empty text, a null language gives null, and a language outside the
    // four throws.
    assertEquals("", ResultReasonTranslator.translateReason(null, "nl"));
    assertNull(ResultReasonTranslator.translateReason(ECCResultReason.CONES, null));
    assertThrows(IllegalArgumentException.class, () -> ResultReasonTranslator.translateReason(ECCResultReason.CONES, "es"));
  }
}
