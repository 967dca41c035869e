/*
 * Static setters that give a GetNewsByIdJob its news service and locale manager by writing its
 * package-visible fields directly.
 */
package de.lorletec.core.jobs.news;

import app.core.LocaleManager;
import de.lorletec.core.api.service.NewsService;

public final class GetNewsByIdJobInjector {

  public static void injectNewsService(GetNewsByIdJob target, NewsService newsService) {
    target.newsService = newsService;
  }

  public static void injectLanguage(GetNewsByIdJob target, LocaleManager language) {
    target.language = language;
  }
}
