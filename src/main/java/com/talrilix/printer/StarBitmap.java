package com.talrilix.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.starmicronics.stario.StarIOPortException;

import java.io.ByteArrayOutputStream;

/**
 * A bitmap turned into one bit per dot (black or white) for ESC/POS raster printing with
 * GS v 0. Pictures wider than maxWidth dots are scaled down to it; transparent pixels count as
 * white.
 */
public class StarBitmap {

    /**
     * Rows per GS v 0 block when the image is sent in bands.
     */
    private static final int BAND_HEIGHT = 24;

    private int width;
    private int height;
    private boolean[] dots;

    /**
     * dithering spreads each pixel's grey error over its neighbours (Floyd-Steinberg); without it
     * a pixel is black when its luminance is below half.
     */
    public StarBitmap(Bitmap picture, boolean dithering, int maxWidth) {
        if (picture == null) {
            return;
        }
        Bitmap bitmap = picture;
        if (maxWidth > 0 && picture.getWidth() > maxWidth) {
            int scaledHeight = Math.max(1, picture.getHeight() * maxWidth / picture.getWidth());
            bitmap = Bitmap.createScaledBitmap(picture, maxWidth, scaledHeight, true);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        float[] grey = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float alpha = Color.alpha(p) / 255f;
            float luminance = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            grey[i] = luminance * alpha + 255f * (1f - alpha);
        }

        dots = new boolean[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                boolean black = grey[i] < 128f;
                dots[i] = black;
                if (dithering) {
                    float error = grey[i] - (black ? 0f : 255f);
                    if (x + 1 < width) grey[i + 1] += error * 7 / 16;
                    if (y + 1 < height) {
                        if (x > 0) grey[i + width - 1] += error * 3 / 16;
                        grey[i + width] += error * 5 / 16;
                        if (x + 1 < width) grey[i + width + 1] += error / 16;
                    }
                }
            }
        }
    }

    /**
     * The ESC/POS commands that print the image. pageModeEnable sends the whole image as one
     * GS v 0 block; otherwise it goes in bands of 24 rows. compressionEnable sends the all-white
     * rows at the top and bottom of each block as paper feeds (ESC J) instead of raster data, so
     * an all-white band costs three bytes.
     */
    public byte[] getImageEscPosDataForPrinting(boolean compressionEnable, boolean pageModeEnable) throws StarIOPortException {
        if (dots == null || width == 0 || height == 0) {
            throw new StarIOPortException("No image to print");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int band = pageModeEnable ? height : BAND_HEIGHT;
        for (int top = 0; top < height; top += band) {
            int bottom = Math.min(top + band, height);
            int start = top;
            int end = bottom;
            if (compressionEnable) {
                while (start < end && isWhiteRow(start)) {
                    start++;
                }
                while (end > start && isWhiteRow(end - 1)) {
                    end--;
                }
            }
            feed(out, start - top);
            if (end > start) {
                raster(out, start, end);
            }
            feed(out, bottom - end);
        }
        return out.toByteArray();
    }

    private boolean isWhiteRow(int y) {
        for (int x = 0; x < width; x++) {
            if (dots[y * width + x]) {
                return false;
            }
        }
        return true;
    }

    /**
     * ESC J n feeds n dot rows (at most 255 per command).
     */
    private static void feed(ByteArrayOutputStream out, int rows) {
        while (rows > 0) {
            int n = Math.min(rows, 255);
            out.write(0x1b);
            out.write('J');
            out.write(n);
            rows -= n;
        }
    }

    /**
     * GS v 0 m xL xH yL yH d1..dk: normal size, x = bytes per row, y = rows; the leftmost dot of
     * each byte is its high bit.
     */
    private void raster(ByteArrayOutputStream out, int fromRow, int toRow) {
        int bytesPerRow = (width + 7) / 8;
        int rows = toRow - fromRow;
        out.write(0x1d);
        out.write('v');
        out.write('0');
        out.write(0);
        out.write(bytesPerRow % 0x100);
        out.write(bytesPerRow / 0x100);
        out.write(rows % 0x100);
        out.write(rows / 0x100);
        for (int y = fromRow; y < toRow; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && dots[y * width + x]) {
                        value |= 0x80 >> bit;
                    }
                }
                out.write(value);
            }
        }
    }
}
