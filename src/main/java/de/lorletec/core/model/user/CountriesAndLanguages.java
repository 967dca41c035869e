package de.lorletec.core.model.user;

import java.util.List;

import app.ui.EmptyUtils;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.LanguageModel;

/**
 * The countries and languages a profile can choose from, as loaded from the server or the local
 * tables. Either list may be null or empty.
 */
public class CountriesAndLanguages {

    public List<Country> countries;
    public List<LanguageModel> languages;

    public CountriesAndLanguages(List<Country> countries, List<LanguageModel> languages) {
        this.countries = countries;
        this.languages = languages;
    }

    /**
     * True when neither list holds an entry.
     */
    public boolean isEmpty() {
        return EmptyUtils.isEmpty(countries) && EmptyUtils.isEmpty(languages);
    }
}
