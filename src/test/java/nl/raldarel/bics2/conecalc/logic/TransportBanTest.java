/*
 * Tests when the calculation returns a transport ban and which reason and cargos it reports: bans
 * set in a good's own fields, the general ban by packing group, and weight limits on inland dry
 * cargo hulls. Each test builds its own Voyage, so no state carries over between calculations.
 */
package nl.raldarel.bics2.conecalc.logic;

import static nl.raldarel.bics2.conecalc.logic.Voyage.numbers;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.Consumer;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.conecalc.ICCResultInfo;
import nl.raldarel.bics2.conecalc.logic.Voyage.Good;

import org.junit.jupiter.api.Test;

class TransportBanTest {

  /**
   * Lets a test set just the fields it needs on a new good in one expression.
   */
  private static Good good(final Consumer<Good> setup) {
    Good good = new Good();
    setup.accept(good);
    return good;
  }

  /**
   * Builds a good holding only a max weight code and that code's max weight in kg.
   */
  private static Good coded(final String code, final long maxWeightKg) {
    return good(g -> {
      g.maxWeightCodeInlBulkCont = code;
      g.maxWeightInlBulkContKg = maxWeightKg;
    });
  }

  /**
   * Expects a ban with this reason and exactly these cargo numbers, in this order.
   */
  private static void assertBan(final Voyage voyage, final ECCResultReason reason, final Integer... cargos) throws Exception {
    ICCResultInfo result = voyage.calculate();
    assertEquals(ECCResult.TRANSPORT_BAN, result.getResult());
    assertEquals(reason, result.getReason());
    assertEquals(List.of(cargos), numbers(result));
  }

  private static void assertNoBan(final Voyage voyage) throws Exception {
    assertEquals(ECCResult.NO_SIGNAL, voyage.calculate().getResult());
  }

  @Test
  void generalAndVesselTypeBansKeepEveryBannedCargo() throws Exception {
    Voyage voyage = new Voyage();
    voyage.hull(1, EUNRec28.UN8020, null, null);
    voyage.cargo(1, 100, good(g -> g.conesTanker = "X"));
    voyage.cargo(2, 100, good(g -> g.packingGrp = "X"));

    // Cargo 1 is banned for inland tankers and cargo 2 generally; the general reason wins by
    // priority, yet both banned cargos are expected in the list.
    assertBan(voyage, ECCResultReason.GENERAL_TRANSPORT_BAN, 1, 2);
  }

  @Test
  void goodsBannedByPackingGroupOrOwnVesselTypeField() throws Exception {
    Object[][] cases = {
      {EUNRec28.UN8020, good(g -> g.conesTanker = "X"), ECCResultReason.TRANSPORT_BAN_INLAND_TANKER},
      {EUNRec28.UN8010, good(g -> g.conesBulk = "X"), ECCResultReason.TRANSPORT_BAN_INLAND_BULK},
      {EUNRec28.UN1530, good(g -> g.flagsTanker = "X"), ECCResultReason.TRANSPORT_BAN_SEA_TANKER},
      {EUNRec28.UN1520, good(g -> g.flagsBulk = "X"), ECCResultReason.TRANSPORT_BAN_SEA_BULK},
    };
    for (Object[] c : cases) {
      Voyage own = new Voyage();
      // Each hull type is paired with the field that bans for it, and a ban there gives that
      // vessel type's reason.
      own.hull(1, (EUNRec28) c[0], null, true);
      own.cargo(1, 100, (Good) c[1]);
      assertBan(own, (ECCResultReason) c[2], 1);

      Voyage general = new Voyage();
      general.hull(1, (EUNRec28) c[0], null, true);
      // The packing group ' X ' is padded with spaces and still expected to give the general ban
      // on each hull type.
      general.cargo(1, 100, good(g -> g.packingGrp = " X "));
      assertBan(general, ECCResultReason.GENERAL_TRANSPORT_BAN, 1);
    }
  }

  @Test
  void goodWithoutPackingGroupIsNotBanned() throws Exception {
    Voyage voyage = new Voyage();
    voyage.hull(1, EUNRec28.UN8020, null, null);
    voyage.cargo(1, 100, good(g -> {
      g.packingGrp = null;
      g.conesTanker = "1";
    }));

    // A null packing group is not a ban, so the tanker cones alone decide.
    assertEquals(ECCResult.ONE_CONE, voyage.calculate().getResult());
  }

  @Test
  void singleWalledInlandDryCargoOverMaxWeight() throws Exception {
    Voyage tons = new Voyage();
    tons.singleWallMaxWeightKg = 10000;
    tons.hull(1, EUNRec28.UN8010, null, null);
    tons.cargo(1, 6000, coded("B", 100000));
    tons.cargo(2, 5000, coded("C", 100000));
    tons.cargo(3, 9000, new Good());
    // 6000 + 5000 = 11000 kg of coded cargo is over the 10000 kg set above, though each code stays
    // under its 100000 kg; the uncoded cargo 3 is not listed.
    assertBan(tons, ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_TONS, 1, 2);

    Voyage perCode = new Voyage();
    perCode.hull(1, EUNRec28.UN8010, false, null);
    perCode.cargo(1, 3000, coded("B", 5000));
    perCode.cargo(2, 3000, coded("B", 5000));
    perCode.cargo(3, 3000, coded("C", 5000));
    // Code B sums to 3000 + 3000 = 6000 kg, over its 5000 kg, so only cargos 1 and 2 are banned;
    // code C at 3000 kg stays under.
    assertBan(perCode, ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE, 1, 2);

    Voyage atLimit = new Voyage();
    atLimit.hull(1, EUNRec28.UN8010, false, null);
    atLimit.cargo(1, 2500, coded("B", 5000));
    atLimit.cargo(2, 2500, coded("B", 5000));
    // 2500 + 2500 = 5000 kg, equal to the max weight, is expected to pass, so only a sum above it
    // bans.
    assertNoBan(atLimit);
  }

  @Test
  void doubleWalledInlandDryCargoCountsOnlyLimitedCodes() throws Exception {
    Voyage other = new Voyage();
    other.hull(1, EUNRec28.UN8010, true, null);
    other.cargo(1, 6000, coded("B", 5000));
    // With the third hull argument true, code B at 6000 kg over its 5000 kg is expected not to
    // ban.
    assertNoBan(other);

    // The same 6000 kg over 5000 kg bans under each of these codes, so padding around the code is
    // expected to be ignored.
    for (String code : new String[] {"A", " A ", "h"}) {
      Voyage limited = new Voyage();
      limited.hull(1, EUNRec28.UN8010, true, null);
      limited.cargo(1, 6000, coded(code, 5000));
      assertBan(limited, ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE, 1);
    }
  }
}
