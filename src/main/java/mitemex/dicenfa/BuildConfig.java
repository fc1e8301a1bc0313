package mitemex.dicenfa;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
