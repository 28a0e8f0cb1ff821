// Stand-in for the MPAndroidChart LineChart of the modified copy the app was built against: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.talneria.myapplication.DBHelper.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub extends View directly, so it has none of the touch gestures, legend or description of
 * MPAndroidChart's LineChart.
 */
public class LineChart extends View {
    // states to mark, in SI units (null: none)
    public ArrayList<Order> normalCircles;
    public float scaleFactor = 1f;
    public MPPointF baseCircle;
    // "1" T-S, "2" H-S, "3" P-H, "4" T-H, "5" P-S, "6" P-T
    public String tag;
    private final YAxis axisLeft = new YAxis();
    private final ValueFormatter xFormatter = new ValueFormatter();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private float xMin = 0f, xMax = 1f, yMin, yMax, left, top, right, bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    // x range from the data
    public void notifyDataSetChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        if (data != null)
            for (ILineDataSet set : data.getDataSets())
                for (Entry e : ((LineDataSet) set).getEntries())
                    if (e.getY() != -99) {
                        xMin = Math.min(xMin, e.getX());
                        xMax = Math.max(xMax, e.getX());
                    }
        if (!(xMax > xMin)) {
            if (xMin > xMax)
                xMin = 0f;
            xMax = xMin + 1f;
        }
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    // round-numbered ticks, about five steps over [min, max]
    private static float[] ticks(float min, float max) {
        double raw = (max - min) / 5, p = Math.pow(10, Math.floor(Math.log10(raw))), m = raw / p;
        double step = (m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10) * p;
        int first = (int) Math.ceil(min / step - 1e-6);
        float[] t = new float[Math.max(0, (int) Math.floor(max / step + 1e-6) - first + 1)];
        for (int i = 0; i < t.length; i++)
            t[i] = (float) ((first + i) * step);
        return t;
    }

    private static float value(String s) {
        return Float.parseFloat(s.replace(',', '.'));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The y range comes only from axisLeft, which is 0 to 1 until set. MPAndroidChart instead
        // derives the axis range from the data unless a minimum or maximum has been set.
        yMin = axisLeft.getAxisMinimum();
        yMax = axisLeft.getAxisMaximum();
        ValueFormatter yFormatter = axisLeft.getValueFormatter();
        float[] yTicks = ticks(yMin, yMax), xTicks = ticks(xMin, xMax);
        float pad = Utils.convertDpToPixel(8), textSize = axisLeft.getTextSize(), xTextSize = Utils.convertDpToPixel(10), labelWidth = 0;
        paint.setTextSize(textSize);
        for (float v : yTicks)
            labelWidth = Math.max(labelWidth, paint.measureText(yFormatter.getFormattedValue(v)));
        left = labelWidth + pad;
        top = pad + textSize / 2;
        right = getWidth() - pad;
        bottom = getHeight() - pad - xTextSize * 1.3f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.LTGRAY);
        for (float v : yTicks)
            canvas.drawLine(left, py(v), right, py(v), paint);
        for (float v : xTicks)
            canvas.drawLine(px(v), top, px(v), bottom, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (float v : yTicks)
            canvas.drawText(yFormatter.getFormattedValue(v), left - pad / 2, py(v) + textSize / 3, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(xTextSize);
        for (float v : xTicks)
            canvas.drawText(xFormatter.getFormattedValue(v), px(v), bottom + xTextSize * 1.2f, paint);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        // With null data, this stub still draws the grid, frame, tick labels and circles.
        // MPAndroidChart's chart draws only its no-data text when data is null.
        if (data != null)
            for (ILineDataSet s : data.getDataSets()) {
                LineDataSet set = (LineDataSet) s;
                List<Entry> entries = set.getEntries();
                path.reset();
                boolean first = true;
                for (int j = 0; j <= set.start && j < entries.size(); j++) {
                    Entry e = entries.get(j);
                    if (e.getY() == -99)
                        continue;
                    if (first)
                        path.moveTo(px(e.getX()), py(e.getY()));
                    else
                        path.lineTo(px(e.getX()), py(e.getY()));
                    first = false;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
                canvas.drawPath(path, paint);

                // the label at each entry index of the first row of label positions
                ArrayList<ArrayList> positions = set.getLabelPositions();
                if (positions == null || positions.isEmpty())
                    continue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor() | 0xFF000000);
                paint.setTextSize(set.getValueTextSize());
                for (Object index : positions.get(0)) {
                    int j = (Integer) index;
                    if (j < entries.size() && entries.get(j).getY() != -99)
                        canvas.drawText(set.getLabel(), px(entries.get(j).getX()), py(entries.get(j).getY()), paint);
                }
            }

        paint.setStyle(Paint.Style.FILL);
        float radius = Utils.convertDpToPixel(4) * scaleFactor;
        if (baseCircle != null) {
            paint.setColor(Color.BLACK);
            canvas.drawCircle(px(baseCircle.x), py(baseCircle.y), radius, paint);
        }
        if (normalCircles != null) {
            paint.setColor(Color.RED);
            for (Order o : normalCircles) {
                float p = value(o.pvalue), t = value(o.tvalue), h = value(o.hvalue), s = value(o.svalue);
                float logP = (float) Math.log10(p);
                switch (tag) {
                    case "1": canvas.drawCircle(px(s), py(t), radius, paint); break;
                    case "2": canvas.drawCircle(px(s), py(h), radius, paint); break;
                    case "3": canvas.drawCircle(px(h), py(logP), radius, paint); break;
                    case "4": canvas.drawCircle(px(h), py(t), radius, paint); break;
                    case "5": canvas.drawCircle(px(s), py(logP), radius, paint); break;
                    default: canvas.drawCircle(px(t), py(p), radius, paint);
                }
            }
        }
        canvas.restore();
    }
}
