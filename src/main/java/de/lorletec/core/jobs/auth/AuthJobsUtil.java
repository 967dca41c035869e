/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package de.lorletec.core.jobs.auth;

public final class AuthJobsUtil {
}
