/*
 * Declares an empty public final class that has no members.
 */
package app.di;

public final class Placeholder9 { }
