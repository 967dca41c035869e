/*
 * Maps 16-bit GATT characteristic short UUIDs to ValueParser objects that carry a display name, so
 * a characteristic can be labelled and handed to a parser. A static initializer fills one private
 * SparseArray once when the class loads, and the two public lookups only read it afterwards.
 * getCharacteristicName takes an already shortened int key and answers with a name string.
 * getCharacteristic takes a full UUID, shortens it through BleUtils and answers with the parser
 * object itself, falling back to a shared placeholder instance instead of null.
 */
package ble.gatt;

import android.util.SparseArray;

import java.util.UUID;

import ble.util.BleUtils;
import parser.ByteValueParser;
import parser.ConditionalIntParser;
import parser.FitnessFeatureParser;
import parser.StringValueParser;
import parser.TextParser;
import parser.TreadmillDataParser;
import parser.ValueParser;

/**
 * Holds no instance state; every member is static, so the one table is shared by all callers.
 */
public class GattCharacteristics
{

    /**
     * Shared fallback that getCharacteristic returns for any key with no entry. Because it is a
     * single public static final instance, a caller can detect a miss by comparing the result with
     * this field. getCharacteristicName does not read it and returns its own fixed text instead.
     */
    public static final ValueParser unknownCharacteristic = new ValueParser("");

    /**
     * Keyed by the 16-bit short UUID as an int. SparseArray keeps its keys sorted and finds them
     * by binary search, so the insertion order below has no effect on lookups, but a second put
     * with the same key replaces the first.
     */
    private static final SparseArray<ValueParser> characteristics = new SparseArray<ValueParser>();

    /**
     * Runs once when the class is initialized, before either static lookup can execute, so the
     * lookups never see a partly filled table.
     */
    static
    {
        // Local alias to the same array, used only to keep the put calls short; the entries land
        // in the static field.
        final SparseArray<ValueParser> c = characteristics;
        // Entries are listed roughly alphabetically by name, not by key. Most use the base
        // ValueParser and carry only their name. The exceptions are ValueParser subtypes put at
        // the same kind of key, and getCharacteristic returns those in place of a plain parser.
        c.put(0x2A7E, new ValueParser("Aerobic Heart Rate Lower Limit"));
        c.put(0x2A84, new ValueParser("Aerobic Heart Rate Upper Limit"));
        c.put(0x2A7F, new ValueParser("Aerobic Threshold"));
        c.put(0x2A80, new ValueParser("Age"));
        c.put(0x2A5A, new ValueParser("Aggregate"));
        c.put(0x2A43, new ValueParser("Alert Category ID"));
        c.put(0x2A42, new ValueParser("Alert Category ID Bit Mask"));
        c.put(0x2A06, new ValueParser("Alert Level"));
        c.put(0x2A44, new ValueParser("Alert Notification Control Point"));
        c.put(0x2A3F, new ValueParser("Alert Status"));
        c.put(0x2AB3, new ValueParser("Altitude"));
        c.put(0x2A81, new ValueParser("Anaerobic Heart Rate Lower Limit"));
        c.put(0x2A82, new ValueParser("Anaerobic Heart Rate Upper Limit"));
        c.put(0x2A83, new ValueParser("Anaerobic Threshold"));
        c.put(0x2A58, new ValueParser("Analog"));
        c.put(0x2A59, new ValueParser("Analog Output"));
        c.put(0x2A73, new ValueParser("Apparent Wind Direction"));
        c.put(0x2A72, new ValueParser("Apparent Wind Speed"));
        c.put(0x2A01, new ValueParser("Appearance"));
        c.put(0x2AA3, new ValueParser("Barometric Pressure Trend"));
        // Battery Level is the only entry given a ByteValueParser, so getCharacteristic for 0x2A19
        // yields that parser type.
        c.put(0x2A19, new ByteValueParser("Battery Level"));
        c.put(0x2A1B, new ValueParser("Battery Level State"));
        c.put(0x2A1A, new ValueParser("Battery Power State"));
        c.put(0x2A49, new ValueParser("Blood Pressure Feature"));
        c.put(0x2A35, new ValueParser("Blood Pressure Measurement"));
        c.put(0x2A9B, new ValueParser("Body Composition Feature"));
        c.put(0x2A9C, new ValueParser("Body Composition Measurement"));
        c.put(0x2A38, new ValueParser("Body Sensor Location"));
        c.put(0x2AA4, new ValueParser("Bond Management Control Point"));
        c.put(0x2AA5, new ValueParser("Bond Management Features"));
        c.put(0x2A22, new ValueParser("Boot Keyboard Input Report"));
        c.put(0x2A32, new ValueParser("Boot Keyboard Output Report"));
        c.put(0x2A33, new ValueParser("Boot Mouse Input Report"));
        c.put(0x2AA6, new ValueParser("Central Address Resolution"));
        c.put(0x2AA8, new ValueParser("CGM Feature"));
        c.put(0x2AA7, new ValueParser("CGM Measurement"));
        c.put(0x2AAB, new ValueParser("CGM Session Run Time"));
        c.put(0x2AAA, new ValueParser("CGM Session Start Time"));
        c.put(0x2AAC, new ValueParser("CGM Specific Ops Control Point"));
        c.put(0x2AA9, new ValueParser("CGM Status"));
        c.put(0x2ACE, new ValueParser("Cross Trainer Data"));
        c.put(0x2A5C, new ValueParser("CSC Feature"));
        c.put(0x2A5B, new ValueParser("CSC Measurement"));
        c.put(0x2A2B, new ValueParser("Current Time"));
        c.put(0x2A66, new ValueParser("Cycling Power Control Point"));
        c.put(0x2A65, new ValueParser("Cycling Power Feature"));
        c.put(0x2A63, new ValueParser("Cycling Power Measurement"));
        c.put(0x2A64, new ValueParser("Cycling Power Vector"));
        c.put(0x2A99, new ValueParser("Database Change Increment"));
        c.put(0x2A85, new ValueParser("Date of Birth"));
        c.put(0x2A86, new ValueParser("Date of Threshold Assessment"));
        c.put(0x2A08, new ValueParser("Date Time"));
        c.put(0x2A0A, new ValueParser("Day Date Time"));
        c.put(0x2A09, new ValueParser("Day of Week"));
        c.put(0x2A7D, new ValueParser("Descriptor Value Changed"));
        // Device Name is the first entry given a TextParser. The others include the revision,
        // serial, model and manufacturer strings, the personal name fields, Language, Location
        // Name, Object Name, URI, HTTP headers and entity body, so getCharacteristic returns a
        // TextParser for each of those keys.
        c.put(0x2A00, new TextParser("Device Name"));
        c.put(0x2A7B, new ValueParser("Dew Point"));
        c.put(0x2A56, new ValueParser("Digital"));
        c.put(0x2A57, new ValueParser("Digital Output"));
        c.put(0x2A0D, new ValueParser("DST Offset"));
        c.put(0x2A6C, new ValueParser("Elevation"));
        c.put(0x2A87, new TextParser("Email Address"));
        c.put(0x2A0B, new ValueParser("Exact Time 100"));
        c.put(0x2A0C, new ValueParser("Exact Time 256"));
        c.put(0x2A88, new ValueParser("Fat Burn Heart Rate Lower Limit"));
        c.put(0x2A89, new ValueParser("Fat Burn Heart Rate Upper Limit"));
        c.put(0x2A26, new TextParser("Firmware Revision String"));
        c.put(0x2A8A, new TextParser("First Name"));
        c.put(0x2AD9, new ValueParser("Fitness Machine Control Point"));
        // Fitness Machine Feature is the only entry with a FitnessFeatureParser; the nearby
        // fitness machine control point and status entries stay on the base parser.
        c.put(0x2ACC, new FitnessFeatureParser("Fitness Machine Feature"));
        c.put(0x2ADA, new ValueParser("Fitness Machine Status"));
        c.put(0x2A8B, new ValueParser("Five Zone Heart Rate Limits"));
        c.put(0x2AB2, new ValueParser("Floor Number"));
        c.put(0x2A8C, new ValueParser("Gender"));
        c.put(0x2A51, new ValueParser("Glucose Feature"));
        c.put(0x2A18, new ValueParser("Glucose Measurement"));
        c.put(0x2A34, new ValueParser("Glucose Measurement Context"));
        c.put(0x2A74, new ValueParser("Gust Factor"));
        c.put(0x2A27, new TextParser("Hardware Revision String"));
        c.put(0x2A39, new ValueParser("Heart Rate Control Point"));
        c.put(0x2A8D, new ValueParser("Heart Rate Max"));
        // Heart Rate Measurement is the only entry with a ConditionalIntParser, so 0x2A37 is the
        // one key whose lookup returns that type; the other heart rate entries keep the base
        // parser.
        c.put(0x2A37, new ConditionalIntParser("Heart Rate Measurement"));
        c.put(0x2A7A, new ValueParser("Heat Index"));
        c.put(0x2A8E, new ValueParser("Height"));
        c.put(0x2A4C, new ValueParser("HID Control Point"));
        c.put(0x2A4A, new ValueParser("HID Information"));
        c.put(0x2A8F, new ValueParser("Hip Circumference"));
        c.put(0x2ABA, new ValueParser("HTTP Control Point"));
        c.put(0x2AB9, new TextParser("HTTP Entity Body"));
        c.put(0x2AB7, new TextParser("HTTP Headers"));
        c.put(0x2AB8, new ValueParser("HTTP Status Code"));
        c.put(0x2ABB, new ValueParser("HTTPS Security"));
        c.put(0x2A6F, new ValueParser("Humidity"));
        c.put(0x2A2A, new ValueParser("IEEE 11073-20601 Regulatory Certification Data List"));
        // Indoor Bike Data at 0x2AD2 is registered with a TreadmillDataParser, so
        // getCharacteristic returns that parser for this key.
        c.put(0x2AD2, new TreadmillDataParser("Indoor Bike Data"));
        c.put(0x2AAD, new ValueParser("Indoor Positioning Configuration"));
        c.put(0x2A36, new ValueParser("Intermediate Cuff Pressure"));
        c.put(0x2A1E, new ValueParser("Intermediate Temperature"));
        c.put(0x2A77, new ValueParser("Irradiance"));
        c.put(0x2AA2, new TextParser("Language"));
        c.put(0x2A90, new TextParser("Last Name"));
        c.put(0x2AAE, new ValueParser("Latitude"));
        c.put(0x2A6B, new ValueParser("LN Control Point"));
        c.put(0x2A6A, new ValueParser("LN Feature"));
        c.put(0x2AB1, new ValueParser("Local East Coordinate"));
        c.put(0x2AB0, new ValueParser("Local North Coordinate"));
        c.put(0x2A0F, new ValueParser("Local Time Information"));
        c.put(0x2A67, new ValueParser("Location and Speed Characteristic"));
        c.put(0x2AB5, new TextParser("Location Name"));
        c.put(0x2AAF, new ValueParser("Longitude"));
        c.put(0x2A2C, new ValueParser("Magnetic Declination"));
        c.put(0x2AA0, new ValueParser("Magnetic Flux Density - 2D"));
        c.put(0x2AA1, new ValueParser("Magnetic Flux Density - 3D"));
        c.put(0x2A29, new TextParser("Manufacturer Name String"));
        c.put(0x2A91, new ValueParser("Maximum Recommended Heart Rate"));
        c.put(0x2A21, new ValueParser("Measurement Interval"));
        c.put(0x2A24, new TextParser("Model Number String"));
        c.put(0x2A68, new ValueParser("Navigation"));
        c.put(0x2A3E, new ValueParser("Network Availability"));
        c.put(0x2A46, new ValueParser("New Alert"));
        c.put(0x2AC5, new ValueParser("Object Action Control Point"));
        c.put(0x2AC8, new ValueParser("Object Changed"));
        c.put(0x2AC1, new ValueParser("Object First-Created"));
        c.put(0x2AC3, new ValueParser("Object ID"));
        c.put(0x2AC2, new ValueParser("Object Last-Modified"));
        c.put(0x2AC6, new ValueParser("Object List Control Point"));
        c.put(0x2AC7, new ValueParser("Object List Filter"));
        c.put(0x2ABE, new TextParser("Object Name"));
        c.put(0x2AC4, new ValueParser("Object Properties"));
        c.put(0x2AC0, new ValueParser("Object Size"));
        c.put(0x2ABF, new ValueParser("Object Type"));
        c.put(0x2ABD, new ValueParser("OTS Feature"));
        c.put(0x2A04, new ValueParser("Peripheral Preferred Connection Parameters"));
        c.put(0x2A02, new ValueParser("Peripheral Privacy Flag"));
        c.put(0x2A5F, new ValueParser("PLX Continuous Measurement Characteristic"));
        c.put(0x2A60, new ValueParser("PLX Features"));
        c.put(0x2A5E, new ValueParser("PLX Spot-Check Measurement"));
        c.put(0x2A50, new ValueParser("PnP ID"));
        c.put(0x2A75, new ValueParser("Pollen Concentration"));
        c.put(0x2A2F, new ValueParser("Position 2D"));
        c.put(0x2A30, new ValueParser("Position 3D"));
        c.put(0x2A69, new ValueParser("Position Quality"));
        c.put(0x2A6D, new ValueParser("Pressure"));
        c.put(0x2A4E, new ValueParser("Protocol Mode"));
        c.put(0x2A62, new ValueParser("Pulse Oximetry Control Point"));
        c.put(0x2A61, new ValueParser("Pulse Oximetry Pulsatile Event Characteristic"));
        c.put(0x2A78, new ValueParser("Rainfall"));
        c.put(0x2A03, new ValueParser("Reconnection Address"));
        c.put(0x2A52, new ValueParser("Record Access Control Point"));
        c.put(0x2A14, new ValueParser("Reference Time Information"));
        c.put(0x2A3A, new ValueParser("Removable"));
        c.put(0x2A4D, new ValueParser("Report"));
        c.put(0x2A4B, new ValueParser("Report Map"));
        c.put(0x2AC9, new ValueParser("Resolvable Private Address Only"));
        c.put(0x2A92, new ValueParser("Resting Heart Rate"));
        c.put(0x2A40, new ValueParser("Ringer Control point"));
        c.put(0x2A41, new ValueParser("Ringer Setting"));
        c.put(0x2AD1, new ValueParser("Rower Data"));
        c.put(0x2A54, new ValueParser("RSC Feature"));
        c.put(0x2A53, new ValueParser("RSC Measurement"));
        c.put(0x2A55, new ValueParser("SC Control Point"));
        c.put(0x2A4F, new ValueParser("Scan Interval Window"));
        c.put(0x2A31, new ValueParser("Scan Refresh"));
        c.put(0x2A3C, new ValueParser("Scientific Temperature Celsius"));
        c.put(0x2A10, new ValueParser("Secondary Time Zone"));
        c.put(0x2A5D, new ValueParser("Sensor Location"));
        c.put(0x2A25, new TextParser("Serial Number String"));
        c.put(0x2A05, new ValueParser("Service Changed"));
        c.put(0x2A3B, new ValueParser("Service Required"));
        c.put(0x2A28, new TextParser("Software Revision String"));
        c.put(0x2A93, new ValueParser("Sport Type for Aerobic and Anaerobic Thresholds"));
        c.put(0x2AD0, new ValueParser("Stair Climber Data"));
        c.put(0x2ACF, new ValueParser("Step Climber Data"));
        c.put(0x2A3D, new TextParser("String"));
        c.put(0x2AD7, new ValueParser("Supported Heart Rate Range"));
        c.put(0x2AD5, new ValueParser("Supported Inclination Range"));
        c.put(0x2A47, new ValueParser("Supported New Alert Category"));
        c.put(0x2AD8, new ValueParser("Supported Power Range"));
        // Supported Resistance Level Range is the only entry given a StringValueParser; the
        // neighbouring supported range entries use the base parser.
        c.put(0x2AD6, new StringValueParser("Supported Resistance Level Range"));
        c.put(0x2AD4, new ValueParser("Supported Speed Range"));
        c.put(0x2A48, new ValueParser("Supported Unread Alert Category"));
        c.put(0x2A23, new ValueParser("System ID"));
        c.put(0x2ABC, new ValueParser("TDS Control Point"));
        c.put(0x2A6E, new ValueParser("Temperature"));
        c.put(0x2A1F, new ValueParser("Temperature Celsius"));
        c.put(0x2A20, new ValueParser("Temperature Fahrenheit"));
        c.put(0x2A1C, new ValueParser("Temperature Measurement"));
        c.put(0x2A1D, new ValueParser("Temperature Type"));
        c.put(0x2A94, new ValueParser("Three Zone Heart Rate Limits"));
        c.put(0x2A12, new ValueParser("Time Accuracy"));
        c.put(0x2A15, new ValueParser("Time Broadcast"));
        c.put(0x2A13, new ValueParser("Time Source"));
        c.put(0x2A16, new ValueParser("Time Update Control Point"));
        c.put(0x2A17, new ValueParser("Time Update State"));
        c.put(0x2A11, new ValueParser("Time with DST"));
        c.put(0x2A0E, new ValueParser("Time Zone"));
        c.put(0x2AD3, new ValueParser("Training Status"));
        c.put(0x2ACD, new ValueParser("Treadmill Data"));
        c.put(0x2A71, new ValueParser("True Wind Direction"));
        c.put(0x2A70, new ValueParser("True Wind Speed"));
        c.put(0x2A95, new ValueParser("Two Zone Heart Rate Limit"));
        c.put(0x2A07, new ValueParser("Tx Power Level"));
        c.put(0x2AB4, new ValueParser("Uncertainty"));
        c.put(0x2A45, new ValueParser("Unread Alert Status"));
        c.put(0x2AB6, new TextParser("URI"));
        c.put(0x2A9F, new ValueParser("User Control Point"));
        c.put(0x2A9A, new ValueParser("User Index"));
        c.put(0x2A76, new ValueParser("UV Index"));
        c.put(0x2A96, new ValueParser("VO2 Max"));
        c.put(0x2A97, new ValueParser("Waist Circumference"));
        c.put(0x2A98, new ValueParser("Weight"));
        c.put(0x2A9D, new ValueParser("Weight Measurement"));
        c.put(0x2A9E, new ValueParser("Weight Scale Feature"));
        // Last entry of the table. Any added characteristic must be put inside this block, because
        // nothing else in the class writes to the array.
        c.put(0x2A79, new ValueParser("Wind Chill"));
    }

    /**
     * Looks up an already shortened key and returns the registered display name, or the fixed text
     * Unknown Characteristic when there is no entry. For example, 0x2A19 gives Battery Level,
     * while an unregistered key such as 0x1234 gives Unknown Characteristic. The caller must
     * shorten a full UUID first; getCharacteristic does that step itself.
     */
    public static String getCharacteristicName(int shortUuid) {
        // SparseArray.get returns null for a key that was never put, which is the only case that
        // reaches the fallback text.
        ValueParser descriptor = characteristics.get(shortUuid);
        if (descriptor == null) {
            return "Unknown Characteristic";
        } else {
            return descriptor.name;
        }
    }

    /**
     * Reduces the full UUID to its int key with BleUtils.toShortUuid and returns the registered
     * parser, so the caller gets a specialised type where one is registered, such as the
     * TextParser for Device Name. It never returns null: a miss yields the shared
     * unknownCharacteristic instance.
     */
    public static ValueParser getCharacteristic(UUID uuid) {
        ValueParser c = characteristics.get(BleUtils.toShortUuid(uuid));
        if (c == null) {
            c = unknownCharacteristic;
        }
        return c;
    }

}
