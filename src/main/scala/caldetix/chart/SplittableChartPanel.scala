package caldetix.chart

import java.awt.geom.Point2D
import java.lang.Math._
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

  addMouseListener(new java.awt.event.MouseAdapter {
    override def mousePressed(e: java.awt.event.MouseEvent) = {
      if (splittable > 0) {
        val plots = getChart.getPlot.asInstanceOf[org.jfree.chart.plot.CombinedDomainXYPlot].getSubplots
        val (a, b) = (plots.get(splittable - 1).asInstanceOf[XYPlot], plots.get(splittable).asInstanceOf[XYPlot])
        val p = translateScreenToJava2D(e.getPoint)
        split.plots = (a, b)
        split.lengths = (a.getDataArea.getHeight, b.getDataArea.getHeight)
        split.weights = (a.getWeight, b.getWeight)
        split.point = new Point2D.Double(p.getX, p.getY)
      }
    }
    override def mouseReleased(e: java.awt.event.MouseEvent) = {
      split.plots = null
    }
  })

  addMouseMotionListener(new java.awt.event.MouseMotionAdapter {
    override def mouseDragged(e: java.awt.event.MouseEvent) = {
      if (split.plots != null) {
        val p = translateScreenToJava2D(e.getPoint)
        val (l0, l1) = split.lengths
        val (w0, w1) = split.weights
        // Total offset, as the lengths and weights kept are those of the press; no length below 0
        val offset = max(-l0, min(l1, p.getY - split.point.getY))
        // The weights share their sum in proportion to the new lengths
        val w = round((w0 + w1) * (l0 + offset) / (l0 + l1)).toInt
        splitting(split.plots, (l0 + offset, l1 - offset), (w, w0 + w1 - w), split.point.getY, p.getY)
        split.plots._1.setWeight(w)
        split.plots._2.setWeight(w0 + w1 - w)
      }
    }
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
