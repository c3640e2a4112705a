package caldetix.chart

import java.awt.geom.Point2D
import org.jfree.chart.ChartPanel
import org.jfree.chart.plot.XYPlot

trait SplittableChartPanel extends ChartPanel {
  /* Extend ChartPanel to enable modifying the weight of two plots
   * in a combined plot;
   * useful for changing the ratio of the height of two plots
   * that are combined vertically.
   */

  // Index of the subplot whose upper gap is under the mouse, or -1 if none.
  var splittable: Int = -1
  
  private implicit def panel: ChartPanel = this
  
  protected def splitting(plots: (XYPlot, XYPlot), lengths: (Double, Double),
    weights: (Int, Int), from: Double, to: Double)
  // Callback when splitter panes are moved.
  
  private object split {
    var plots: (XYPlot, XYPlot) = null
    var lengths = (0.0, 0.0)
    var weights = (0, 0)
    var point: Point2D.Double = null
  }

  addMouseMotionListener(new java.awt.event.MouseMotionAdapter {
    override def mouseMoved(e: java.awt.event.MouseEvent) = {
      // Reset on every move so the index is cleared once the mouse leaves a gap.
      splittable = -1
      
      val plot = getChart.getPlot
      if (plot.isInstanceOf[org.jfree.chart.plot.CombinedDomainXYPlot]) {
        val cPlot = plot.asInstanceOf[org.jfree.chart.plot.CombinedDomainXYPlot]
        // A single subplot has no gap to drag.
        if (1 < cPlot.getSubplotCount) {
          val p = translateScreenToJava2D(e.getPoint)
          val h = cPlot.getGap
          for (i <- 0 until cPlot.getSubplotCount) {
            val dataArea = cPlot.getSubplots.get(i).asInstanceOf[XYPlot].getDataArea
            if ((dataArea.getMinX <= p.getX) && (p.getX <= dataArea.getMaxX)) {
              // Both branches name the lower plot of a gap: with gap 10, subplot 1 at minY 200 and
              // subplot 0 at maxY 190, y 195 gives 1 either way. The first plot has no upper gap,
              // the last no lower one.
              if ((i != 0) && (dataArea.getMinY - h <= p.getY) && (p.getY <= dataArea.getMinY))
                splittable = i
              else if ((i != cPlot.getSubplotCount - 1) &&
                  (dataArea.getMaxY <= p.getY) && (p.getY <= dataArea.getMaxY + h))
                splittable = i + 1
            }
          }
        }
      }
    }
  })
}
