// Stand-in for the AChartEngine chart library (org.achartengine), which no registry serves: the bar chart kind.
package org.achartengine.chart;

public class BarChart {

    /** DEFAULT draws the bars of the series side by side. */
    public enum Type {
        DEFAULT
    }
}
