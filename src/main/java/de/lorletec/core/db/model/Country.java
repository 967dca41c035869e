/*
 * Holds a country's code, name and project value, and derives an integer id from code, then name,
 * else 0.
 */
package de.lorletec.core.db.model;

import app.ui.EmptyUtils;

public class Country {

    public String code;

    public String name;

    public String country_project;

    /**
     * Example: code "de" gives "de".hashCode(); a null or empty code with name "Germany" gives
     * "Germany".hashCode(); both empty give 0.
     */
    public int getId() {
        if(EmptyUtils.isEmpty(code) && EmptyUtils.isEmpty(name)) {
            return 0;
        }
        if(EmptyUtils.isEmpty(code)) {
            return name.hashCode();
        }
        return code.hashCode();
    }
}
