// Stand-in for the AChartEngine chart library (org.achartengine), which no registry serves: a plain View that
// holds the dataset and renderer it is given and draws simple bars or lines from them.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final boolean bars;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double xMin, xMax, yMin, yMax;
    private float left, right, top, bottom;

    /**
     * AChartEngine builds its GraphicalView from a chart object. This stub instead takes the
     * dataset, the renderer and a bars flag, and draws them itself.
     */
    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean bars) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.bars = bars;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    /** Unset limits come from the data; an empty or flat range is widened by one. */
    private void computeRange() {
        double dxMin = Double.MAX_VALUE, dxMax = -Double.MAX_VALUE, dyMin = Double.MAX_VALUE, dyMax = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                dxMin = Math.min(dxMin, series.getX(i));
                dxMax = Math.max(dxMax, series.getX(i));
                dyMin = Math.min(dyMin, series.getY(i));
                dyMax = Math.max(dyMax, series.getY(i));
            }
        }
        xMin = Double.isNaN(renderer.getXAxisMin()) ? dxMin : renderer.getXAxisMin();
        xMax = Double.isNaN(renderer.getXAxisMax()) ? dxMax : renderer.getXAxisMax();
        yMin = Double.isNaN(renderer.getYAxisMin()) ? Math.min(dyMin, 0) : renderer.getYAxisMin();
        yMax = Double.isNaN(renderer.getYAxisMax()) ? dyMax : renderer.getYAxisMax();
        if (!(xMax > xMin)) { xMin = xMin == Double.MAX_VALUE ? 0 : xMin - 1; xMax = xMin + 2; }
        if (!(yMax > yMin)) { yMin = yMin == Double.MAX_VALUE ? 0 : yMin - 1; yMax = yMin + 2; }
    }

    private float sx(double x) {
        return (float) (left + (x - xMin) * (right - left) / (xMax - xMin));
    }

    private float sy(double y) {
        return (float) (bottom - (y - yMin) * (bottom - top) / (yMax - yMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(text);
        paint.setStrokeWidth(1);
        if (renderer.isApplyBackgroundColor()) canvas.drawColor(renderer.getBackgroundColor());
        left = 5 * text;
        right = getWidth() - text;
        top = 2 * text;
        bottom = getHeight() - 3 * text;
        if (right <= left || bottom <= top) return;
        computeRange();

        paint.setColor(renderer.getLabelsColor());
        paint.setTextAlign(Align.CENTER);
        canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, 1.3f * text, paint);
        canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - 0.3f * text, paint);
        canvas.save();
        canvas.rotate(-90, text, (top + bottom) / 2);
        canvas.drawText(renderer.getYTitle(), text, (top + bottom) / 2, paint);
        canvas.restore();

        int yLabels = Math.max(renderer.getYLabels(), 1);
        for (int i = 0; i <= yLabels; i++) {
            double value = yMin + (yMax - yMin) * i / yLabels;
            float y = sy(value);
            if (renderer.isShowGridY()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(renderer.getLabelsColor());
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(String.format("%.0f", value), left - text / 3, y + text / 3, paint);
        }
        Map<Double, String> labels = renderer.getXTextLabels();
        if (labels.isEmpty() && renderer.getXLabels() > 0) {
            for (int i = 0; i <= renderer.getXLabels(); i++) {
                double x = xMin + (xMax - xMin) * i / renderer.getXLabels();
                drawXLabel(canvas, x, String.format("%.0f", x), text);
            }
        }
        for (Map.Entry<Double, String> label : labels.entrySet()) {
            drawXLabel(canvas, label.getKey(), label.getValue(), text);
        }
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        int count = dataset.getSeriesCount();
        float slot = (right - left) / (float) (xMax - xMin);
        float base = sy(Math.max(yMin, Math.min(yMax, 0)));
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            SimpleSeriesRenderer seriesRenderer = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s) : new XYSeriesRenderer();
            if (seriesRenderer instanceof XYSeriesRenderer) paint.setStrokeWidth(((XYSeriesRenderer) seriesRenderer).getLineWidth());
            float prevX = 0, prevY = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = sx(series.getX(i));
                float y = sy(series.getY(i));
                paint.setColor(seriesRenderer.getColor());
                if (bars) {
                    float width = slot * 0.8f / count;
                    x = x - slot * 0.4f + s * width;
                    canvas.drawRect(x, Math.min(y, base), x + width, Math.max(y, base), paint);
                    x += width / 2;
                } else if (i > 0) {
                    canvas.drawLine(prevX, prevY, x, y, paint);
                }
                prevX = x;
                prevY = y;
                if (seriesRenderer.isDisplayChartValues()) {
                    paint.setColor(renderer.getLabelsColor());
                    paint.setTextAlign(seriesRenderer.getChartValuesTextAlign());
                    canvas.drawText(String.format("%.0f", series.getY(i)), x, y - text / 3, paint);
                }
            }
        }
    }

    private void drawXLabel(Canvas canvas, double value, String label, float text) {
        float x = sx(value);
        if (renderer.isShowGridX()) {
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(x, top, x, bottom, paint);
        }
        paint.setColor(renderer.getLabelsColor());
        paint.setTextAlign(renderer.getXLabelsAlign());
        canvas.save();
        canvas.rotate(renderer.getXLabelsAngle(), x, bottom + 1.2f * text);
        canvas.drawText(label, x, bottom + 1.2f * text, paint);
        canvas.restore();
    }
}
