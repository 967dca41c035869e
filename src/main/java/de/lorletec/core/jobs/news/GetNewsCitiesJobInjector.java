/*
 * Static setter that writes the news service into a GetNewsCitiesJob's package-visible field.
 */
package de.lorletec.core.jobs.news;

import de.lorletec.core.api.service.NewsService;

public final class GetNewsCitiesJobInjector {

  public static void injectNewsService(GetNewsCitiesJob target, NewsService newsService) {
    target.newsService = newsService;
  }
}
