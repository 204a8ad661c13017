package core;

/** What a listen asks for, known by its canonical id; equal ids are the same target. */
public final class QueryTarget {
    public final String canonicalId;

    public QueryTarget(String canonicalId) {
        this.canonicalId = canonicalId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QueryTarget && canonicalId.equals(((QueryTarget) other).canonicalId);
    }

    @Override
    public int hashCode() {
        return canonicalId.hashCode();
    }
}
