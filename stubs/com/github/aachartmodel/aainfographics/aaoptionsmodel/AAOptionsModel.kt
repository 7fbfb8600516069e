// Stand-in for AAChart's option parts (com.github.aachartmodel.aainfographics.aaoptionsmodel:
// AAXAxis, AALabels, AATooltip), which are not served here. They keep what they are given.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAXAxis {
    var labels: AALabels? = null

    fun labels(prop: AALabels) = apply { labels = prop }
}

class AALabels {
    var formatter: String? = null

    fun formatter(prop: String) = apply { formatter = prop }
}

class AATooltip {
    var formatter: String? = null

    fun formatter(prop: String) = apply { formatter = prop }
}
