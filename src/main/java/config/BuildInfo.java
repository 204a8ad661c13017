package config;

public final class BuildInfo {
    public static final int FLAGS = 0;
}
