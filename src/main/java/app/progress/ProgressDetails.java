package app.progress;

import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel;

import java.util.List;

import ob.c_2;

/**
 * completed may be null or empty, and TrainingProgram treats both as no progress.
 */
public class ProgressDetails extends BaseStatusStrModel {

    @c_2("completed")
    public List<DayProgress> completed;
}
