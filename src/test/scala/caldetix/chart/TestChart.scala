/*
 * Helpers that build a two-subplot chart weighted 300 and 100 and show a panel in a frame. They
 * also run code and mouse events synchronously on the Swing event thread.
 */
package caldetix.chart

import java.awt.event.MouseEvent
import javax.swing.{JFrame, SwingUtilities}
import org.jfree.chart.ChartPanel
import org.jfree.chart.axis.NumberAxis
import org.jfree.chart.plot.{CombinedDomainXYPlot, XYPlot}

// Test helper: a combined plot in a frame, and mouse events on the EDT
object TestChart {
  def combined = {
    val c = new CombinedDomainXYPlot(new NumberAxis)
    for (w <- Seq(300, 100))
      c.add(new XYPlot(null, null, new NumberAxis, null), w)
    c
  }

  def subplot(c: CombinedDomainXYPlot, i: Int) = c.getSubplots.get(i).asInstanceOf[XYPlot]

  /**
   * invokeAndWait blocks until f has run, so t is set when it is read. If f throws, the exception
   * comes out of invokeAndWait instead.
   */
  def edt[T](f: => T): T = {
    var t: Option[T] = None
    SwingUtilities.invokeAndWait(() => t = Some(f))
    t.get
  }

  def show(panel: ChartPanel) = edt {
    panel.setMouseZoomable(false)
    val frame = new JFrame
    frame.setContentPane(panel)
    frame.pack()
    frame.setVisible(true)
    // Painting at once fills in the panel's rendering info, which getDataArea reads.
    panel.paintImmediately(panel.getBounds)
  }

  def send(panel: ChartPanel, id: Int, x: Double, y: Double, modifiers: Int = 0) =
    // Coordinates are truncated to whole pixels, and each event has a click count of 1.
    edt(panel.dispatchEvent(new MouseEvent(panel, id, 0L, modifiers, x.toInt, y.toInt, 1, false)))
}
