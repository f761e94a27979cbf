package es.draretro.draretro3ventas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Panel de firma: dibuja con el dedo sobre un bitmap blanco del tamaño de la vista. Con la firma
 * deshabilitada no admite trazos (se usa para mostrar una firma ya guardada).
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    private Bitmap loaded;
    private boolean enableSignature = true;
    private boolean bitmapDraw = false;
    private float lastX, lastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0)
            return;
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (loaded != null)
            drawLoaded();
        else if (old != null)
            canvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null)
            c.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSignature || canvas == null)
            return false;

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                canvas.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    float hx = event.getHistoricalX(i);
                    float hy = event.getHistoricalY(i);
                    canvas.drawLine(lastX, lastY, hx, hy, paint);
                    lastX = hx;
                    lastY = hy;
                }
                canvas.drawLine(lastX, lastY, x, y, paint);
                lastX = x;
                lastY = y;
                break;
            default:
                return false;
        }
        bitmapDraw = true;
        invalidate();
        return true;
    }

    /**
     * Borra el panel, incluida una firma cargada con setBitmap.
     */
    public void clearCanvas() {
        loaded = null;
        bitmapDraw = false;
        if (canvas != null)
            canvas.drawColor(Color.WHITE);
        invalidate();
    }

    /**
     * Muestra una firma guardada, ajustada al panel sin deformarla. No cuenta como trazo nuevo.
     */
    public void setBitmap(Bitmap bmp) {
        loaded = bmp;
        bitmapDraw = false;
        if (canvas != null)
            drawLoaded();
        invalidate();
    }

    private void drawLoaded() {
        canvas.drawColor(Color.WHITE);
        float scale = Math.min((float) bitmap.getWidth() / loaded.getWidth(), (float) bitmap.getHeight() / loaded.getHeight());
        int w = Math.round(loaded.getWidth() * scale);
        int h = Math.round(loaded.getHeight() * scale);
        int left = (bitmap.getWidth() - w) / 2;
        int top = (bitmap.getHeight() - h) / 2;
        canvas.drawBitmap(loaded, null, new Rect(left, top, left + w, top + h), null);
    }

    public boolean isEnableSignature() {
        return enableSignature;
    }

    public void setEnableSignature(boolean enableSignature) {
        this.enableSignature = enableSignature;
    }

    /**
     * True once the user has drawn on the pad since the last clear or load.
     */
    public boolean isBitmapDraw() {
        return bitmapDraw;
    }

    public Bitmap getSignatureBitmap() {
        return bitmap;
    }
}
