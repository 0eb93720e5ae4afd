/*
 * Holds two lookup tables that turn the ordinal of a car arrival status or a car departure status
 * into a fixed case number from 1 to 3, so switch code can branch on a stable int. Both arrays are
 * filled once, in the static initializer, when the class loads.
 */
package app.car.switchmap;

import com.solrodor.ferryman.model.CarArriveStatus;
import com.solrodor.ferryman.model.CarLeftStatus;

public final class CarStatusSwitchMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$model$CarArriveStatus = new int[CarArriveStatus.values().length];
    /**
     * This array is created in the static block rather than inline, and any constant not set there
     * keeps the default value 0.
     */
    public static final int[] $SwitchMap$com$solrodor$ferryman$model$CarLeftStatus;

    static {
        $SwitchMap$com$solrodor$ferryman$model$CarArriveStatus[CarArriveStatus.NotArrive.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$model$CarArriveStatus[CarArriveStatus.ArriveNormal.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$model$CarArriveStatus[CarArriveStatus.ArriveException.ordinal()] = 3;
        $SwitchMap$com$solrodor$ferryman$model$CarLeftStatus = new int[CarLeftStatus.values().length];
        $SwitchMap$com$solrodor$ferryman$model$CarLeftStatus[CarLeftStatus.NotLeft.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$model$CarLeftStatus[CarLeftStatus.LeftNormal.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$model$CarLeftStatus[CarLeftStatus.LeftException.ordinal()] = 3;
    }
}
