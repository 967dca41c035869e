/*
 * Job that loads a page of news events through NewsService and passes its GetNewsEventsJobParams
 * on whole. The params gather the date range, search, category, sort, filter and country through
 * chained setters. Dates are kept both as a LocalDate and as text formatted by DateFormatProvider.
 * build() then turns a one-sided date bound into fromDateTime or toDateTime before it creates the
 * job.
 */
package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.news.News;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

import app.json.adapters.DateFormatProvider;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import requests2.NewsListRequest;

/**
 * Loads the events
 */
public class GetNewsEventsJob extends BaseJob<List<News>> {

    @Inject
    NewsService newsService;

    public GetNewsEventsJob(GetNewsEventsJobParams jobParams) {
        super(jobParams);
    }

    public static GetNewsEventsJobParams newParams(String eventId) {
        return new GetNewsEventsJobParams(eventId);
    }

    @Override
    protected PermissionCheck<List<News>> createResultHolder() {
        return new NewsListRequest(page, eventId);
    }

    @Override
    protected List<News> loadResult() {
        // The constructor accepts only GetNewsEventsJobParams, which is why this cast matches.
        return newsService.getEvents((GetNewsEventsJobParams) jobParams);
    }

    public static class GetNewsEventsJobParams extends JobParams<GetNewsEventsJob> {
        public String fromDateText = null;
        public String toDateText = null;
        public LocalDate fromDate = null;
        public LocalDate toDate = null;
        public String searchText = null;
        public String categoryId = null;
        /**
         * Filled by the setCountry override.
         */
        public String query4;
        public String sort = null;
        public String toDateTime = null;
        public String fromDateTime = null;
        public String filter = null;

        public GetNewsEventsJobParams(String eventId) {
            super(eventId);
        }

        public GetNewsEventsJobParams setSearchText(String searchText) {
            this.searchText = searchText;
            return this;
        }

        @Override
        public GetNewsEventsJob build() {
            // This runs only when neither explicit datetime bound is set. If exactly one of
            // fromDate and toDate is present, that date is formatted into the matching datetime
            // field and its text form is cleared. With both dates or neither, nothing changes.
            // Example: after only setToDate(day D), toDateText holds the instant just before D,
            // and here it is replaced by toDateTime at the start of D.
            if (EmptyUtils.isEmpty(fromDateTime) && EmptyUtils.isEmpty(toDateTime)) {
                if (fromDate == null && toDate != null) {
                    toDateTime = DateFormatProvider.getDateFormat().format(toDate.toDate());
                    toDateText = null;
                }
                else if (toDate == null && fromDate != null) {
                    fromDateTime = DateFormatProvider.getDateFormat().format(fromDate.toDate());
                    fromDateText = null;
                }
            }

            return new GetNewsEventsJob(this);
        }

        public GetNewsEventsJobParams setCategory(Categories category) {
            // A null category or the all-categories id leaves categoryId as it was.
            if (category != null && !category.id.equals("ALL_CATEGORIES_ID")) {
                categoryId = category.id;
            }
            return this;
        }

        public GetNewsEventsJobParams setFilter(String filter) {
            this.filter = filter;
            return this;
        }

        public GetNewsEventsJobParams setToDate(LocalDate toDate) {
            if (toDate != null) {
                DateFormat df = DateFormatProvider.getDateFormat();
                this.toDate = toDate;
                // The text is one millisecond before the start of toDate, which is the last
                // instant of the previous day. For a day D it formats D at midnight minus 1 ms.
                this.toDateText = df.format(toDate.toDateTimeAtStartOfDay().minus(1L).toDate());
            }
            return this;
        }

        public GetNewsEventsJobParams setFromDate(LocalDate fromDate) {
            if (fromDate != null) {
                DateFormat df = DateFormatProvider.getDateFormat();
                this.fromDate = fromDate;
                // Unlike setToDate, the text is the start of fromDate itself, with no offset.
                this.fromDateText = df.format(fromDate.toDate());
            }
            return this;
        }

        /**
         * Null changes nothing. True sets fromDateTime to now and false sets toDateTime to now.
         * Either one makes build() skip copying the dates.
         */
        public GetNewsEventsJobParams setUpcoming(Boolean upcoming) {
            if (upcoming == null) {
                return this;
            }
            DateFormat df = DateFormatProvider.getDateFormat();
            if (upcoming) {
                fromDateTime = df.format(new Date());
            }
            else {
                toDateTime = df.format(new Date());
            }
            return this;
        }

        public GetNewsEventsJobParams setSort(String sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public GetNewsEventsJobParams setCountry(String country) {
            // The country is stored in query4 instead of a separate field.
            this.query4 = country;
            return this;
        }
    }
}
