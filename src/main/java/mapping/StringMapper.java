/*
 * Contract for turning a key into a string, given a default value.
 */
package mapping;

public interface StringMapper {
    String map(String key, String defaultValue);
}
