package marketing.intelligence;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
