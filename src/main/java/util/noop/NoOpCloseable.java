/*
 * Closeable whose close does nothing; a shared INSTANCE is provided for reuse.
 */
package util.noop;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {
  public static final NoOpCloseable INSTANCE = new NoOpCloseable();

  @Override
  public final void close() {}
}
