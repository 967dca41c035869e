package app.config;

/**
 * The timelines a project's config switches on: the gym's, the gym chain's (with its own title)
 * and FitnessNation.
 */
public class TimelinesConfig {
    public boolean gymEnabled;
    public String gymCustomTitle;
    public boolean gymChainEnabled;
    public String gymChainCustomTitle;
    public boolean fitness_nation;

    public String getGymTitle() {
        return gymCustomTitle;
    }
}
