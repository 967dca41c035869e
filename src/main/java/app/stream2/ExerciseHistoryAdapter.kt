package app.stream2

import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.widget.TextView
import app.progress.CompletedExercise
import recycler.RecyclerSelector
import com.github.mikephil.charting.charts.LineChart
import d5.m_2
import de.mcshape.R
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import v4.l_2

/* Constant label text; the custom x axis renderer draws the dates itself */
private class ConstantLabelFormatter : w4.e_2() {

    override fun d(value: Float): String {
        return "888"
    }
}

class ExerciseHistoryAdapter constructor(private val colorIndex: Int)
    : RecyclerSelector.AdapterBase<CompletedExercise, ExerciseHistoryAdapter.ChartViewHolder>(
    R.layout.item_line_chart) {

    override fun onCreateViewHolder(view: View?, type: Int): ChartViewHolder {
        return ChartViewHolder(view, colorIndex)
    }

    class ChartViewHolder(itemView: View?, private val colorIndex: Int)
        : RecyclerSelector.BaseItemHolder<CompletedExercise>(itemView) {

        /* Chart displays progress of the selected exercise */
        private var chart: LineChart = itemView!!.findViewById(R.id.chart)
        private var title: TextView = itemView.findViewById(R.id.title)

        init {
            setupChart()
        }

        private fun setupChart() {
            with(chart) {
                description.g(false)
                legend.g(false)
                axisRight.g(false)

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
                setXAxisRenderer(object : m_2(viewPortHandler, xAxis, a(u4.i_2.a_2.LEFT)) {

                    /* Draws date labels only at non-negative even x values inside the data range */
                    override fun g(canvas: Canvas?, pos: Float, anchor: e5.e_2?) {
                        // Index 0 is the single data set that setupChart adds.
                        val ds = chart.lineData.i()[0]

                        var labels = FloatArray(h.n * 2)
                        for (i in labels.indices step 2) {
                            // only fill x values
                            labels[i] = h.l[i / 2]
                        }
                        c.h(labels)
                        for (j in labels.indices step 2) {
                            var x = labels[j]
                            if (a.C(x)) {
                                val labelVal = h.l[j / 2]

                                // Skip negative and odd values and values past the last entry
                                if (labelVal < 0f || (labelVal > 0f && labelVal % 2 != 0f) ||
                                        ds.x0() <= labelVal) {
                                    continue
                                }

                                // Halving the x value gives the history index, so x = 6 reads
                                // history item 3.
                                val entry = ds.L((labelVal / 2).toInt()).a() as CompletedExercise
                                val label = dateFormat.format(entry.date)
                                val pivotPoint = j / 2
                                // The first label moves right by half its measured width, and the
                                // last one, when the condition holds, moves left by half its
                                // width.
                                if (h.Q()) {
                                    val entryCount = h.n
                                    if (pivotPoint == entryCount - 1 && entryCount > 1) {
                                        val width = e5.i_2.d(e, label).toFloat()
                                        if (width > a.H() * 2 && x + width > a.m())
                                            x -= width / 2
                                    } else if (j == 0) {
                                        x += e5.i_2.d(e, label) / 2f
                                    }
                                }

                                f(canvas, label, x, pos, anchor, h.O())
                            }
                        }
                    }

                    /* Draws vertical grid lines only at positive odd x values, between the entries */
                    override fun k(canvas: Canvas?) {
                        // With three or fewer x values, no grid lines are drawn.
                        if (h.n <= 3) {
                            return
                        }

                        // The save happens before the clip so that restoreToCount also drops the
                        // clip; without it, the clip would stay on the canvas for later drawing.
                        val clipRestoreCount = canvas!!.save()
                        canvas.clipRect(h())

                        if (j.size != b.n * 2) {
                            j = FloatArray(h.n * 2)
                        }

                        var positions = j

                        for (index in positions.indices step 2) {
                            // only fill x values
                            positions[index] = h.l[index / 2]
                        }
                        c.h(positions)

                        o()

                        var gridLinePath = i
                        gridLinePath.reset()

                        for (index in positions.indices step 2) {
                            // Lines go only at odd x values, midway between entries, so x = 3 lies
                            // between the entries at 2 and 4.
                            if (h.l[index / 2].let { it <= 0f || it % 2 == 0f })
                                continue
                            e(canvas, positions[index], 0f, gridLinePath)
                        }

                        canvas.restoreToCount(clipRestoreCount)
                    }
                })


                with(xAxis) {
                    R(true)
                    E(false)
                    G(true)
                    h(12f)
                    F(true)
                    H(1f)
                    N(ConstantLabelFormatter())
                }

                with(axisLeft) {
                    F(false)
                    E(false)
                    G(false)
                }

                val dataSet = l_2(null, "dataset").apply {
                    W0(true)
                    K0(colorIndex)
                    X0(colorIndex)
                    a1(3f)
                    O0(14f)
                    c1(l_2.a_2.HORIZONTAL_BEZIER)
                    Z0(0xffcccccc.toInt())
                }

                setData(v4.k_2(Collections.singletonList(dataSet)))
            }
        }

        override fun bind(item: CompletedExercise) {
            if (getIsDebugEnabled()) {
                Log.d("DBG.ExercisesAdapter", "bind: $item")
            }

            title.text = item.exercise.title

            with(chart) {
                val ds = lineData.i()[0]
                // A recycled holder still carries the previous item's entries, so the data set is
                // emptied before it is refilled.
                ds.clear()

                // Entries are placed at even x values, one per history item
                item.history.forEachIndexed { i, cw ->
                    lineData.a(v4.j_2(i * 2f, cw.bestWeight, cw), 0)
                }

                lineData.u()
                s()
                // Entries are two x units apart, so a range of 4 shows at most three entries, such
                // as those at 0, 2 and 4.
                setVisibleXRangeMaximum(4f)

                // This redraws the chart with the new entries.
                invalidate()
            }
        }
    }

    companion object {
        private val debugEnabled = false
        fun getIsDebugEnabled() : Boolean {return debugEnabled}
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
    }
}
