/*
 * Three consent states: unknown, not required and required.
 */
package app.consent;

public enum ConsentStatus {
  UNKNOWN,
  NOT_REQUIRED,
  REQUIRED
}
