package app.immutable;

/** The shared builder that ImmutableList keeps for its callers. */
public final class ImmutableListBuilder {
}
