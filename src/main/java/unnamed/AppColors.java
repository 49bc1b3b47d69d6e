package unnamed;

/** The app's two surface colours: light under dark content, dark under light content. */
final class AppColors {
    final long light;
    final long dark;

    AppColors(long light, long dark) {
        this.light = light;
        this.dark = dark;
    }
}

final class AppColorsHolder {
    static final AppColorsHolder lazyColors = new AppColorsHolder();
    private AppColors colors;

    synchronized AppColors getValue() {
        if (colors == null) {
            colors = new AppColors(0xFFFAFAFAL, 0xFF212121L);
        }
        return colors;
    }
}

final class Palette {
    /** Content darker than this mid grey counts as dark content. */
    static final long referenceColor = 0xFF808080L;
}
