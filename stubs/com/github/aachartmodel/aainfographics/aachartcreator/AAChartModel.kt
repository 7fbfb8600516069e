// Stand-in for AAChart (com.github.aachartmodel.aainfographics: AAChartModel, AASeriesElement,
// AAChartType, AAChartAnimationType, AAChartStackingType, AAOptions, aa_toAAOptions), which is
// not served here. A plain chart stand-in: the model and series builders keep what they are given
// (fluent setters returning this); aa_toAAOptions wraps the model in options with an x axis.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis

enum class AAChartType { Column, Scatter }

enum class AAChartAnimationType { Bounce }

enum class AAChartStackingType { Normal }

class AAChartModel {
    var chartType: AAChartType? = null
    var title: String? = null
    var subtitle: String? = null
    var tooltipEnabled: Boolean? = null
    var tooltipValueSuffix: String? = null
    var backgroundColor: Any? = null
    var dataLabelsEnabled: Boolean? = null
    var categories: Array<out String>? = null
    var legendEnabled: Boolean? = null
    var axesTextColor: String? = null
    var animationType: AAChartAnimationType? = null
    var animationDuration: Int? = null
    var stacking: AAChartStackingType? = null
    var colorsTheme: Array<out Any>? = null
    var yAxisVisible: Boolean? = null
    var yAxisTitle: String? = null
    var yAxisGridLineWidth: Float? = null
    var xAxisVisible: Boolean? = null
    var xAxisGridLineWidth: Float? = null
    var markerRadius: Float? = null
    var series: Array<out Any>? = null

    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun title(prop: String) = apply { title = prop }
    fun subtitle(prop: String) = apply { subtitle = prop }
    fun tooltipEnabled(prop: Boolean) = apply { tooltipEnabled = prop }
    fun tooltipValueSuffix(prop: String) = apply { tooltipValueSuffix = prop }
    fun backgroundColor(prop: Any) = apply { backgroundColor = prop }
    fun dataLabelsEnabled(prop: Boolean) = apply { dataLabelsEnabled = prop }
    fun categories(prop: Array<out String>) = apply { categories = prop }
    fun legendEnabled(prop: Boolean) = apply { legendEnabled = prop }
    fun axesTextColor(prop: String) = apply { axesTextColor = prop }
    fun animationType(prop: AAChartAnimationType) = apply { animationType = prop }
    fun animationDuration(prop: Int) = apply { animationDuration = prop }
    fun stacking(prop: AAChartStackingType) = apply { stacking = prop }
    fun colorsTheme(prop: Array<out Any>) = apply { colorsTheme = prop }
    fun yAxisVisible(prop: Boolean) = apply { yAxisVisible = prop }
    fun yAxisTitle(prop: String) = apply { yAxisTitle = prop }
    fun yAxisGridLineWidth(prop: Float) = apply { yAxisGridLineWidth = prop }
    fun xAxisVisible(prop: Boolean) = apply { xAxisVisible = prop }
    fun xAxisGridLineWidth(prop: Float) = apply { xAxisGridLineWidth = prop }
    fun markerRadius(prop: Float) = apply { markerRadius = prop }
    fun series(prop: Array<out Any>) = apply { series = prop }
}

class AASeriesElement {
    var name: String? = null
    var data: Array<out Any>? = null

    fun name(prop: String) = apply { name = prop }
    fun data(prop: Array<out Any>) = apply { data = prop }
}

class AAOptions(val chartModel: AAChartModel) {
    var xAxis: AAXAxis? = AAXAxis()
    var tooltip: AATooltip? = null

    fun tooltip(prop: AATooltip) = apply { tooltip = prop }
}

/**
 * Unlike AAChart, whose aa_toAAOptions builds the options' chart, title, axes, tooltip and series
 * from the model's settings, this stub keeps the model unchanged, leaves the tooltip null and
 * gives the x axis no labels.
 */
fun AAChartModel.aa_toAAOptions(): AAOptions {
    return AAOptions(this)
}
