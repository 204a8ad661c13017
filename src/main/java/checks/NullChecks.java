package checks;

/** Null checks that throw naming the value. */
public final class NullChecks {
    public static void requireParam(Object value, String name) {
        Checks.checkNotNullParameter(value, name);
    }

    public static void requireValue(Object value, String expression) {
        Checks.checkNotNullExpressionValue(value, expression);
    }
}
