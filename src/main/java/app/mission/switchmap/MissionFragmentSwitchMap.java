package app.mission.switchmap;

import app.common.shared.TaskRouteUtils;
import app.courier.support.EventBusHelper;

import com.solrodor.ferryman.home.missiontab.MissionFragment;

public final class MissionFragmentSwitchMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction = new int[MissionFragment.MissionState.values().length];
    public static final int[] $SwitchMap$app$common$shared$BusinessConfig$BusinessMode;
    public static final int[] $SwitchMap$app$notice$NoticeManager$Notice$NoticeType;

    static {
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionState.None.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionState.CarArrive.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionState.CarLeave.ordinal()] = 3;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionState.ForceCloseMission.ordinal()] = 4;
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode = new int[TaskRouteUtils.FirstDeliveryMode.values().length];
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode[TaskRouteUtils.FirstDeliveryMode.ONLY_CG.ordinal()] = 1;
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode[TaskRouteUtils.FirstDeliveryMode.ONLY_01D.ordinal()] = 2;
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode[TaskRouteUtils.FirstDeliveryMode.CG_AND_01D.ordinal()] = 3;
        $SwitchMap$app$notice$NoticeManager$Notice$NoticeType = new int[EventBusHelper.Event.EventType.values().length];
        $SwitchMap$app$notice$NoticeManager$Notice$NoticeType[EventBusHelper.Event.EventType.NOTICE_BANNER.ordinal()] = 1;
    }
}
