package app.config;

/**
 * Which news sources the home screen and the news screen show ("news_configuration").
 */
public class RemoteConfig {
    public NewsSources home;
    public NewsSources news;

    public static class NewsSources {
        public boolean appsProjectNews;
        public boolean subSubProjectNews;
        public boolean locationNews;
        public boolean videoTutorials;
        public boolean videoTutorialsFN;
        public boolean companyFitness;
        public boolean companyFitnessFN;
        public boolean departmentsNews;
    }
}
