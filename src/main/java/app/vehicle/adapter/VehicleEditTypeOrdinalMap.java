/*
 * Holds two partial tables over the vehicle edit types. The first maps asset attribute, vehicle
 * type and car length to 1, 2 and 3. The second maps only the two date kinds to 1 and 2. Every
 * other constant, including transport type and plate number, reads 0 in both.
 */
package app.vehicle.adapter;

import com.solrodor.ferryman.model.vehicle.VehicleEditType;

public final class VehicleEditTypeOrdinalMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType = new int[VehicleEditType.values().length];
    public static final int[] $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType$;

    static {
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.ASSET_ATTRIBUTE.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.VEHICLE_TYPE.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.CAR_LENGTH.ordinal()] = 3;
        // The second table is created only after the first is filled, and it has the same length.
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType$ = new int[VehicleEditType.values().length];
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType$[VehicleEditType.CAR_REGISTER_DATE.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType$[VehicleEditType.CAR_EXPIRED_DATE.ordinal()] = 2;
    }
}
