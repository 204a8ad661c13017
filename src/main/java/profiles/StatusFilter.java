package profiles;

/**
 * Which profile statuses a filter lets through. FilterCallback.apply reads the ordinal: ANY
 * skips the check, ONE needs status 1, ZERO needs status 0, ZERO_OR_ONE accepts either.
 */
public enum StatusFilter {
    ANY,
    ONE,
    ZERO,
    ZERO_OR_ONE
}
