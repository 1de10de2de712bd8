// Stand-in for Genius graphics' Blur (net.qiujuer.genius.graphics), whose native stack blur is not
// served here: a small working replacement doing the stack blur in Java. Like the original, it blurs
// the given bitmap in place and returns it; an immutable bitmap is blurred in a mutable copy, which
// is returned instead.
package net.qiujuer.genius.graphics;

import android.graphics.Bitmap;

public final class Blur {

    private Blur() {
    }

    /** Stack blur with the given radius (1..256; 1 leaves the bitmap as it is). */
    public static Bitmap onStackBlur(Bitmap original, int radius) {
        if (radius < 0 || radius > 256) {
            throw new RuntimeException("Blur bitmap radius must >= 1 and <=256.");
        }
        if (original == null) {
            throw new NullPointerException("Blur bitmap original isn't null.");
        }
        if (original.isRecycled()) {
            throw new RuntimeException("Blur bitmap can't blur a recycled bitmap.");
        }
        if (radius <= 1) {
            return original;
        }
        Bitmap bitmap = original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, y * w, 1, w, radius, buffer);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pixels, x, w, h, radius, buffer);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs one row or column (count pixels, start at offset, step apart) with the stack blur
     * weights: the pixel at distance d from the centre counts radius + 1 - d times. Edges repeat the
     * outermost pixel. Alpha is kept.
     */
    private static void blurLine(int[] pixels, int offset, int step, int count, int radius, int[] out) {
        int divisor = (radius + 1) * (radius + 1);
        int last = count - 1;
        // sum: weighted sum around the centre; in/out: plain sums of the pixels right/left of it.
        long sumR = 0, sumG = 0, sumB = 0;
        long inR = 0, inG = 0, inB = 0;
        long outR = 0, outG = 0, outB = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = pixels[offset + clamp(i, last) * step];
            int weight = radius + 1 - Math.abs(i);
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            sumR += (long) r * weight;
            sumG += (long) g * weight;
            sumB += (long) b * weight;
            if (i > 0) {
                inR += r;
                inG += g;
                inB += b;
            } else {
                outR += r;
                outG += g;
                outB += b;
            }
        }
        for (int x = 0; x < count; x++) {
            int alpha = pixels[offset + x * step] & 0xFF000000;
            out[x] = alpha | (int) (sumR / divisor) << 16 | (int) (sumG / divisor) << 8 | (int) (sumB / divisor);
            // Slide one pixel: the left half loses its oldest pixel, the right half gains a new one,
            // and the old centre+1 moves from the right half to the left half.
            sumR -= outR;
            sumG -= outG;
            sumB -= outB;
            int leaving = pixels[offset + clamp(x - radius, last) * step];
            outR -= (leaving >> 16) & 0xFF;
            outG -= (leaving >> 8) & 0xFF;
            outB -= leaving & 0xFF;
            int entering = pixels[offset + clamp(x + radius + 1, last) * step];
            inR += (entering >> 16) & 0xFF;
            inG += (entering >> 8) & 0xFF;
            inB += entering & 0xFF;
            sumR += inR;
            sumG += inG;
            sumB += inB;
            int moving = pixels[offset + clamp(x + 1, last) * step];
            int mr = (moving >> 16) & 0xFF, mg = (moving >> 8) & 0xFF, mb = moving & 0xFF;
            inR -= mr;
            inG -= mg;
            inB -= mb;
            outR += mr;
            outG += mg;
            outB += mb;
        }
        for (int x = 0; x < count; x++) {
            pixels[offset + x * step] = out[x];
        }
    }

    private static int clamp(int i, int last) {
        return i < 0 ? 0 : (i > last ? last : i);
    }
}
