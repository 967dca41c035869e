/*
 * Holds a language's code and name and derives an integer id from code's hash, falling back to
 * name's hash, else 0.
 */
package de.lorletec.core.db.model;

import app.ui.EmptyUtils;

public class LanguageModel {

    public String code;
    public String name;

    public int getId() {
        if(EmptyUtils.isEmpty(code) && EmptyUtils.isEmpty(name)) {
            return 0;
        }
        if(EmptyUtils.isEmpty(code)) {
            return name.hashCode();
        }
        return code.hashCode();
    }

    public LanguageModel() {
    }

    public LanguageModel(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
