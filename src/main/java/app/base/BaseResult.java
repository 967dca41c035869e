package app.base;

/**
 * What every result posted on the event bus carries: the key (the event or permission it answers)
 * by which a receiver tells its own results from others'.
 */
public abstract class BaseResult {

    public String key;
}
