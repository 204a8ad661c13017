/*
 * The three call styles a stub may use: blocking, future-based or asynchronous.
 */
package rpc.stub;

public enum StubType {
  BLOCKING,
  FUTURE,
  ASYNC
}
