/*
 * Tests dragging inside a registered subplot. The range axis moves by the mouse offset scaled to
 * the data height, and shifting receives the new bounds. Presses outside registered plots and
 * drags after release change nothing, and holding shift moves every range axis. JUnit builds a new
 * instance for each test, so each test starts with a fresh chart, frame and empty ranges.
 */
package caldetix.chart

import java.awt.event.InputEvent.SHIFT_DOWN_MASK
import java.awt.event.MouseEvent._
import java.awt.geom.{Point2D, Rectangle2D}
import org.jfree.chart.{ChartPanel, JFreeChart}
import org.jfree.chart.axis.{NumberAxis, ValueAxis}
import org.jfree.ui.RectangleEdge
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import TestChart._

class ShiftableChartPanelTest {
  val plot = combined
  val upper = subplot(plot, 0)
  upper.setRangeAxis(1, new NumberAxis)
  var ranges = List[(Double, Double)]()
  val panel = new ChartPanel(new JFreeChart(plot)) with ShiftableChartPanel {
    protected def shifting(dataArea: Rectangle2D, axis: ValueAxis,
      edge: RectangleEdge, interval: Double, from: Double, to: Double) = ranges :+= ((from, to))
  }
  panel.shiftable += upper -> new Point2D.Double
  show(panel)
  /**
   * Read on the event thread after show has painted, since getDataArea reads the panel's last
   * rendering info.
   */
  val area = edt(upper.getDataArea(panel))
  val (x, y) = (area.getCenterX, area.getCenterY)

  @Test def dragShiftsRangeByMouseOffset() = {
    val r = upper.getRangeAxis.getRange
    send(panel, MOUSE_PRESSED, x, y)
    send(panel, MOUSE_DRAGGED, x, y + 10)
    send(panel, MOUSE_DRAGGED, x, y + 20)
    // Dragging down 20 pixels over a data area of height h lowers the range by 20/h of its length.
    // With h 200 and length 10 that is 1.
    val d = 20 / area.getHeight * r.getLength
    val now = upper.getRangeAxis.getRange
    assertEquals(r.getLowerBound - d, now.getLowerBound, 1e-9)
    assertEquals((now.getLowerBound, now.getUpperBound), ranges.last)
  }

  @Test def onlyPressInRegisteredPlotShiftsUntilRelease() = {
    val r = upper.getRangeAxis.getRange
    // the lower plot is not registered
    send(panel, MOUSE_PRESSED, x, area.getMaxY + 20)
    send(panel, MOUSE_DRAGGED, x, area.getMaxY + 30)
    send(panel, MOUSE_PRESSED, x, y)
    send(panel, MOUSE_RELEASED, x, y)
    send(panel, MOUSE_DRAGGED, x, y + 10)
    assertEquals(r, upper.getRangeAxis.getRange)
    assertEquals(Nil, ranges)
  }

  @Test def shiftKeyShiftsEveryRangeAxis() = {
    val a1 = upper.getRangeAxis(1)
    val r = a1.getRange
    send(panel, MOUSE_PRESSED, x, y)
    send(panel, MOUSE_DRAGGED, x, y + 10)
    assertEquals(r, a1.getRange)
    // Only this 10-pixel step is made with shift held, so the second axis moves by 10 pixels'
    // worth, not 20.
    send(panel, MOUSE_DRAGGED, x, y + 20, SHIFT_DOWN_MASK)
    assertEquals(r.getLowerBound - 10 / area.getHeight * r.getLength, a1.getLowerBound, 1e-9)
  }
}
