package com.lannovel.android.imageditor;

/**
 * Scales brightness and contrast of every RGB channel through a lookup table:
 * f' = (f * brightness - 0.5) * contrast + 0.5, alpha is kept.
 */
class ContrastFilter extends PointFilter {

    private float brightness = 1.0f;
    private float contrast = 1.0f;
    private int[] table;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        table = null;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        table = null;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        if (table == null) {
            table = makeTable();
        }
        int a = rgb & 0xff000000;
        int r = table[(rgb >> 16) & 0xff];
        int g = table[(rgb >> 8) & 0xff];
        int b = table[rgb & 0xff];
        return a | (r << 16) | (g << 8) | b;
    }

    private int[] makeTable() {
        int[] result = new int[256];
        for (int i = 0; i < 256; i++) {
            float f = i / 255f;
            f = (f * brightness - 0.5f) * contrast + 0.5f;
            int v = Math.round(255 * f);
            result[i] = v < 0 ? 0 : (v > 255 ? 255 : v);
        }
        return result;
    }
}
