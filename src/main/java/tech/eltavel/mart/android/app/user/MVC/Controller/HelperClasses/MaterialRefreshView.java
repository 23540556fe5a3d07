/*
 * Draws a fixed arc as the refresh indicator: the paint is set up once in the constructor, and
 * each onDraw only recomputes the arc bounds from the current size.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import tech.eltavel.mart.android.app.user.R;

/**
 * The pull-to-refresh indicator given to RecyclerRefreshLayout.setRefreshView: a material-style
 * ring, three quarters drawn, in the app's primary colour, centred in whatever size the layout
 * gives it.
 */
public class MaterialRefreshView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public MaterialRefreshView(Activity activity) {
        super(activity);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke of 3 dp, so 6 pixels at density 2.
        paint.setStrokeWidth(3 * activity.getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float inset = paint.getStrokeWidth();
        // Insetting by the whole stroke width keeps the stroke inside the view: a 48-pixel view
        // with a 6-pixel stroke gets radius 18.
        float radius = size / 2f - inset;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Sweeps 270 degrees clockwise from twelve o'clock, leaving the top-left quarter open.
        canvas.drawArc(arcBounds, -90, 270, false, paint);
    }
}
