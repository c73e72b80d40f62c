package com.talrilix.utils;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * Builds the parts of a line chart. The dataset and the settings are laid out as for bars: value k
 * of a series is placed at x = k + 1 (day, hour or month number).
 */
public class ComaxLineGraphUtils {

    public static XYMultipleSeriesDataset buildLineDataset(String[] titles, List<double[]> values) {
        return ComaxBarGraphUtils.buildBarDataset(titles, values);
    }

    /**
     * One line per colour, on the given background colour.
     */
    public static XYMultipleSeriesRenderer buildLineRenderer(int[] colors, int backgroundColor) {
        XYMultipleSeriesRenderer renderer = ComaxBarGraphUtils.buildBarRenderer(colors, backgroundColor);
        for (int i = 0; i < renderer.getSeriesRendererCount(); i++) {
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setLineWidth(2);
        }
        return renderer;
    }

    public static void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
                                        double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
        ComaxBarGraphUtils.setChartSettings(renderer, title, xTitle, yTitle, xMin, xMax, yMin, yMax, axesColor, labelsColor);
    }
}
