package lv.ym.shift.ball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
