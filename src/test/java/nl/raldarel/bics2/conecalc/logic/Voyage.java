/*
 * Test double for the cone calculation: a Voyage collects hulls, cargos and goods, then passes
 * itself to ConeCalculatorLogic.calculate in four roles at once (input, good supplier, config and
 * message listener). Tests build the vessel with hull(...) and cargo(...), adjust the
 * package-visible fields directly, then call calculate. Lookups during the run read the shared
 * goods map, and reported errors pile up in errors. Hull, Cargo and Good only hold fields and
 * return them from their getters.
 */
package nl.raldarel.bics2.conecalc.logic;

import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * A caller of the cone calculation for tests: input, goods, config and listener in one.
 */
final class Voyage implements ICCInput, IDangerousGoodSupplier, ICCConfig, ICCMessageEventListener {

  /**
   * getHulls returns this list itself, so hulls added after an earlier calculate are seen by the
   * next run.
   */
  final List<Hull> hulls = new ArrayList<>();
  final List<Cargo> cargos = new ArrayList<>();
  /** Goods by ADN code, or by UN number, class, classification code, packing group and vessel type joined with "/". */
  final Map<String, Good> goods = new HashMap<>();
  /**
   * detectedError appends two entries per error, code first and then message, so one reported
   * error makes the list [code, message] and its size is always even.
   */
  final List<String> errors = new ArrayList<>();
  /**
   * Starts at the logic's default limit; a test may overwrite it before calculate, because
   * getSingleWallMaxWeightKg returns this field.
   */
  long singleWallMaxWeightKg = ConeCalculatorLogic.DEFAULT_SINGLEWALL_MAXWEIGHT_KG;

  /**
   * The hull is registered and also returned so the test can keep a handle; duplicate hull numbers
   * are not checked.
   */
  Hull hull(final int number, final EUNRec28 type, final Boolean doubleWalled, final Boolean maritime) {
    Hull hull = new Hull(number, type, doubleWalled, maritime);
    hulls.add(hull);
    return hull;
  }

  /** Adds a cargo of the given good, in hull 1, with container classification N. */
  Cargo cargo(final int number, final int weightKg, final Good good) {
    // The ADN code is derived from the cargo number, e.g. cargo 3 gets "G3", and the good is
    // stored under that code. A second cargo with the same number therefore replaces the earlier
    // good in the map.
    Cargo cargo = new Cargo(number, "G" + number, weightKg);
    goods.put(cargo.adnCode, good);
    cargos.add(cargo);
    return cargo;
  }

  /**
   * The same object serves as input, good supplier, config and listener, so all state the run
   * reads or writes lives in this Voyage.
   */
  ICCResultInfo calculate() throws ConeCalculationException {
    return ConeCalculatorLogic.calculate(this, this, this, this);
  }

  /**
   * Sorting makes the list independent of the order the result returns cargos in, e.g. cargos 3
   * then 1 give [1, 3].
   */
  static List<Integer> numbers(final ICCResultInfo result) {
    return result.getCargos().stream().map(ICCCargo::getCargoNumber).sorted().collect(Collectors.toList());
  }

  @Override
  public List<? extends ICCHull> getHulls() {
    return hulls;
  }

  @Override
  public List<? extends ICCCargo> getCargos() {
    return cargos;
  }

  @Override
  public ICCDangerousGood get(final String adnCode) {
    return goods.get(adnCode);
  }

  @Override
  public ICCDangerousGood get(final String unNumber, final String adnClass, final String adnClassificationCode, final String packingGroup, final EVesselType vesselType) {
    // Builds the same slash-joined key tests must use when filling goods, e.g. "1234", "3", "F1",
    // "II" and vessel type X give "1234/3/F1/II/X". A null vesselType throws a
    // NullPointerException, while a null string part is joined as "null".
    return goods.get(String.join("/", unNumber, adnClass, adnClassificationCode, packingGroup, vesselType.name()));
  }

  @Override
  public long getSingleWallMaxWeightKg() {
    return singleWallMaxWeightKg;
  }

  @Override
  public void detectedError(final String code, final String message) {
    errors.add(code);
    errors.add(message);
  }

  static final class Hull implements ICCHull {
    final Integer number;
    final EUNRec28 type;
    final Boolean doubleWalled;
    final Boolean maritime;

    Hull(final Integer number, final EUNRec28 type, final Boolean doubleWalled, final Boolean maritime) {
      this.number = number;
      this.type = type;
      this.doubleWalled = doubleWalled;
      this.maritime = maritime;
    }

    @Override
    public Integer getHullNumber() {
      return number;
    }

    @Override
    public EUNRec28 getHullType() {
      return type;
    }

    /**
     * Reports the hull's own type as its equivalent type, so the two getters never differ for this
     * double.
     */
    @Override
    public EUNRec28 getEquivalentHullType() {
      return type;
    }

    @Override
    public Boolean getDoubleWalled() {
      return doubleWalled;
    }

    @Override
    public Boolean getMaritimeInlandWater() {
      return maritime;
    }
  }

  static final class Cargo implements ICCCargo {
    final Integer number;
    /**
     * Mutable so a test can move a cargo to another hull after cargo(...) created it.
     */
    Integer hullNumber = 1;
    String adnCode;
    /**
     * These identification fields stay null unless a test assigns them after construction.
     */
    String unNumber;
    String adnClass;
    String classificationCode;
    String packingGroup;
    String containerClassification = "N";
    /**
     * Null until set, so the getter can return null rather than false.
     */
    Boolean limited;
    final Integer weightKg;

    Cargo(final Integer number, final String adnCode, final Integer weightKg) {
      this.number = number;
      this.adnCode = adnCode;
      this.weightKg = weightKg;
    }

    @Override
    public Integer getCargoNumber() {
      return number;
    }

    @Override
    public Integer getHullNumber() {
      return hullNumber;
    }

    @Override
    public String getAdnCode() {
      return adnCode;
    }

    @Override
    public String getUnNumber() {
      return unNumber;
    }

    @Override
    public String getAdnClass() {
      return adnClass;
    }

    @Override
    public String getAdnClassificationCode() {
      return classificationCode;
    }

    @Override
    public String getPackingGroup() {
      return packingGroup;
    }

    @Override
    public String getContainerClassification() {
      return containerClassification;
    }

    @Override
    public Boolean getLimitedOrExceptedQuantity() {
      return limited;
    }

    @Override
    public Integer getWeightKg() {
      return weightKg;
    }
  }

  static final class Good implements ICCDangerousGood {
    /**
     * The only string field with a non-null default; the other strings start null and the weight
     * limits start at 0.
     */
    String packingGrp = "";
    String conesBulk;
    String conesContainer;
    String conesTanker;
    String flagsBulk;
    String flagsTanker;
    String signalCodeInlEx;
    String signalCodeInlCont;
    String signalCodeSeaBulk;
    String maxWeightCodeInlBulkCont;
    long minWeightInlExKg;
    long minWeightInlContKg;
    long minWeightSeaBulkKg;
    long maxWeightInlBulkContKg;

    @Override
    public String getPackingGrp() {
      return packingGrp;
    }

    @Override
    public String getConesBulk() {
      return conesBulk;
    }

    @Override
    public String getConesContainer() {
      return conesContainer;
    }

    @Override
    public String getConesTanker() {
      return conesTanker;
    }

    @Override
    public String getFlagsBulk() {
      return flagsBulk;
    }

    @Override
    public String getFlagsTanker() {
      return flagsTanker;
    }

    @Override
    public String getSignalCodeInlEx() {
      return signalCodeInlEx;
    }

    @Override
    public String getSignalCodeInlCont() {
      return signalCodeInlCont;
    }

    @Override
    public String getSignalCodeSeaBulk() {
      return signalCodeSeaBulk;
    }

    @Override
    public String getMaxWeightCodeInlBulkCont() {
      return maxWeightCodeInlBulkCont;
    }

    @Override
    public long getMinWeightInlExKg() {
      return minWeightInlExKg;
    }

    @Override
    public long getMinWeightInlContKg() {
      return minWeightInlContKg;
    }

    @Override
    public long getMinWeightSeaBulkKg() {
      return minWeightSeaBulkKg;
    }

    @Override
    public long getMaxWeightInlBulkContKg() {
      return maxWeightInlBulkContKg;
    }
  }
}
