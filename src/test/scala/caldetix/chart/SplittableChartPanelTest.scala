/*
 * Tests resizing the two subplots by dragging the gap between their data areas. Hovering there
 * sets splittable, and a drag shares the total weight of 400 in proportion to the new heights. The
 * weights stop at the ends and stay fixed after release.
 */
package caldetix.chart

import java.awt.event.MouseEvent._
import org.jfree.chart.{ChartPanel, JFreeChart}
import org.jfree.chart.plot.XYPlot
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import TestChart._

class SplittableChartPanelTest {
  val plot = combined
  var calls = List[((Double, Double), (Int, Int))]()
  val panel = new ChartPanel(new JFreeChart(plot)) with SplittableChartPanel {
    protected def splitting(plots: (XYPlot, XYPlot), lengths: (Double, Double),
      weights: (Int, Int), from: Double, to: Double) = calls :+= ((lengths, weights))
  }
  show(panel)
  val (a0, a1) = edt((subplot(plot, 0).getDataArea(panel), subplot(plot, 1).getDataArea(panel)))
  val (x, gap) = (a0.getCenterX, (a0.getMaxY + a1.getMinY) / 2)
  def weights = (subplot(plot, 0).getWeight, subplot(plot, 1).getWeight)
  def drag(y: Double) = {
    // The move comes first so that the panel has found the gap before the press.
    send(panel, MOUSE_MOVED, x, gap)
    send(panel, MOUSE_PRESSED, x, gap)
    send(panel, MOUSE_DRAGGED, x, y)
  }

  @Test def hoverFindsGap() = {
    send(panel, MOUSE_MOVED, x, gap)
    assertEquals(1, panel.splittable)
    send(panel, MOUSE_MOVED, x, a0.getCenterY)
    assertEquals(-1, panel.splittable)
  }

  @Test def dragSharesWeightsByLength() = {
    drag(gap + 20)
    val (w0, w1) = weights
    assertEquals(400, w0 + w1)
    // Heights 300 and 100 with a 20-pixel drag give 400 * 320 / 400 = 320 for the upper weight,
    // and 0.5 allows for rounding to Int.
    assertEquals(400 * (a0.getHeight + 20) / (a0.getHeight + a1.getHeight), w0, 0.5)
    assertEquals(List(((a0.getHeight + 20, a1.getHeight - 20), (w0, w1))), calls)
  }

  @Test def dragIsBoundedAndEndsOnRelease() = {
    drag(a1.getMaxY + 50)
    assertEquals((400, 0), weights)
    send(panel, MOUSE_RELEASED, x, gap)
    send(panel, MOUSE_DRAGGED, x, gap)
    assertEquals((400, 0), weights)
  }
}
