/*
 * Holds a fixed 220×176 ARGB bitmap and a canvas that draws into it, offering integer-coordinate
 * drawing of lines, rectangles, ellipses and bitmaps. SetColor sets one colour on two paints: a
 * stroke-only paint for outlines and a fill-and-stroke paint for filled shapes. Bitmap calls reuse
 * scratch rectangles held as fields instead of allocating new ones on each draw. The flip and
 * rotate calls save the canvas state, transform, draw, then restore, so the canvas matrix is back
 * as it was when each call returns. Callers draw first and then read the result through GetBitmap.
 */
package net.belrotro.cal_watch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

class SWGraphics {
  /**
   * Stroke-only paint, used by DrawLine, DrawRect and DrawArc.
   */
  private Paint m_S_Paint ;
  /**
   * Fill-and-stroke paint, used by FillRect and FillArc.
   */
  private Paint m_FS_Paint ;
  /**
   * Its alpha is set only by DrawAlphaImage and stays at that value until the next call.
   */
  private Paint m_ImgPaint ;

  // 描画用一時領域
  private Rect m_Rect0 ;
  private Rect m_Rect1 ;
  /**
   * m_Rect0 holds a bitmap source area, m_RectF1 a destination area, and m_RectF0 the bounds of an
   * ellipse.
   */
  private RectF m_RectF0 ;
  private RectF m_RectF1 ;

  // バッファ
  private Bitmap m_Bmp ;

  private Canvas m_G ;

  /**
   * コンストラクタ
   */
  public SWGraphics() {
    // 描画用オブジェクトの作成
    m_S_Paint = new Paint() ;
    m_FS_Paint = new Paint() ;
    m_ImgPaint = new Paint() ;

    m_Rect0 = new Rect() ;
    m_Rect1 = new Rect() ;
    m_RectF0 = new RectF() ;
    m_RectF1 = new RectF() ;

    // The buffer size is fixed here, and every drawing call writes into it through m_G.
    m_Bmp = Bitmap.createBitmap(220, 176, Bitmap.Config.ARGB_8888) ;
    // Marking the buffer with the default density (160 dpi) sets how it is scaled when drawn onto
    // a canvas of another density.
    m_Bmp.setDensity(DisplayMetrics.DENSITY_DEFAULT) ;

    m_G = new Canvas(m_Bmp) ;

    m_FS_Paint.setStyle(Style.FILL_AND_STROKE) ;
    m_S_Paint.setStyle(Style.STROKE) ;

    // Antialiasing is off, so shape edges stay as hard single pixels.
    m_FS_Paint.setAntiAlias(false) ;
    m_S_Paint.setAntiAlias(false) ;
  }


  // バッファ取得
  public Bitmap GetBitmap() {
    return m_Bmp ;
  }


  // 色設定
  public void SetColor(int _col) {
    // Both paints always share one colour, so the next outline or fill uses whatever colour was
    // set last.
    m_FS_Paint.setColor(_col) ;
    m_S_Paint.setColor(_col) ;
  }

  // 色設定
  public void SetColor(int _r, int _g, int _b) {
    // Alpha is forced to 255, so this overload always gives an opaque colour.
    SetColor(Color.argb(255, _r, _g, _b)) ;
  }

  // 色設定
  public void SetColor(int _r, int _g, int _b, int _a) {
    SetColor(Color.argb(_a, _r, _g, _b)) ;
  }


  // 線描画
  public void DrawLine(int _sx, int _sy, int _ex, int _ey) {
    m_G.drawLine(_sx, _sy, _ex, _ey, m_S_Paint) ;
  }


  // 矩形の描画
  public void DrawRect(int _x, int _y, int _w, int _h) {
    // Width and height are added to get the right and bottom edges, for example (10, 10, 5, 5)
    // gives 10..15 on each axis.
    m_G.drawRect(_x, _y, _x + _w, _y + _h, m_S_Paint) ;
  }

  // 矩形の描画
  public void FillRect(int _x, int _y, int _w, int _h) {
    m_G.drawRect(_x, _y, _x + _w, _y + _h, m_FS_Paint) ;
  }


  // 楕円の描画
  public void DrawArc(int _x, int _y, int _w, int _h) {
    // Here _x and _y are the centre and _w and _h the full size, halved into radii; for example
    // x=50 and w=21 gives radius 10 and spans 40..60, so an odd size loses a pixel.
    _w >>= 1 ;
    _h >>= 1 ;
    m_RectF0.set(_x - _w, _y - _h, _x + _w, _y + _h) ;
    m_G.drawArc(m_RectF0, 0, 360, true, m_S_Paint) ;
  }

  // 楕円の描画
  public void FillArc(int _x, int _y, int _w, int _h) {
    _w >>= 1 ;
    _h >>= 1 ;
    m_RectF0.set(_x - _w, _y - _h, _x + _w, _y + _h) ;
    m_G.drawArc(m_RectF0, 0, 360, true, m_FS_Paint) ;
  }


  // イメージの描画
  public void DrawImage(Bitmap _img, int _x, int _y) {
    m_G.drawBitmap(_img, _x, _y, null) ;
  }


  // αイメージの描画
  public void DrawAlphaImage(Bitmap _img, int _x, int _y, int _alpha) {
    m_ImgPaint.setAlpha(_alpha) ;
    m_G.drawBitmap(_img, _x, _y, m_ImgPaint) ;
  }


  // イメージの描画
  public void DrawImage(Bitmap _img, int _dx, int _dy, int _sx, int _sy, int _sw, int _sh) {
    // The destination has the same size as the source, so the area is copied unscaled.
    m_Rect0.set(_sx, _sy, _sx + _sw, _sy + _sh) ;
    m_RectF1.set(_dx, _dy, _dx + _sw, _dy + _sh) ;
    m_G.drawBitmap(_img, m_Rect0, m_RectF1, null) ;
  }


  // イメージの描画（1：左右反転、2：上下反転）
  public void DrawImage(Bitmap _img, int _x, int _y, int _flg) {
    float fx = 1.0f ;
    float fy = 1.0f ;

    boolean flg = false ;
    int sc = 0 ;

    if ((_flg & 1) != 0) {
      fx = -1.0f ;
      // Under scale(-1, 1) a point x lands at -x, so drawing at -(x + width) puts the mirrored
      // image back at x; for example x=10 and width 30 draws at -40 and covers 10..40.
      _x = -(_x + _img.getWidth()) ;
      flg = true ;
    }

    if ((_flg & 2) != 0) {
      fy = -1.0f ;
      _y = -(_y + _img.getHeight()) ;
      flg = true ;
    }

    if (flg) {
      // 反転の設定
      sc = m_G.save() ;
      m_G.scale(fx, fy) ;
    }

    m_G.drawBitmap(_img, _x, _y, null) ;

    if (flg) {
      // 無効化
      m_G.scale(1.0f, 1.0f) ;
      m_G.restoreToCount(sc) ;
    }
  }


  // イメージの描画（1：左右反転、2：上下反転）
  public void DrawImage(Bitmap _img, int _dx, int _dy, int _sx, int _sy, int _sw, int _sh, int _flg) {
    float fx = 1.0f ;
    float fy = 1.0f ;

    int sc = 0 ;
    boolean flg = false ;

    if ((_flg & 1) != 0) {
      fx = -1.0f ;
      // The width of the source area stands in for the image width when the drawing position is
      // mirrored.
      _dx = -(_dx + _sw) ;
      flg = true ;
    }

    if ((_flg & 2) != 0) {
      fy = -1.0f ;
      _dy = -(_dy + _sh) ;
      flg = true ;
    }

    if (flg) {
      // 反転の設定
      sc = m_G.save() ;
      m_G.scale(fx, fy) ;
    }

    m_Rect0.set(_sx, _sy, _sx + _sw, _sy + _sh) ;
    m_RectF1.set(_dx, _dy, _dx + _sw, _dy + _sh) ;

    m_G.drawBitmap(_img, m_Rect0, m_RectF1, null) ;

    if (flg) {
      // 無効化
      m_G.scale(1.0f, 1.0f) ;
      m_G.restoreToCount(sc) ;
    }
  }


  // 回転イメージの描画
  public void DrawRotImage(Bitmap _img, int _x, int _y, int _ang) {
    // 回転
    if (_ang != 0) {
      m_G.save() ;
      // The pivot is the image centre in canvas coordinates, for example x=10 with width 40 gives
      // pivot x 30; the angle is in degrees, and 0 skips both the save and the restore.
      m_G.rotate(_ang, (_img.getWidth() >> 1) + _x, (_img.getHeight() >> 1) + _y) ;
    }

    m_G.drawBitmap(_img, _x, _y, null) ;

    // 戻す
    if (_ang != 0) {
      m_G.restore() ;
    }
  }


  // 指定矩形による回転イメージの描画
  public void DrawRotImage(Bitmap _img, int _dx, int _dy, int _sx, int _sy, int _sw, int _sh, int _ang) {
    // 回転
    if (_ang != 0) {
      m_G.save() ;
      // The pivot is the centre of the destination area, taken from the source size because the
      // area is drawn unscaled.
      m_G.rotate(_ang, (_sw >> 1) + _dx, (_sh >> 1) + _dy) ;
    }

    m_Rect0.set(_sx, _sy, _sx + _sw, _sy + _sh) ;
    m_RectF1.set(_dx, _dy, _dx + _sw, _dy + _sh) ;
    m_G.drawBitmap(_img, m_Rect0, m_RectF1, null) ;

    // 戻す
    if (_ang != 0) {
      m_G.restore() ;
    }
  }


  // 指定矩形による回転イメージの描画
  public void DrawRotImage(Bitmap _img, int _dx, int _dy, int _sx, int _sy, int _sw, int _sh, int _turn_x, int _turn_y, float _ang) {
    // 回転
    if (_ang != 0) {
      m_G.save() ;
      // The pivot is given relative to the destination's top-left corner, and the angle may be
      // fractional.
      m_G.rotate(_ang, _dx + _turn_x, _dy + _turn_y) ;
    }

    m_Rect0.set(_sx, _sy, _sx + _sw, _sy + _sh) ;
    m_RectF1.set(_dx, _dy, _dx + _sw, _dy + _sh) ;

    m_G.drawBitmap(_img, m_Rect0, m_RectF1, null) ;

    // 戻す
    if (_ang != 0) {
      m_G.restore() ;
    }
  }


  // 拡大イメージ描画
  public void DrawScaleImage(Bitmap _img, int _x, int _y, int _w, int _h) {
    // The whole image is stretched to the given width and height.
    m_Rect0.set(0, 0, _img.getWidth(), _img.getHeight()) ;
    m_RectF1.set(_x, _y, _x + _w, _y + _h) ;

    m_G.drawBitmap(_img, m_Rect0, m_RectF1, null) ;
  }


  // 指定矩形による拡大イメージ描画
  public void DrawScaleImage(Bitmap _img, int _dx, int _dy, int _dw, int _dh, int _sx, int _sy, int _sw, int _sh) {
    // Source and destination sizes may differ, so the chosen area is scaled to fit.
    m_Rect0.set(_sx, _sy, _sx + _sw, _sy + _sh) ;
    m_RectF1.set(_dx, _dy, _dx + _dw, _dy + _dh) ;

    m_G.drawBitmap(_img, m_Rect0, m_RectF1, null) ;
  }
}
