/*
 * Three stream modes declared in the order standard, photochallenge, details, which fixes their
 * ordinal values.
 */
package app.stream;

public enum StreamMode {
	standard,
	photochallenge,
	details
}
