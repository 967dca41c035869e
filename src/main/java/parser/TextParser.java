/*
 * Turns characteristic bytes into a string using the platform default charset; empty input yields
 * an empty string.
 */
package parser;

import app.ui.EmptyUtils;

public class TextParser extends ValueParser {

    public TextParser(String name) {
        super(name);
    }

    @Override
    public String decode(byte[] value) {
        if (EmptyUtils.isEmpty(value)) {
            return "";
        }

        return new String(value);
    }

}
