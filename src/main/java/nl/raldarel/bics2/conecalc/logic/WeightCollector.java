/*
 * Sums cargo weight per key that the accessor derives from each dangerous good. For each key it
 * also keeps the lowest threshold weight, the merged cone result and the cargos involved. Callers
 * pass every cargo/good pair through add, then read each key back through getKeys,
 * getTotalWeightKgForCode and getThresholdWeightKg to test whether the total exceeds the
 * threshold. They call getResult only for keys that do. The four per-key maps are filled together
 * on a key's first add, so they always share one key set.
 */
package nl.raldarel.bics2.conecalc.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.access.conecalc.ECCResultReason;
import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.CCIntermediateResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The goal of this class is to aggregate cargo weight per collection key (for example a signal code).
 *
 * Each item of goods can contain several dangerous goods and several dangerous goods can belong to the same
 * key.
 *
 * If the weight of goods belonging to a key exceeds the lowest given threshold weight
 * of those goods, the cones/flags must be shown.
 *
 */
public class WeightCollector<K> {

    private static final Logger LOG = LoggerFactory.getLogger(WeightCollector.class.getName());

    /**
     * Starts at Long.MAX_VALUE for each new key, so the first good's threshold replaces it and
     * afterwards only smaller thresholds are kept. Its key set also serves as the set of seen
     * keys.
     */
    private final Map<K, Long> lowestThresholdWeightKg = new HashMap<>();
    private final Map<K, ECCResult> maxCones = new HashMap<>();
    private final Map<K, List<ICCCargo>> cargos = new HashMap<>();

    private final Map<K, AtomicLong> totalWeightKgPerKey = new HashMap<>();

    private final IGoodAccessor<K> accessor;
    private final IConesSupplier conesSupplier;
    private long totalWeightKg = 0L;
    private final ECCResultReason reason;

    public WeightCollector(IGoodAccessor<K> accessor, IConesSupplier conesSupplier,
            ECCResultReason reason) {
        this.accessor = accessor;
        this.conesSupplier = conesSupplier;
        this.reason = reason;
    }

    /**
     * Goods whose key is null are logged and skipped without touching any total. Weight counts
     * once per call, so a cargo passed with two goods of the same key adds its weight twice and
     * appears twice in that key's cargo list.
     */
    public final void add(ICCCargo cargo, ICCDangerousGood good) {

        final K key = accessor.getKey(good);
        if (key == null) {
            LOG.debug("Ignoring {} as it has no collection key.", good);
            return;
        }

        Integer weight = cargo.getWeightKg();
        if (!lowestThresholdWeightKg.containsKey(key)) {
            lowestThresholdWeightKg.put(key, Long.MAX_VALUE);
            totalWeightKgPerKey.put(key, new AtomicLong());
            maxCones.put(key, ECCResult.NO_SIGNAL);
            cargos.put(key, new ArrayList<>());
        }

        // Example: goods with thresholds 1000 kg and 300 kg under key C leave 300 as the key's
        // threshold.
        long thresholdWeight = accessor.getThresholdKg(good);
        long lowestThresholdWeight = lowestThresholdWeightKg.get(key);
        if (thresholdWeight < lowestThresholdWeight) {
            LOG.debug("Reducing threshold for {} to {}kg due to {}.", key, thresholdWeight, good);
            lowestThresholdWeightKg.put(key, thresholdWeight);
        }
        cargos.get(key).add(cargo);

        long totalWeightPerKey = totalWeightKgPerKey.get(key).addAndGet(weight);
        ECCResult suppliedCones = conesSupplier.getCones(good);
        // Merges this good's cones with the result kept so far for the key, which starts at
        // NO_SIGNAL.
        suppliedCones = suppliedCones.combine(maxCones.get(key));
        maxCones.put(key, suppliedCones);
        // The grand total covers only goods that had a key.
        totalWeightKg += weight;

        LOG.debug("Added {}kg of {} for category {}, ({}kg in category, threshold={}kg): {}.", weight, good,
                key, totalWeightPerKey, thresholdWeight, suppliedCones);

    }

    public final Set<K> getKeys() {
        return lowestThresholdWeightKg.keySet();
    }

    /**
     * An unknown key gives 0, so a caller testing total > threshold sees 0 > 0 and raises no
     * signal.
     */
    public final long getThresholdWeightKg(K key) {
        Long weight = lowestThresholdWeightKg.get(key);
        return weight == null ? 0L : weight;
    }

    public final long getTotalWeightKgForCode(K key) {
        AtomicLong weight = totalWeightKgPerKey.get(key);
        return weight == null ? 0L : weight.get();
    }

    public final long getTotalWeightKg() {
        return totalWeightKg;
    }

    /**
     * Meant for keys from getKeys; for any other key both map lookups yield null.
     */
    public CCIntermediateResult getResult(K key) {
        return new CCIntermediateResult(maxCones.get(key), cargos.get(key), reason);
    }

    /**
     * Supplies the grouping key and the per-good threshold; a null key makes add skip the good.
     */
    public interface IGoodAccessor<K> {

        K getKey(ICCDangerousGood good);

        long getThresholdKg(ICCDangerousGood good);
    }
}
