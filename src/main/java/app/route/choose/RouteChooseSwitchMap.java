/*
 * Holds two identical tables mapping the route filter types FILTER_ALL, FILTER_EXE and
 * FILTER_UN_EXE to 1, 2 and 3. The static block reads each constant once into a local and reuses
 * it to fill both arrays, so the two tables always hold equal entries. Any other filter constant
 * reads 0 in both.
 */
package app.route.choose;

import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity;

public final class RouteChooseSwitchMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType = new int[RouteChooseActivity.FilterType.values().length];
    /**
     * This is the second copy, allocated in the static block with the same length as the first.
     */
    public static final int[] $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType$;

    static {
        RouteChooseActivity.FilterType filterAll = RouteChooseActivity.FilterType.FILTER_ALL;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType[filterAll.ordinal()] = 1;
        RouteChooseActivity.FilterType filterExe = RouteChooseActivity.FilterType.FILTER_EXE;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType[filterExe.ordinal()] = 2;
        RouteChooseActivity.FilterType filterUnExe = RouteChooseActivity.FilterType.FILTER_UN_EXE;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType[filterUnExe.ordinal()] = 3;
        // Filled after the first table from the same locals, which gives it matching entries.
        $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType$ = new int[RouteChooseActivity.FilterType.values().length];
        $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType$[filterAll.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType$[filterExe.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$home$missiontab$routechoose$RouteChooseActivity$FilterType$[filterUnExe.ordinal()] = 3;
    }
}
