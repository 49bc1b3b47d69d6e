package unnamed;

public final class CurveMath {
    /** Maps a value of 0 to 100 into [padding, padding + range], 100 at the top. */
    public static float valueToY(float padding, float range, int value) {
        return padding + range * (100 - value) / 100.0f;
    }
}
