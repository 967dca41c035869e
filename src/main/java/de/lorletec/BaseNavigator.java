/*
 * Empty base class that Navigator extends while adding only static members.
 */
package de.lorletec;

public class BaseNavigator {

}
