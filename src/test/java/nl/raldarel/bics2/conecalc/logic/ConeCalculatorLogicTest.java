/*
 * Tests the signal, reason and cargo list that Voyage.calculate gives for inland and sea hulls,
 * and the parsing and priority rules of ECCResult and ECCResultReason. Each test fills the voyage
 * field with hulls and cargos, calculates, and compares the outcome. Some tests then change a good
 * or the cargo list and calculate again on the same voyage.
 */
package nl.raldarel.bics2.conecalc.logic;

import static nl.raldarel.bics2.conecalc.logic.Voyage.numbers;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import nl.raldarel.bics2.common.access.conecalc.ConeCalculationException;
import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.conecalc.ICCResultInfo;
import nl.raldarel.bics2.conecalc.logic.Voyage.Cargo;
import nl.raldarel.bics2.conecalc.logic.Voyage.Good;

import org.junit.jupiter.api.Test;

class ConeCalculatorLogicTest {

  /**
   * JUnit makes a new test instance for each test method, so each test gets its own Voyage.
   */
  private final Voyage voyage = new Voyage();

  /**
   * Builds a good whose only set field is the inland tanker cones value; every other field keeps
   * what a new Good holds.
   */
  private static Good good(final String conesTanker) {
    Good good = new Good();
    good.conesTanker = conesTanker;
    return good;
  }

  /**
   * Passing no cargo numbers expects an empty cargo list, compared in the order numbers gives
   * them.
   */
  private static void assertResult(final ICCResultInfo result, final ECCResult signal, final ECCResultReason reason, final Integer... cargos) {
    assertEquals(signal, result.getResult());
    assertEquals(reason, result.getReason());
    assertEquals(List.of(cargos), numbers(result));
  }

  @Test
  void inlandTankerShowsHighestTankerCones() throws Exception {
    voyage.hull(1, EUNRec28.UN8020, null, null);
    voyage.cargo(1, 100, good("1"));
    voyage.cargo(2, 100, good("2"));
    // Three cones on a cargo flagged limited are expected to be left out, so two cones is the
    // highest that counts and only cargo 2 is listed.
    voyage.cargo(3, 100, good("3")).limited = true;

    ICCResultInfo result = voyage.calculate();

    assertResult(result, ECCResult.TWO_CONES, ECCResultReason.CONES, 2);
    assertEquals(voyage.hulls, result.getHulls());
  }

  @Test
  void inlandDryCargoSumsWeightsPerSignalCode() throws Exception {
    voyage.hull(1, EUNRec28.UN8010, null, null);
    Good high = new Good();
    high.signalCodeInlEx = "C";
    high.minWeightInlExKg = 1000;
    high.conesBulk = "1";
    Good low = new Good();
    low.signalCodeInlEx = "C";
    low.minWeightInlExKg = 300;
    voyage.cargo(1, 200, high);
    voyage.cargo(2, 150, low);

    // 200 + 150 = 350 kg under code C is below the 1000 kg of the coned good but over the 300 kg
    // of the other, and is expected to give one cone for both cargos.
    assertResult(voyage.calculate(), ECCResult.ONE_CONE, ECCResultReason.CONES_EXEMPTION_WEIGHT, 1, 2);

    // Replacing cargo 2 by 100 kg makes the total 300 kg, exactly the lower threshold, which is
    // expected to give no signal.
    voyage.cargos.remove(1);
    voyage.cargo(2, 100, low);
    assertResult(voyage.calculate(), ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_INLAND, 1, 2);

    // Cargo 2 and the new cargo 3 share this good, so both now carry 'C ' with a trailing space;
    // neither group passes its threshold alone, and only grouping with cargo 1's 'C' gives 200 +
    // 100 + 100 = 400 kg over 300 kg.
    low.signalCodeInlEx = "C ";
    voyage.cargo(3, 100, low);
    assertResult(voyage.calculate(), ECCResult.ONE_CONE, ECCResultReason.CONES_EXEMPTION_WEIGHT, 1, 2, 3);
  }

  @Test
  void inlandContainersCountByClassification() throws Exception {
    voyage.hull(1, EUNRec28.UN8010, null, null);
    Good packingGroupTwo = new Good();
    packingGroupTwo.packingGrp = "II";
    packingGroupTwo.conesContainer = "3";
    voyage.cargo(1, 100000, packingGroupTwo).containerClassification = "D";
    Good tank = new Good();
    tank.conesBulk = "2";
    tank.signalCodeInlEx = "C";
    tank.minWeightInlExKg = 1000;
    // This 'T' cargo weighs 1 kg, far under its 1000 kg threshold, yet its two bulk cones are
    // expected to decide, while the 100000 kg 'D' cargo of packing group II adds nothing.
    voyage.cargo(2, 1, tank).containerClassification = "T";

    assertResult(voyage.calculate(), ECCResult.TWO_CONES, ECCResultReason.CONES, 2);
  }

  @Test
  void dryContainerTieOfSignalsKeepsStrongerReasonAndAllCargos() throws Exception {
    voyage.hull(1, EUNRec28.UN8010, null, null);
    Good weighed = new Good();
    weighed.signalCodeInlCont = "A";
    weighed.minWeightInlContKg = 100;
    weighed.conesContainer = "1";
    Good single = new Good();
    single.packingGrp = "I";
    single.conesContainer = "1";
    voyage.cargo(1, 200, weighed).containerClassification = "D";
    voyage.cargo(2, 1, single).containerClassification = "D";

    // Both cargos yield one cone, one by weight (200 kg over 100 kg) and one outright; CONES
    // outranks CONES_WEIGHT, so it is the expected reason, and the tie keeps both cargos.
    assertResult(voyage.calculate(), ECCResult.ONE_CONE, ECCResultReason.CONES, 1, 2);
  }

  @Test
  void seaTankerOnMaritimeInlandWaterShowsBFlag() throws Exception {
    voyage.hull(1, EUNRec28.UN1530, null, true);
    Good good = good("3");
    good.flagsTanker = "B";
    voyage.cargo(1, 100, good);

    // The three tanker cones are expected to be ignored here; the tanker flags decide.
    assertResult(voyage.calculate(), ECCResult.B_FLAG, ECCResultReason.B_FLAG, 1);

    // The good is changed in place and the same voyage recalculated; a '0' flag is expected to
    // give the sea no-signal reason.
    good.flagsTanker = "0";
    assertResult(voyage.calculate(), ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_SEA, 1);
  }

  @Test
  void seaDryCargoOnMaritimeInlandWaterShowsBFlagOverWeight() throws Exception {
    voyage.hull(1, EUNRec28.UN1520, null, true);
    Good good = new Good();
    good.signalCodeSeaBulk = "A";
    good.minWeightSeaBulkKg = 1000;
    good.flagsBulk = "B";
    voyage.cargo(1, 600, good);
    voyage.cargo(2, 600, good);

    // 600 + 600 = 1200 kg under sea code A passes its 1000 kg threshold, giving the B flag by
    // weight for both cargos.
    assertResult(voyage.calculate(), ECCResult.B_FLAG, ECCResultReason.B_FLAG_WEIGHT, 1, 2);
  }

  @Test
  void seaHullOffMaritimeInlandWaterIsCalculatedAsInlandTanker() throws Exception {
    voyage.hull(1, EUNRec28.UN1530, null, false);
    Good good = good("1");
    good.flagsTanker = "B";
    voyage.cargo(1, 100, good);

    ICCResultInfo result = voyage.calculate();

    // With the last hull argument false, the tanker cones give one cone and the B flag is expected
    // to be ignored.
    assertResult(result, ECCResult.ONE_CONE, ECCResultReason.CONES, 1);
    // The very hull object passed in is expected back, not an equal copy.
    assertSame(voyage.hulls.get(0), result.getHulls().get(0));
  }

  @Test
  void unknownGoodIsReportedAndThrown() {
    voyage.hull(1, EUNRec28.UN8020, null, null);
    voyage.cargo(1, 100, good("1")).adnCode = " 9999 ";

    ConeCalculationException e = assertThrows(ConeCalculationException.class, voyage::calculate);

    // The message quotes the code as given, spaces included.
    assertEquals("Could not find good for adnCode ' 9999 '.", e.getMessage());
    // The voyage's error list is expected to hold two entries: first one starting with this
    // prefix, then the exception message itself.
    assertTrue(voyage.errors.get(0).startsWith("CCS@"));
    assertEquals(e.getMessage(), voyage.errors.get(1));
  }

  @Test
  void cargoWithoutAdnCodeIsLookedUpByClassification() throws Exception {
    voyage.hull(1, EUNRec28.UN8020, null, null);
    Cargo cargo = voyage.cargo(1, 100, null);
    // A blank ADN code is expected to make the lookup go by UN number, class, classification code,
    // packing group and vessel type.
    cargo.adnCode = " ";
    cargo.unNumber = "1203";
    cargo.adnClass = "3";
    cargo.classificationCode = "F1";
    cargo.packingGroup = "II";
    // The good is stored under a key made of those four values and the tanker vessel type of
    // UN8020; the empty error list shows the lookup found it.
    voyage.goods.put("1203/3/F1/II/TANK", good("1"));

    assertResult(voyage.calculate(), ECCResult.ONE_CONE, ECCResultReason.CONES, 1);
    assertTrue(voyage.errors.isEmpty());
  }

  @Test
  void resultRules() {
    // Null and blank give no signal, and the raw value is trimmed before matching.
    assertEquals(ECCResult.NO_SIGNAL, ECCResult.fromRawValue(null));
    assertEquals(ECCResult.NO_SIGNAL, ECCResult.fromRawValue("  "));
    assertEquals(ECCResult.TRANSPORT_BAN, ECCResult.fromRawValue(" X "));
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ECCResult.fromRawValue("4"));
    assertTrue(e.getMessage().contains("'4'"));

    assertTrue(ECCResult.B_FLAG.hasPriorityOver(ECCResult.NO_SIGNAL));
    assertTrue(ECCResult.ONE_CONE.hasPriorityOver(ECCResult.B_FLAG));
    // A tie gives no priority; combine returns the higher result whichever side it is on.
    assertFalse(ECCResult.TWO_CONES.hasPriorityOver(ECCResult.TWO_CONES));
    assertEquals(ECCResult.THREE_CONES, ECCResult.ONE_CONE.combine(ECCResult.THREE_CONES));
    assertEquals(ECCResult.THREE_CONES, ECCResult.THREE_CONES.combine(ECCResult.ONE_CONE));
    assertTrue(ECCResultReason.GENERAL_TRANSPORT_BAN.hasPriorityOver(ECCResultReason.TRANSPORT_BAN_INLAND_TANKER));
    assertFalse(ECCResultReason.CONES.hasPriorityOver(ECCResultReason.CONES));
  }
}
