package app.mission.switchmap;

import app.common.shared.BusinessConfig;
import app.notice.NoticeManager;

import com.solrodor.ferryman.home.missiontab.MissionFragment;

public final class MissionFragmentSwitchMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction = new int[MissionFragment.MissionAction.values().length];
    public static final int[] $SwitchMap$app$common$shared$BusinessConfig$BusinessMode;
    public static final int[] $SwitchMap$app$notice$NoticeManager$Notice$NoticeType;

    static {
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionAction.None.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionAction.CarArrive.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionAction.CarLeave.ordinal()] = 3;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$MissionFragment$MissionAction[MissionFragment.MissionAction.ForceCloseMission.ordinal()] = 4;
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode = new int[BusinessConfig.BusinessMode.values().length];
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode[BusinessConfig.BusinessMode.ONLY_CG.ordinal()] = 1;
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode[BusinessConfig.BusinessMode.ONLY_01D.ordinal()] = 2;
        $SwitchMap$app$common$shared$BusinessConfig$BusinessMode[BusinessConfig.BusinessMode.CG_AND_01D.ordinal()] = 3;
        $SwitchMap$app$notice$NoticeManager$Notice$NoticeType = new int[NoticeManager.Notice.NoticeType.values().length];
        $SwitchMap$app$notice$NoticeManager$Notice$NoticeType[NoticeManager.Notice.NoticeType.NOTICE_BANNER.ordinal()] = 1;
    }
}
