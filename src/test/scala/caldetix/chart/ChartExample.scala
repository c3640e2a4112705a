/*
 * Opens a window holding a combined chart, a sine plot above a square plot with weights 300 and
 * 100 on one shared x axis. The panel mixes in both shifting and splitting and prints each
 * callback to the console.
 */
package caldetix.chart

import java.awt.geom.{Point2D, Rectangle2D}
import javax.swing.{JFrame, WindowConstants}
import org.jfree.chart.{ChartPanel, JFreeChart}
import org.jfree.chart.axis.{NumberAxis, ValueAxis}
import org.jfree.chart.plot.{CombinedDomainXYPlot, XYPlot}
import org.jfree.chart.renderer.xy.StandardXYItemRenderer
import org.jfree.data.xy.{XYSeries, XYSeriesCollection}
import org.jfree.ui.RectangleEdge

// Example: a window with two plots to shift and split
object ChartExample {
  /**
   * Samples f at the 201 integers 0 to 200. The domain axis is left null because the combined plot
   * supplies the shared one.
   */
  def plot(name: String, f: Int => Double) = {
    val s = new XYSeries(name)
    for (x <- 0 to 200) s.add(x, f(x))
    new XYPlot(new XYSeriesCollection(s), null, new NumberAxis(name), new StandardXYItemRenderer)
  }

  def main(args: Array[String]) = {
    val upper = plot("sine", x => 5 + 5 * Math.sin(x / 10.0))
    val lower = plot("square", x => x * x)
    // Gives the upper plot a second range axis, so a shift-key drag has more than one axis to
    // move.
    upper.setRangeAxis(1, new NumberAxis("second"))
    val combined = new CombinedDomainXYPlot(new NumberAxis("x"))
    combined.add(upper, 300)
    combined.add(lower, 100)
    val panel = new ChartPanel(new JFreeChart(combined))
        with ShiftableChartPanel with SplittableChartPanel {
      protected def shifting(dataArea: Rectangle2D, axis: ValueAxis,
        edge: RectangleEdge, interval: Double, from: Double, to: Double) =
        println(s"shifting ${axis.getLabel}: $from to $to")
      protected def splitting(plots: (XYPlot, XYPlot), lengths: (Double, Double),
        weights: (Int, Int), from: Double, to: Double) =
        println(s"splitting: weights $weights, lengths $lengths")
    }
    panel.shiftable ++= Seq(upper -> new Point2D.Double, lower -> new Point2D.Double)
    // Turns off ChartPanel's drag zoom so that a drag isn't also taken as a zoom.
    panel.setMouseZoomable(false)
    val frame = new JFrame("Example")
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE)
    frame.setContentPane(panel)
    frame.pack()
    frame.setVisible(true)
  }
}
