/*
 * Bitmap helpers for loading images from assets, masking one bitmap by another, compositing two
 * with a transfer mode, and blurring. toBlurredDrawable calls boxBlurPass on rows, and each pass
 * writes its result transposed, so calling it again with width and height swapped blurs the
 * original columns and restores the layout. weightedBlurPass works in the same transposed way but
 * blends each pixel only with its two neighbours, weighted by the fractional part of the radius.
 * boxBlurPass uses clamp to repeat edge pixels.
 */
package com.calvovio.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

   /**
    * load picture from assets
    *  
    */
   public static Bitmap loadBitmapFromAssets(Context context, String fileName) {
      // Returns null when the asset cannot be opened, after printing the stack trace, or when it
      // cannot be decoded.
      Bitmap bitmap = null;
      AssetManager assetManager = context.getResources().getAssets();
      InputStream is = null;
      try {
         is = assetManager.open(fileName);
         bitmap = BitmapFactory.decodeStream(is);
         is.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
      return bitmap;
   }

   /**
    * Applies a mask to a source bitmap
    * 
    */
   public static Bitmap applyMask(Bitmap mask, Bitmap source) {
      // All sizes come from the mask, so the source must be at least as large or getPixels throws.
      int w = mask.getWidth();
      int h = mask.getHeight();
      int size = w * h;
      int[] pixels = new int[size];

      mask.getPixels(pixels, 0, w, 0, 0, w, h);
      int[] output = new int[size];
      source.getPixels(output, 0, w, 0, 0, w, h);
      Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      for (int i = 0; i < output.length; i++) {
         // Only mask pixels equal to 0, fully transparent black, clear the output; a transparent
         // white mask pixel, 0x00FFFFFF, still keeps the source pixel.
         if (pixels[i] == 0) {
            output[i] = 0;
         }
      }
      bitmap.setPixels(output, 0, w, 0, 0, w, h);
      return bitmap;
   }

   /**
    * Overlays two bitmaps using a porterduff mode
    * 
    */
   public static Bitmap overlay(Bitmap background, Bitmap foreground,
         Xfermode xfermode) {
      Bitmap result = null;
      // If either bitmap is null, the result stays null.
      if (null != background && null != foreground) {
         result = Bitmap.createBitmap(background.getWidth(),
               background.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(result);
         Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         Rect srcRect = new Rect(0, 0, foreground.getWidth(),
               foreground.getHeight());
         Rect destRect = new Rect(0, 0, background.getWidth(),
               background.getHeight());
         // The foreground, stretched to the background's size, is drawn first as the destination;
         // the background is then drawn over it through the transfer mode.
         canvas.drawBitmap(foreground, srcRect, destRect, paint);
         paint.setXfermode(xfermode);
         srcRect.right = background.getWidth();
         srcRect.bottom = background.getHeight();
         canvas.drawBitmap(background, srcRect, destRect, paint);
      }
      return result;
   }

   /**
    * Blurs the bitmap with repeated box blur passes
    * 
    */
   public static Drawable toBlurredDrawable(Bitmap image) {
      int w = image.getWidth();
      int h = image.getHeight();
      int[] inPixels = new int[w * h];
      int[] outPixels = new int[w * h];
      Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      
      image.getPixels(inPixels, 0, w, 0, 0, w, h);
      
      // Seven pairs of radius-10 box blurs, each pair covering rows and then columns.
      for (int pass = 0; pass < 7; pass++) {
         boxBlurPass(inPixels, outPixels, w, h, 10);
         boxBlurPass(outPixels, inPixels, h, w, 10);
      }
      
      // With radius 10 the fraction is 0 and temp is 1, so these two passes copy each pixel
      // unchanged while transposing twice back into inPixels.
      weightedBlurPass(inPixels, outPixels, w, h, 10);
      weightedBlurPass(outPixels, inPixels, h, w, 10);
      
      result.setPixels(inPixels, 0, w, 0, 0, w, h);
      return new BitmapDrawable(result);
   }

   public static void boxBlurPass(int[] in, int[] out, int width, int height,
         float radius) {
      int widthMinus1 = width - 1;
      int r = (int) radius;
      int tableSize = 2 * r + 1;
      int toIndex = 0;
      // Lookup table from a channel sum to its mean; with r = 10 there are 21 taps, sums reach 255
      // * 21, and divide[2100] is 100.
      int divide[] = new int[256 * tableSize];

      for (int i = 0; i < 256 * tableSize; i++)
         divide[i] = i / tableSize;

      for (int y = 0; y < height; y++) {
         int inIndex = y * width;
         int a = 0, r1 = 0, g = 0, b = 0;
         // output is written transposed, one column per input row
         toIndex = y;

         // Seeds the sum for x = 0 with clamped taps, so at r = 10 the first pixel is counted 11
         // times.
         for (int i = -r; i <= r; i++) {
            int rgb = in[inIndex + clamp(i, 0, width - 1)];
            a += (rgb >> 24) & 0xff;
            r1 += (rgb >> 16) & 0xff;
            g += (rgb >> 8) & 0xff;
            b += rgb & 0xff;
         }

         for (int x = 0; x < width; x++) {

            out[toIndex] = (divide[a] << 24) | (divide[r1] << 16)
                  | (divide[g] << 8) | divide[b];

            // Slides the window: adds the pixel entering at x + r + 1 and drops the one leaving at
            // x - r, both clamped to the row.
            int i1 = x + r + 1;
            if (i1 > widthMinus1)
               i1 = widthMinus1;
            int i2 = x - r;
            if (i2 < 0)
               i2 = 0;
            int rgb1 = in[inIndex + i1];
            int rgb2 = in[inIndex + i2];

            a += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
            // The masked difference is a multiple of 65536, so the arithmetic shift stays exact
            // even when the difference is negative.
            r1 += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
            g += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
            b += (rgb1 & 0xff) - (rgb2 & 0xff);
            toIndex += height;
         }
      }
   }

   public static void weightedBlurPass(int[] in, int[] out, int width,
         int height, float radius) {
      // Each inner output is (prev * f + cur + next * f) / (1 + 2f) per channel; with f = 0.5,
      // neighbours 100 and 200 around 50 give (150 + 50) / 2 = 100.
      float radiusFrac = radius - (int) radius;
      float temp = 1 / (1 + 2 * radiusFrac);
      int inIndex = 0;

      for (int y = 0; y < height; y++) {
         int index = y;
         // Row ends lack a neighbour, so the first and last pixels are copied unchanged.
         out[index] = in[inIndex];
         index += height;
         for (int x = 1; x < width - 1; x++) {
            int i = inIndex + x;
            int rgb1 = in[i - 1];
            int rgb2 = in[i];
            int rgb3 = in[i + 1];

            int ta = (int) ((((rgb1 >> 24) & 0xff) + ((rgb3 >> 24) & 0xff)) * radiusFrac);
            int tr = (int) ((((rgb1 >> 16) & 0xff) + ((rgb3 >> 16) & 0xff)) * radiusFrac);
            int tg = (int) ((((rgb1 >> 8) & 0xff) + ((rgb3 >> 8) & 0xff)) * radiusFrac);
            int tb = (int) ((((rgb1) & 0xff) + ((rgb3) & 0xff)) * radiusFrac);

            ta = (int) ((ta + ((rgb2 >> 24) & 0xff)) * temp);
            tr = (int) ((tr + ((rgb2 >> 16) & 0xff)) * temp);
            tg = (int) ((tg + ((rgb2 >> 8) & 0xff)) * temp);
            tb = (int) ((tb + (rgb2 & 0xff)) * temp);

            out[index] = (ta << 24) | (tr << 16) | (tg << 8) | tb;
            index += height;
         }
         out[index] = in[inIndex + width - 1];
         inIndex += width;
      }
   }

   public static int clamp(int x, int a, int b) {
      return (x < a) ? a : (x > b) ? b : x;
   }
}
