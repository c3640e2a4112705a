package caldetix

import java.awt.geom.Rectangle2D
import org.jfree.chart.ChartPanel
import org.jfree.chart.plot.{CombinedDomainXYPlot, XYPlot}

package object chart {
  implicit class CombinedDomainXYPlotCount(plot: CombinedDomainXYPlot) {
    // Number of subplots
    def getSubplotCount = plot.getSubplots.size
  }

  implicit class XYPlotDataArea(plot: XYPlot) {
    // Data area of the plot as last drawn on the panel, in Java2D space
    def getDataArea(implicit panel: ChartPanel): Rectangle2D = {
      val info = panel.getChartRenderingInfo.getPlotInfo
      if (plot.getParent.isInstanceOf[CombinedDomainXYPlot]) {
        val i = plot.getParent.asInstanceOf[CombinedDomainXYPlot].getSubplots.indexOf(plot)
        info.getSubplotInfo(i).getDataArea
      }
      else info.getDataArea
    }
  }
}
