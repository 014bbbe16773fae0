/*
 * Task that can be ordered against T and run to produce a Validatable result.
 */
package app.task;

import java.util.concurrent.Callable;

public interface PrioritizedTask<T, R extends Validatable> extends Comparable<T>, Callable<R> {
}
