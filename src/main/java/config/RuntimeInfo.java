package config;

public final class RuntimeInfo {
    public static final int FLAGS = 0;
}
