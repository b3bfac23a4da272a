/*
 * Holds constant IConesSupplier lambdas, each reading one raw cone or flag field of a dangerous
 * good and converting it with ECCResult.fromRawValue. The private constructor blocks instances.
 */
package nl.raldarel.bics2.conecalc.logic.signal;

import nl.raldarel.bics2.common.access.conecalc.ECCResult;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;

public final class ConesSuppliers {

    private ConesSuppliers() {

    }

    /**
     * Reads getConesBulk; BulkLogic and TankContainerLogic both use this supplier.
     */
    public static final IConesSupplier KEGELS_STUKGOED_BINNENVAART
            = (ICCDangerousGood good) -> ECCResult.fromRawValue(good.getConesBulk());

    public static final IConesSupplier KEGELS_CONTAINERS_BINNENVAART
            = (ICCDangerousGood good) -> ECCResult.fromRawValue(good.getConesContainer());

    public static final IConesSupplier KEGELS_TANKERS_BINNENVAART
            = (ICCDangerousGood good) -> ECCResult.fromRawValue(good.getConesTanker());

    /**
     * The two BVLAG suppliers read flag fields rather than cone fields.
     */
    public static final IConesSupplier BVLAG_TANKERS_ZEEVAART
            = (ICCDangerousGood good) -> ECCResult.fromRawValue(good.getFlagsTanker());

    public static final IConesSupplier BVLAG_STUKGOED_ZEEVAART
            = (ICCDangerousGood good) -> ECCResult.fromRawValue(good.getFlagsBulk());

}
