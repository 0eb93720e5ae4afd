/*
 * Maps seven vehicle edit types to case numbers 1 through 7 by ordinal: transport type, asset
 * attribute, vehicle type, plate number, car length, register date and expired date. The numbers
 * differ from the alternate table from plate number onward, so the two tables are not
 * interchangeable.
 */
package app.vehicle.adapter;

import com.solrodor.ferryman.model.vehicle.VehicleEditType;

public final class VehicleEditTypeSwitchMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType = new int[VehicleEditType.values().length];

    static {
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.TRANSPORT_TYPE.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.ASSET_ATTRIBUTE.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.VEHICLE_TYPE.ordinal()] = 3;
        // Plate number takes 4 here, which moves car length and both dates to 5, 6 and 7.
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.PLATE_NUMBER.ordinal()] = 4;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.CAR_LENGTH.ordinal()] = 5;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.CAR_REGISTER_DATE.ordinal()] = 6;
        $SwitchMap$com$solrodor$ferryman$model$vehicle$VehicleEditType[VehicleEditType.CAR_EXPIRED_DATE.ordinal()] = 7;
    }
}
