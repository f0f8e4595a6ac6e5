/*
 * Plays a GIF from a raw resource by decoding it with Movie and redrawing in a loop. setGifResId
 * decodes the resource and creates an RGB_565 bitmap of the GIF's size. Each onDraw then draws the
 * frame for the elapsed time into that bitmap, sets the bitmap as the background and invalidates
 * to schedule the next frame. Nothing is drawn until a movie is set.
 */
package com.netease.nis.quicklogin.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends AppCompatImageView {

  private Bitmap bitmap;
  private BitmapDrawable drawable;
  private Canvas canvas;
  private Movie movie;
  private long startTime = 0;

  public void setGifResId(final int res) {
    // Zero is rejected with a log message, and any previous movie stays in place.
    if (res == 0) {
      com.netease.nis.quicklogin.utils.a_2.d("[GifView#setGifResId] 0 is not a valid resource id,please check your gif "
          + "resource name");
      return;
    }
    try (InputStream in = getResources().openRawResource(res)) {
      movie = Movie.decodeStream(in);
    } catch (IOException e) {
      // Only closing can throw here; the movie is already decoded.
    }
    bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.RGB_565);
    canvas = new Canvas(bitmap);
    drawable = new BitmapDrawable(bitmap);
  }

  public GifView(final Context context) {
    super(context);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    drawFrame();
  }

  private void drawFrame() {

    if (movie != null) {
      canvas.save();

      final long now = SystemClock.uptimeMillis();
      // Timing starts at the first drawn frame; for example, 2500 ms later a 1000 ms GIF is at
      // position 500.
      if (startTime == 0) {
        startTime = now;
      }
      final int duration = movie.duration();
      // 当前动画播放到的毫秒位置，单帧图片时长为 0
      final int relTime = duration > 0
          ? (int) ((now - startTime) % duration) : 0;
      movie.setTime(relTime); // 跳转到当前时间
      movie.draw(canvas, 0, 0);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        setBackground(drawable);
      } else {
        setBackgroundDrawable(drawable);
      }
      canvas.restore();

      invalidate();//强制刷新当前视图，引起ondraw刷新，绘制下一帧
    }
  }
}
