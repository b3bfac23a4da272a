import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.access.conecalc.ConeCalculationException;
import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.access.reference.EVesselType;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;
import nl.raldarel.bics2.common.conecalc.api.ICCInput;
import nl.raldarel.bics2.conecalc.ICCResultInfo;
import nl.raldarel.bics2.conecalc.IDangerousGoodSupplier;
import nl.raldarel.bics2.conecalc.logic.ConeCalculatorLogic;
import nl.raldarel.bics2.conecalc.logic.ICCConfig;
import nl.raldarel.bics2.conecalc.logic.ICCMessageEventListener;
import nl.raldarel.bics2.conecalc.logic.ResultReasonTranslator;

/**
 * A short caller of the library: it hands in one voyage, a small table of goods, the config and a
 * listener, and prints the signal that the vessel must show. Not part of the jar; see the README for
 * the command that runs it.
 */
public final class ConeCalculatorExample {

  /** A hull; the library works out the equivalent hull type itself. */
  record Hull(Integer hullNumber, EUNRec28 hullType, Boolean doubleWalled) implements ICCHull {
    @Override public Integer getHullNumber() { return hullNumber; }
    @Override public EUNRec28 getHullType() { return hullType; }
    @Override public EUNRec28 getEquivalentHullType() { return hullType; }
    @Override public Boolean getDoubleWalled() { return doubleWalled; }
    @Override public Boolean getMaritimeInlandWater() { return false; }
  }

  /** A cargo, known by its ADN code. */
  record Cargo(Integer cargoNumber, Integer hullNumber, String adnCode, String containerClassification, Integer weightKg) implements ICCCargo {
    @Override public Integer getCargoNumber() { return cargoNumber; }
    @Override public Integer getHullNumber() { return hullNumber; }
    @Override public String getAdnCode() { return adnCode; }
    @Override public String getUnNumber() { return null; }
    @Override public String getAdnClass() { return null; }
    @Override public String getAdnClassificationCode() { return null; }
    @Override public String getPackingGroup() { return null; }
    @Override public String getContainerClassification() { return containerClassification; }
    @Override public Boolean getLimitedOrExceptedQuantity() { return false; }
    @Override public Integer getWeightKg() { return weightKg; }
  }

  /** The voyage: its hulls and cargos. */
  record Input(List<Hull> hulls, List<Cargo> cargos) implements ICCInput {
    @Override public List<? extends ICCHull> getHulls() { return hulls; }
    @Override public List<? extends ICCCargo> getCargos() { return cargos; }
  }

  /** A dangerous good with the few fields this example fills; the others are empty. */
  record Good(String packingGrp, String conesTanker, String conesBulk, String signalCodeInlEx, long minWeightInlExKg) implements ICCDangerousGood {
    @Override public String getPackingGrp() { return packingGrp; }
    @Override public String getConesBulk() { return conesBulk; }
    @Override public String getConesContainer() { return null; }
    @Override public String getConesTanker() { return conesTanker; }
    @Override public String getFlagsBulk() { return null; }
    @Override public String getFlagsTanker() { return null; }
    @Override public String getSignalCodeInlEx() { return signalCodeInlEx; }
    @Override public String getSignalCodeInlCont() { return null; }
    @Override public String getSignalCodeSeaBulk() { return null; }
    @Override public String getMaxWeightCodeInlBulkCont() { return null; }
    @Override public long getMinWeightInlExKg() { return minWeightInlExKg; }
    @Override public long getMinWeightInlContKg() { return 0; }
    @Override public long getMinWeightSeaBulkKg() { return 0; }
    @Override public long getMaxWeightInlBulkContKg() { return 0; }
  }

  /** A few goods by ADN code; the values are made up for this example. */
  static final Map<String, Good> GOODS = Map.of(
      "1203", new Good("II", "1", "0", null, 0),
      "1830", new Good("II", "0", "0", null, 0),
      "1942", new Good("III", "0", "1", "C", 1000));

  public static void main(final String[] args) throws ConeCalculationException {
    Input voyage = new Input(
        List.of(new Hull(1, EUNRec28.UN8020, true), new Hull(2, EUNRec28.UN8010, true)),
        List.of(new Cargo(1, 1, "1203", null, 500000), new Cargo(2, 1, "1830", null, 200000),
            new Cargo(3, 2, "1942", "N", 800), new Cargo(4, 2, "1942", "N", 400)));

    IDangerousGoodSupplier goods = new IDangerousGoodSupplier() {
      @Override
      public ICCDangerousGood get(final String adnCode) {
        return GOODS.get(adnCode);
      }

      @Override
      public ICCDangerousGood get(final String unNumber, final String adnClass, final String adnClassificationCode, final String packingGroup, final EVesselType vesselType) {
        // This table knows goods by ADN code only, and every cargo here has one.
        return null;
      }
    };
    ICCConfig config = () -> ConeCalculatorLogic.DEFAULT_SINGLEWALL_MAXWEIGHT_KG;
    ICCMessageEventListener listener = (code, message) -> System.err.println("Error " + code + ": " + message);

    ICCResultInfo result = ConeCalculatorLogic.calculate(voyage, goods, config, listener);

    System.out.println("Result: " + result.getResult());
    System.out.println("Reason: " + result.getReason() + " - " + ResultReasonTranslator.translateReason(result.getReason(), "en"));
    System.out.println("Hulls: " + result.getHulls().stream().map(ICCHull::getHullNumber).collect(Collectors.toList()));
    System.out.println("Cargos: " + result.getCargos().stream().map(ICCCargo::getCargoNumber).sorted().collect(Collectors.toList()));
  }
}
