package app.ui;

/**
 * Read a String field of the library BuildConfig class
 */
public class BuildConfigReader {

    public static String getBuildConfigValue(String fieldName){
        // Looked up by a class name string. A field that is not a String throws
        // ClassCastException.
        return (String) ReflectionUtils.getStaticFieldValue("de.lorletec.core.BuildConfigLibraries", fieldName);
    }
}
