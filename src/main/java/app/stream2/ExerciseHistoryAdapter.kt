/*
 * Shows each completed exercise as a list row with its title and a line chart of the best weight
 * per history item. Each view holder builds its chart once, with one empty data set, and bind
 * refills that data set every time the holder is reused. Entries sit at even x values (history
 * index times two). The custom x axis renderer maps an even axis value back to an entry to print
 * its date, and draws grid lines on odd values, halfway between entries.
 */
package app.stream2

import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.widget.TextView
import app.progress.CompletedExercise
import recycler.RecyclerSelector
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.renderer.XAxisRenderer
import de.mcshape.R
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import com.github.mikephil.charting.data.LineDataSet

/* Constant label text; the custom x axis renderer draws the dates itself */
private class ConstantLabelFormatter : com.github.mikephil.charting.formatter.ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return "888"
    }
}

/**
 * colorIndex is handed to every holder and used directly as the line and fill color.
 */
class ExerciseHistoryAdapter constructor(private val colorIndex: Int)
    : RecyclerSelector.AdapterBase<CompletedExercise, ExerciseHistoryAdapter.ChartViewHolder>(
    R.layout.item_line_chart) {

    /**
     * Every row gets the same kind of holder; the view type is ignored.
     */
    override fun createViewHolder(view: View?, type: Int): ChartViewHolder {
        return ChartViewHolder(view, colorIndex)
    }

    class ChartViewHolder(itemView: View?, private val colorIndex: Int)
        : RecyclerSelector.BaseItemHolder<CompletedExercise>(itemView) {

        /* Chart displays progress of the selected exercise */
        private var chart: LineChart = itemView!!.findViewById<LineChart>(R.id.chart)!!
        /**
         * Both lookups throw if itemView is null or the layout lacks the id, so the layout must
         * contain both a chart and a title view.
         */
        private var title: TextView = itemView!!.findViewById<TextView>(R.id.title)!!

        init {
            // The chart and its single data set are created here once per holder, and bind depends
            // on dataSets[0] already existing.
            setupChart()
        }

        private fun setupChart() {
            with(chart) {
                description.setEnabled(false)
                legend.setEnabled(false)
                axisRight.setEnabled(false)

                setDoubleTapToZoomEnabled(false)
                setDragYEnabled(false)
                setHighlightPerDragEnabled(false)
                setHighlightPerTapEnabled(false)
                setMinOffset(10f)
                setExtraTopOffset(10f)
                setExtraLeftOffset(5f)
                setExtraRightOffset(5f)
                setDrawGridBackground(false)
                setDrawBorders(false)
                setScaleEnabled(false)
                // Label and grid positions are converted to pixels with the left axis transformer.
                setXAxisRenderer(object : XAxisRenderer(viewPortHandler, xAxis, getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)) {

                    /* Draws date labels only at non-negative even x values inside the data range */
                    override fun drawLabels(canvas: Canvas?, pos: Float, anchor: com.github.mikephil.charting.utils.MPPointF?) {
                        val ds = chart.lineData.dataSets[0]

                        // pointValuesToPixel expects interleaved x,y pairs, so only the even slots
                        // are filled with axis values and then converted to pixel x positions.
                        var labels = FloatArray(mXAxis.mEntryCount * 2)
                        for (i in labels.indices step 2) {
                            // only fill x values
                            labels[i] = mXAxis.mEntries[i / 2]
                        }
                        mTrans.pointValuesToPixel(labels)
                        for (j in labels.indices step 2) {
                            var x = labels[j]
                            if (mViewPortHandler.isInBoundsX(x)) {
                                val labelVal = mXAxis.mEntries[j / 2]

                                // Skip negative and odd values and values past the last entry
                                if (labelVal < 0f || (labelVal > 0f && labelVal % 2 != 0f) ||
                                        ds.xMax < labelVal) {
                                    continue
                                }

                                // Since bind put entry i at x = 2i, labelVal / 2 recovers the
                                // entry index; its date is formatted with the shared
                                // day.month.year format.
                                val entry = ds.getEntryForIndex((labelVal / 2).toInt()).data as CompletedExercise
                                val label = dateFormat.format(entry.date)
                                val pivotPoint = j / 2
                                // A last label that is wider than twice the right offset and would
                                // run past the chart edge moves left by half its width, and the
                                // first label moves right by half its width.
                                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                                    val entryCount = mXAxis.mEntryCount
                                    if (pivotPoint == entryCount - 1 && entryCount > 1) {
                                        val width = com.github.mikephil.charting.utils.Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                                        if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.chartWidth)
                                            x -= width / 2
                                    } else if (j == 0) {
                                        x += com.github.mikephil.charting.utils.Utils.calcTextWidth(mAxisLabelPaint, label) / 2f
                                    }
                                }

                                drawLabel(canvas, label, x, pos, anchor, mXAxis.labelRotationAngle)
                            }
                        }
                    }

                    /* Draws vertical grid lines only at positive odd x values, between the entries */
                    override fun renderGridLines(canvas: Canvas?) {
                        // With three or fewer axis entries, no grid lines are drawn at all.
                        if (mXAxis.mEntryCount <= 3) {
                            return
                        }

                        // The canvas is saved and clipped to the grid area, then restored at the
                        // end so that the clip does not affect later drawing.
                        val clipRestoreCount = canvas!!.save()
                        canvas.clipRect(gridClippingRect)

                        // The buffer is reused across draws and reallocated only when the entry
                        // count changes.
                        if (mRenderGridLinesBuffer.size != mAxis.mEntryCount * 2) {
                            mRenderGridLinesBuffer = FloatArray(mXAxis.mEntryCount * 2)
                        }

                        var positions = mRenderGridLinesBuffer

                        for (index in positions.indices step 2) {
                            // only fill x values
                            positions[index] = mXAxis.mEntries[index / 2]
                        }
                        mTrans.pointValuesToPixel(positions)

                        setupGridPaint()

                        var gridLinePath = mRenderGridLinesPath
                        gridLinePath.reset()

                        for (index in positions.indices step 2) {
                            // Example: with axis entries 0 to 4, lines appear only at 1 and 3, the
                            // midpoints between the data points at 0, 2 and 4.
                            if (mXAxis.mEntries[index / 2].let { it <= 0f || it % 2 == 0f })
                                continue
                            drawGridLine(canvas, positions[index], 0f, gridLinePath)
                        }

                        canvas.restoreToCount(clipRestoreCount)
                    }
                })


                with(xAxis) {
                    setAvoidFirstLastClipping(true)
                    setDrawAxisLine(false)
                    setDrawLabels(true)
                    setTextSize(12f)
                    setDrawGridLines(true)
                    // Granularity 1 stops the axis from stepping by less than one unit, so the
                    // values between data points fall on odd numbers rather than fractions.
                    setGranularity(1f)
                    setValueFormatter(ConstantLabelFormatter())
                }

                with(axisLeft) {
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                }

                // The data set starts with no entries and bind fills it. Its label never shows
                // because the legend is disabled.
                val dataSet = LineDataSet(null, "dataset").apply {
                    setDrawFilled(true)
                    setColor(colorIndex)
                    setFillColor(colorIndex)
                    setCircleRadius(3f)
                    setValueTextSize(14f)
                    setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                    // The literal is a Long in Kotlin because it exceeds the Int range, so toInt
                    // is needed to turn it into an opaque light gray color int.
                    setCircleColor(0xffcccccc.toInt())
                }

                setData(com.github.mikephil.charting.data.LineData(Collections.singletonList(dataSet)))
            }
        }

        /**
         * The entries use bestWeight as y and the history item as entry data. The data and the
         * chart are both notified so their bounds are recomputed before the chart is redrawn.
         */
        override fun bind(item: CompletedExercise) {
            if (getIsDebugEnabled()) {
                Log.d("DBG.ExercisesAdapter", "bind: $item")
            }

            title.text = item.exercise.title

            with(chart) {
                val ds = lineData.dataSets[0]
                // Clearing first keeps the entries of a previously bound exercise out of this row.
                ds.clear()

                // Entries are placed at even x values, one per history item
                item.history.forEachIndexed { i, cw ->
                    lineData.addEntry(com.github.mikephil.charting.data.Entry(i * 2f, cw.bestWeight, cw), 0)
                }

                lineData.notifyDataChanged()
                notifyDataSetChanged()
                // A window of 4 x units shows at most three points (for example x 0, 2 and 4); the
                // rest is reached by dragging along x, because y dragging and scaling are
                // disabled.
                setVisibleXRangeMaximum(4f)

                invalidate()
            }
        }
    }

    companion object {
        /**
         * The log call in bind stays off unless this is set to true.
         */
        private val debugEnabled = false
        fun getIsDebugEnabled() : Boolean {return debugEnabled}
        /**
         * A single formatter is shared by the renderers of all holders.
         */
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
    }
}
