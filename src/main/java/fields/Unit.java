package fields;

/**
 * Units of the values a fitness machine reports over Bluetooth (FTMS), with the symbol shown
 * after a value.
 */
public enum Unit {
    km_h("km/h"),
    per_min("/min"),
    metre("m"),
    watt("W"),
    kcal("kcal"),
    beats_min("bpm"),
    second("s"),
    unnamed("");

    public final String symbol;

    Unit(String symbol) {
        this.symbol = symbol;
    }
}
