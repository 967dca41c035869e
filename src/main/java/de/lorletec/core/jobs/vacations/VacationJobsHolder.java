/*
 * Declares an empty class with no fields or methods.
 */
package de.lorletec.core.jobs.vacations;

public class VacationJobsHolder {
}
