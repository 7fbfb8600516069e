// Stand-in for AAChart's AAChartView (com.github.aachartmodel.aainfographics.aachartcreator),
// which is not served here; the real one draws in a WebView. A plain View that keeps the model or
// options it was last asked to draw.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class AAChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var chartModel: AAChartModel? = null
        private set
    var chartOptions: AAOptions? = null
        private set

    fun aa_drawChartWithChartModel(chartModel: AAChartModel) {
        this.chartModel = chartModel
        chartOptions = null
        invalidate()
    }

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        this.chartOptions = chartOptions
        chartModel = chartOptions.chartModel
        invalidate()
    }

    fun setClearBackgroundColor(clear: Boolean) {
        if (clear) setBackgroundColor(Color.TRANSPARENT)
    }
}
