/*
 * Contract for a result that can report whether it is valid.
 */
package app.task;

public interface Validatable {
    boolean isValid();
}
