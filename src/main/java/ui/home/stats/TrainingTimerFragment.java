/*
 * Stats card that delegates to an ExercisesHistoryBlock built over the card's content view.
 * startTraining loads the exercise history, and bindStats only refreshes that block.
 */
package ui.home.stats;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.core.LocaleManager;
import app.session.UserSession;
import app.settings.AppSettings;
import app.ui.importing.ExercisesHistoryBlock;

import de.lorletec.ui.MainActivity;
import de.mcshape.R;

public class TrainingTimerFragment extends ActivityStatsCard {
    private final ExercisesHistoryBlock historyBlock;

    public TrainingTimerFragment(MainActivity activity, AppSettings settings, UserSession session, LocaleManager localeManager,  ViewGroup container, LayoutInflater inflater, StatsCardListener listener){
        // The listener goes to the history block while the base card receives null, and the unit
        // source is fixed at 0.
        super(activity.getResources(), settings, 0, session, container, inflater, R.layout.fragment_home_content_timer_training, R.id.exercises_list, null);

        historyBlock = new ExercisesHistoryBlock(activity, getContentView(), session, localeManager, listener);
    }

    public void startTraining() {
        historyBlock.loadHistory();
    }

    @Override
    protected void bindStats() {
        historyBlock.refresh();
    }
}
