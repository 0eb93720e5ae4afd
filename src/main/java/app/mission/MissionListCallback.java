/*
 * Adapts MissionListActivity.openScan to Kotlin's no-argument Function0 callback type: invoke
 * calls openScan on the held activity and returns null.
 */
package app.mission;

import com.solrodor.ferryman.mission.MissionListActivity;

import kotlin.jvm.functions.Function0;

public final class MissionListCallback implements Function0 {
    public final MissionListActivity activity;

    public MissionListCallback(MissionListActivity missionListActivity) {
        this.activity = missionListActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.openScan();
        return null;
    }
}
