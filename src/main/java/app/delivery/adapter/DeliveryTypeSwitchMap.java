/*
 * Maps each delivery type's ordinal to a case number, MARKET to 1, FC to 2 and SM to 3, filled
 * once at class load.
 */
package app.delivery.adapter;

import com.solrodor.ferryman.model.delivery.DeliveryType;

public final class DeliveryTypeSwitchMap {
    /**
     * The array is sized to the full constant count so any ordinal is a valid index, and unlisted
     * constants read 0.
     */
    public static final int[] $SwitchMap$com$solrodor$ferryman$model$delivery$DeliveryType = new int[DeliveryType.values().length];

    static {
        $SwitchMap$com$solrodor$ferryman$model$delivery$DeliveryType[DeliveryType.MARKET.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$model$delivery$DeliveryType[DeliveryType.FC.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$model$delivery$DeliveryType[DeliveryType.SM.ordinal()] = 3;
    }
}
