/*
 * Decodes a byte payload into text and, when it contains ';', replaces metrics with a new
 * IxrolioMetrics built from the split tokens; decode itself always returns an empty string. Empty
 * input and text without ';' keep the previous metrics, which IxrolioDevice.findMetrics reads.
 */
package ixrolio;

import parser.ValueParser;

import app.ui.EmptyUtils;

public class IxrolioParser extends ValueParser {

    public IxrolioMetrics metrics;

    public IxrolioParser() {
        super("Ixrolio Parser");
    }

    @Override
    public String decode(byte[] data) {
        if (EmptyUtils.isEmpty(data)) {
            return "";
        }

        // build String
        StringBuilder sb = new StringBuilder(data.length);
        for (byte c : data) {
            sb.append((char) c);
        }

        String s = sb.toString();
        if (s.contains(";")) {
            metrics = new IxrolioMetrics(s.split(";"));
        }
        return "";
    }
}
