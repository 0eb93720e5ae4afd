/*
 * Holds three ordinal-to-case tables, one each for the mission state, the first delivery mode and
 * the event bus event type. All three are filled in order in a single static initializer, so they
 * all exist once the class loads. Each array is sized to its enum's constant count, and any
 * constant left unassigned keeps 0.
 */
package app.mission.switchmap;

import app.common.shared.TaskRouteUtils;
import app.courier.support.EventBusHelper;

import com.solrodor.ferryman.home.missiontab.MissionFragment;

public final class MissionFragmentSwitchMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionState = new int[MissionFragment.MissionState.values().length];
    /**
     * This array is left unset at declaration and created in the static block after the mission
     * state table.
     */
    public static final int[] $SwitchMap$app$common$shared$TaskRouteUtils$FirstDeliveryMode;
    public static final int[] $SwitchMap$app$courier$support$EventBusHelper$Event$EventType;

    static {
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionState[MissionFragment.MissionState.None.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionState[MissionFragment.MissionState.CarArrive.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionState[MissionFragment.MissionState.CarLeave.ordinal()] = 3;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionState[MissionFragment.MissionState.ForceCloseMission.ordinal()] = 4;
        // The order of assignment sets the case numbers: ONLY_CG is 1, ONLY_01D is 2 and
        // CG_AND_01D is 3.
        $SwitchMap$app$common$shared$TaskRouteUtils$FirstDeliveryMode = new int[TaskRouteUtils.FirstDeliveryMode.values().length];
        $SwitchMap$app$common$shared$TaskRouteUtils$FirstDeliveryMode[TaskRouteUtils.FirstDeliveryMode.ONLY_CG.ordinal()] = 1;
        $SwitchMap$app$common$shared$TaskRouteUtils$FirstDeliveryMode[TaskRouteUtils.FirstDeliveryMode.ONLY_01D.ordinal()] = 2;
        $SwitchMap$app$common$shared$TaskRouteUtils$FirstDeliveryMode[TaskRouteUtils.FirstDeliveryMode.CG_AND_01D.ordinal()] = 3;
        // Only NOTICE_BANNER gets a case number, 1; every other event type reads 0.
        $SwitchMap$app$courier$support$EventBusHelper$Event$EventType = new int[EventBusHelper.Event.EventType.values().length];
        $SwitchMap$app$courier$support$EventBusHelper$Event$EventType[EventBusHelper.Event.EventType.NOTICE_BANNER.ordinal()] = 1;
    }
}
