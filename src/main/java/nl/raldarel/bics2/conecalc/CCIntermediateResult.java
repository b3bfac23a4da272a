package nl.raldarel.bics2.conecalc;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;

/**
 *
 * Intermediate result.
 *
 *
 *
 */
public final class CCIntermediateResult {

  /** The result. */
  private ECCResult result;

  /** The cargos. */
  private List<ICCCargo> cargos = new ArrayList<>();

  /** The reason. */
  private final ECCResultReason reason;

  /**
   * Constructor.
   *
   * @param result
   *          the result
   * @param reason
   *          the reason
   */
  public CCIntermediateResult(final ECCResult result, final ECCResultReason reason) {
    this.result = result;
    this.reason = reason;
  }

  /**
   * Constructor.
   *
   * @param result
   *          the result
   * @param cargo
   *          the cargo
   * @param reason
   *          the reason
   */
  public CCIntermediateResult(final ECCResult result, final ICCCargo cargo, final ECCResultReason reason) {
    this.result = result;
    this.cargos.add(cargo);
    this.reason = reason;
  }

  /**
   * Constructor.
   *
   * @param result
   *          the result
   * @param cargos
   *          the cargos
   * @param reason
   *          the reason
   */
  public CCIntermediateResult(final ECCResult result, final List<? extends ICCCargo> cargos, final ECCResultReason reason) {
    this.result = result;
    this.cargos.addAll(cargos);
    this.reason = reason;
  }

  /**
   * Gets the result.
   *
   * @return the result
   */
  public ECCResult getResult() {
    return result;
  }

  /**
   * Sets the result.
   *
   * @param result
   *          the new result
   */
  public void setResult(final ECCResult result) {
    this.result = result;
  }

  /**
   * Gets the cargos.
   *
   * @return the cargos
   */
  public List<? extends ICCCargo> getCargos() {
    // Returns the internal list itself, so changes made through it change this result.
    return this.cargos;
  }

  /**
   * Sets the cargos.
   *
   * @param cargos
   *          the new cargos
   */
  public void setCargos(final List<ICCCargo> cargos) {
    // The given list becomes the stored list and must be mutable, because addCargo and combine add
    // to it.
    this.cargos = cargos;
  }

  /**
   * Adds the cargo.
   *
   * @param cargo
   *          the cargo
   */
  public void addCargo(final ICCCargo cargo) {
    this.cargos.add(cargo);
  }

  /**
   * Gets the reason.
   *
   * @return the reason
   */
  public ECCResultReason getReason() {
    return this.reason;
  }

  /**
   * Combines two intermediate result to one result that takes both into account.
   *
   * @param other
   *          the other
   * @return the CC intermediate result
   */
  public CCIntermediateResult combine(final CCIntermediateResult other) {
    // A result with higher priority wins outright and the other side's cargos are dropped. combine
    // mutates the instance it returns, so callers must use the return value.
    if (this.result.hasPriorityOver(other.getResult())) {
      return this;
    }
    if (other.getResult().hasPriorityOver(this.getResult())) {
      return other;
    }
    // The result is a tie, so the reasons decide. The other side wins only if its reason has
    // strict priority; on equal reasons this side is kept. The winner absorbs the loser's cargos.
    if (other.getReason().hasPriorityOver(this.reason)) {
      other.cargos.addAll(this.cargos);
      return other;
    }
    else {
      this.cargos.addAll(other.getCargos());
      return this;
    }
  }

  /**
   * Converts this intermediate result into a {@link ICCResultInfo} using the {@link ICCHull } 's for which the calculation
   * result was calculated.
   *
   * @param allHulls
   *          All hulls.
   * @return The result info.
   */
  public ICCResultInfo finalizeHulls(final List<? extends ICCHull> allHulls) {
    // Only hulls that some cargo refers to by number are kept, in the order of allHulls. With no
    // cargos the hull list is empty.
    final Set<Integer> hullNumbers = cargos.stream().map(cargo -> cargo.getHullNumber()).collect(Collectors.toSet());
    final List<ICCHull> relevantHulls = allHulls.stream().filter(hull -> hullNumbers.contains(hull.getHullNumber()))
        .collect(Collectors.toList());
    // The view reads result and cargos from this object on each call, so later changes to them
    // show through.
    return new ICCResultInfo() {

      @Override
      public ECCResult getResult() {
        return CCIntermediateResult.this.result;
      }

      @Override
      public List<? extends ICCHull> getHulls() {
        return relevantHulls;
      }

      @Override
      public List<? extends ICCCargo> getCargos() {
        return CCIntermediateResult.this.cargos;
      }

      @Override
      public ECCResultReason getReason() {
        return CCIntermediateResult.this.reason;
      }

    };
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("result", this.result.getRawValue())
        .add("cargos", this.cargos.stream().map(cargo -> cargo.getCargoNumber()).collect(Collectors.toList())).toString();
  }

}
