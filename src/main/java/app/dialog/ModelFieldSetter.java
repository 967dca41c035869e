package app.dialog;

import org.greenrobot.eventbus.EventBus;
import jobqueue.JobQueue;
import app.core.ThemeColors;

/**
 * Helper to inject fields into Model
 */
public final class ModelFieldSetter {

    /**
     * Each setter writes the Model field directly, so null overwrites any earlier value.
     */
    public static void setEventBus(Model model, EventBus eventBus) {
        model.eventBus = eventBus;
    }

    public static void setThemeColors(Model model, ThemeColors themeColors) {
        model.themeColors = themeColors;
    }

    public static void setJobQueue(Model model, JobQueue jobQueue) {
        model.jobQueue = jobQueue;
    }
}
