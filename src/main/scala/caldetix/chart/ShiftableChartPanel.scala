package caldetix.chart

import java.awt.geom.{Point2D, Rectangle2D}
import java.lang.Math._
import org.jfree.chart.ChartPanel
import org.jfree.chart.axis.ValueAxis
import org.jfree.chart.plot.XYPlot
import org.jfree.ui.RectangleEdge

trait ShiftableChartPanel extends ChartPanel {
  /* Extend ChartPanel to enable shifting range axis
   * 
   * To make a plot shiftable, add it to shiftable.
   */
  
  //////////////////////////////
  var shiftable = collection.mutable.Map[XYPlot, Point2D.Double]()
  //////////////////////////////
  
  private implicit def panel: ChartPanel = this
  
  protected def shifting(dataArea: Rectangle2D, axis: ValueAxis,
    edge: RectangleEdge, interval: Double, from: Double, to: Double)
  // Callback when range axes are being shifted.
  
  private object shift {
    // Current shifting plot and its original data area
    var plot: XYPlot = null
    /**
     * Taken from the plot's own data area at press time; every drag maps pixels against this
     * rectangle.
     */
    var dataArea: Rectangle2D = null
    
    // Point where the mouse was pressed
    var point: Point2D.Double = null
  }
  
  addMouseListener(new java.awt.event.MouseAdapter {
    override def mousePressed(e: java.awt.event.MouseEvent) = {
      val p = translateScreenToJava2D(e.getPoint)
      val i = shiftable.find(_._1.getDataArea.contains(p))
      if (i != None) {
        val (subplot, p2d) = i.get
        shift.plot = subplot
        shift.dataArea = subplot.getDataArea
        // The map's own point is reused and overwritten with the press location.
        shift.point = p2d
        shift.point.setLocation(p.getX, p.getY)
      }
    }
    override def mouseReleased(e: java.awt.event.MouseEvent) = {
      // Drags are ignored until the next press lands inside a shiftable plot.
      shift.plot = null
    }
  })

  addMouseMotionListener(new java.awt.event.MouseMotionAdapter {
    override def mouseDragged(e: java.awt.event.MouseEvent) = {
      if (shift.plot != null) {
        val p = translateScreenToJava2D(e.getPoint)
        // Delta is measured from the previous drag point, which is moved once the axes are set.
        val delta = p.getY - shift.point.getY
        val plot = shift.plot
        
        val a0 = plot.getRangeAxis(0)
        val r0 = plot.getRangeAxisEdge(0)
        val l0 = a0.java2DToValue(shift.dataArea.getMinY + delta, shift.dataArea, r0)
        val h0 = a0.java2DToValue(shift.dataArea.getMaxY + delta, shift.dataArea, r0)
        // Java2D y grows downward, so on an upright axis the value at minY is the larger one;
        // min/max restore order, while h0 - l0 keeps its sign for the callback.
        val from = min(l0, h0)
        val to   = max(l0, h0)
        // The callback runs before setRange, so the axis still holds its previous range.
        shifting(shift.dataArea, a0, r0, h0 - l0, from, to)
        a0.setRange(from, to)
        
        // Shift all axes if shift key is down
        if ((e.getModifiersEx() & java.awt.event.InputEvent.SHIFT_DOWN_MASK) != 0)
          // Axis 0 was shifted above, so the loop starts at 1.
          for (i <- 1 until plot.getRangeAxisCount) {
            val a = plot.getRangeAxis(i)
            val r = plot.getRangeAxisEdge(i)
            val l = a.java2DToValue(shift.dataArea.getMinY + delta, shift.dataArea, r)
            val h = a.java2DToValue(shift.dataArea.getMaxY + delta, shift.dataArea, r)
            shifting(shift.dataArea, a, r, h - l, min(l, h), max(l, h))
            a.setRange(min(l, h), max(l, h))
          }
        shift.point.setLocation(p.getX, p.getY)
      }
    }
  })
}
