/*
 * Draws a line chart of one season's episode ratings. initViews sets the chart's no-data text
 * first, so the chart shows that text whenever no points qualify. It then collects each aired,
 * rated, non-special episode as a point, adds a two-point stepped reference line, and marks the
 * highest and lowest points with icons. Finally it styles both data sets and bounds the left axis
 * from the optional minRating and maxRating arguments.
 */
package com.lantatia.tvshowtime.fragment

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestNewSeason
import com.lantatia.tvshowtime.util.FontUtil
import io.wax911.emojify.parser.EmojiParser
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_k_show_trend)
open class KShowTrendFragment : KBaseFragment() {

    @FragmentArg
    @InstanceState
    @JvmField
    final var season : RestNewSeason? = null
    /**
     * Both bounds are on the same scale as episode.rating before halving, and either may be null,
     * in which case that axis end is left to the chart.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var minRating : Float? = null
    @FragmentArg
    @InstanceState
    @JvmField
    final var maxRating : Float? = null

    /**
     * minByOrNull and maxByOrNull keep the first entry among equal values. With a single entry,
     * min and max are the same object, so its high-score icon is replaced by the low-score one; an
     * empty list sets no icon.
     */
    private fun setMinMaxImages(values : ArrayList<Entry>) {
        val min = values.minByOrNull { data -> data.y }
        val max = values.maxByOrNull { data -> data.y }

        if (max != null)
            max.icon = VectorDrawableCompat.create(resources, R.drawable.ic_high_score, context?.theme)
        if (min != null)
            min.icon = VectorDrawableCompat.create(resources, R.drawable.ic_low_score, context?.getTheme())
    }

    @AfterViews
    fun initViews() {
        val chart = requireView().findViewById<LineChart>(R.id.chart)

        chart?.let {
            it.setNoDataText(EmojiParser.parseToUnicode(it.resources.getString(R.string.ShowGraphNotEnoughData)))
            it.setNoDataTextColor(ContextCompat.getColor(it.context, R.color.primary_text_color))
            it.setNoDataTextTypeface(FontUtil.get(it.context, "ProximaNova-Reg"))
        }

        val datas = ArrayList<Entry>()
        val lines = ArrayList<Entry>()

        season?.let {
            // Passing this count check does not guarantee points, because the filter below can
            // still drop every episode and leave datas empty.
            if (it.getAiredEpisodesCount(true) >= 2) {
                it.episodes.forEach { episode ->
                    if (episode.is_aired && episode.rating > 0 && !episode.is_special)
                        // x is the episode number and y is the rating halved, so a rating of 8.4
                        // is plotted at 4.2.
                        datas.add(Entry(episode.number.toFloat(), episode.rating / 2))
                }
                if (datas.isNotEmpty()) {
                    // Example: with 10 points, first y 4.0 and last y 3.5, the line runs from (0,
                    // 4.0) to (11, 3.5); drawn in STEPPED mode below, it stays flat at 4.0 and
                    // then steps to 3.5 at x 11.
                    lines.add(Entry(0f, datas[0].y))
                    lines.add(Entry((datas.size + 1) * 1f, datas[datas.size - 1].y))
                    setMinMaxImages(datas)
                }
            }
        }

        // lines is filled only when datas is non-empty, so this branch means there is at least one
        // rated point to draw.
        if (lines.isNotEmpty()) {
            val dataSet = LineDataSet(datas, "")
            val lineSet = LineDataSet(lines, "")

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(dataSet)
            dataSets.add(lineSet)

            lineSet.mode = LineDataSet.Mode.STEPPED
            lineSet.color = ContextCompat.getColor(requireContext(), R.color.primary_background_color)
            lineSet.setDrawValues(false)
            lineSet.setDrawCircles(false)

            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            dataSet.color = ContextCompat.getColor(requireContext(), R.color.desertStorm)
            dataSet.setDrawValues(false)
            dataSet.setDrawCircleHole(true)
            dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.gray))
            dataSet.setCircleColorHole(ContextCompat.getColor(requireContext(), R.color.white))
            dataSet.circleHoleRadius = 2f
            dataSet.circleRadius = 3f
            dataSet.lineWidth = 2.0f

            val lineData = LineData(dataSets)

            val desc = Description()
            desc.text = ""

            chart?.let {
                it.data = lineData
                it.description = desc
                it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.primary_background_color))
                it.setTouchEnabled(false)
                it.setDrawBorders(false)
                it.setNoDataText(getString(R.string.NotEnoughDataYet))
                it.setNoDataTextColor(ContextCompat.getColor(it.context, R.color.primary_text_color))
                it.setNoDataTextTypeface(FontUtil.get(it.context, "ProximaNova-Reg"))
                it.legend.isEnabled = false

                it.axisLeft?.let { leftAxis ->
                    leftAxis.isEnabled = true
                    // The argument is halved to match the plotted points and widened by one. For
                    // example, minRating 6 gives max(0, 2) = 2 and maxRating 9 gives min(5, 5.5) =
                    // 5, keeping the axis inside 0 to 5.
                    minRating?.let { float ->
                        leftAxis.axisMinimum = Math.max(0f, (float / 2) - 1)
                    }
                    maxRating?.let { float ->
                        leftAxis.axisMaximum = Math.min(5f, (float / 2) + 1)
                    }
                    // A granularity of 1 keeps axis labels and grid lines on whole-number steps of
                    // the halved rating.
                    leftAxis.granularity = 1f
                    leftAxis.zeroLineWidth = 1f

                    val color = ContextCompat.getColor(it.context, R.color.hint_text_color)

                    leftAxis.zeroLineColor = color

                    leftAxis.gridLineWidth = 1f
                    leftAxis.gridColor = color

                    leftAxis.textColor = color

                    leftAxis.setDrawZeroLine(true)
                    leftAxis.setDrawGridLines(true)
                    leftAxis.setDrawAxisLine(false)
                    leftAxis.setDrawLabels(true)
                }
                // Only the left axis is drawn; the right and x axes are off and touch is disabled,
                // so the chart is display-only.
                it.axisRight.isEnabled = false
                it.xAxis.isEnabled = false

                it.invalidate()
            }
        }
    }
}
