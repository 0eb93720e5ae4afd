/*
 * Maps exam status ordinals to case numbers, UNFINISHED to 1, FINISHED to 2 and FAILED to 3, set
 * once when the class loads; any other constant reads 0.
 */
package app.exam.adapter;

import com.solrodor.ferryman.model.ExamStatus;

public final class ExamStatusSwitchMap {
    public static final int[] $SwitchMap$com$solrodor$ferryman$model$ExamStatus = new int[ExamStatus.values().length];

    static {
        $SwitchMap$com$solrodor$ferryman$model$ExamStatus[ExamStatus.UNFINISHED.ordinal()] = 1;
        $SwitchMap$com$solrodor$ferryman$model$ExamStatus[ExamStatus.FINISHED.ordinal()] = 2;
        $SwitchMap$com$solrodor$ferryman$model$ExamStatus[ExamStatus.FAILED.ordinal()] = 3;
    }
}
