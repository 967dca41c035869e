/*
 * Turns SVG path data into an android.graphics.Path. It reads one command letter at a time and
 * pulls that command's numbers from an ImageSize reader over the string. The loop tracks the
 * current point, the subpath start that a close returns to, and the last control point, which the
 * smooth curve commands mirror. Numbers with no letter before them repeat the previous command,
 * and a bare move continues as a line. Arcs are converted to center form by arcTo and added as an
 * oval arc.
 */
package svg.path;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

public class PathParser {

    /**
     * Parses a SVG path string into an Android {@code Path}
     *
     * @param pathData the SVG path data
     * @return the parsed path
     */
    public static Path parse(String pathData) {
        final int length = pathData.length();
        // seq.pos is the read position, and the loop ends once it reaches the string length.
        final ImageSize seq = new ImageSize(pathData);
        seq.skipSpaces();

        Path path = new Path();
        RectF bounds = new RectF();

        // the previous command
        char pcmd = 'x';

        float startX = 0;
        float startY = 0;
        float ctrlX = 0;
        float ctrlY = 0;
        float currentX = 0;
        float currentY = 0;

        // prevCmd starts as 'm', so a zero-length relative line at the very start is drawn as a
        // dot.
        char prevCmd = 'm';

        while (seq.pos < length) {
            char cmd = pathData.charAt(seq.pos);
            // Commands can be omitted if the same as previous one
            if (Character.isDigit(cmd) || cmd == '.' || cmd == '-') {
                // After M the numbers mean L, and after m they mean l. A number before any command
                // yields 'x', which the default branch logs and skips.
                if (pcmd == 'M') {
                    cmd = 'L';
                } else if (pcmd == 'm') {
                    cmd = 'l';
                } else {
                    cmd = pcmd;
                }
            } else {
                // Consumes the letter. An implicit command leaves pos on the number so nextFloat
                // reads it.
                seq.advance();
            }

            path.computeBounds(bounds, true);

            // commands that don't leave a control point reset it to the current point
            boolean doSimplify = true;

            switch (cmd) {
                case 'M':
                case 'm': {
                    float x = seq.nextFloat();
                    float y = seq.nextFloat();
                    // Relative moves add to the current point. Either way, the new point becomes
                    // the subpath start that Z returns to.
                    if (cmd == 'm') {
                        path.rMoveTo(x, y);
                        currentX += x;
                        currentY += y;
                    } else {
                        path.moveTo(x, y);
                        currentX = x;
                        currentY = y;
                    }
                    startX = currentX;
                    startY = currentY;
                    break;
                }
                case 'L':
                case 'l': {
                    float x = seq.nextFloat();
                    float y = seq.nextFloat();
                    if (cmd == 'l') {
                        // A zero-length line right after a move would draw nothing, so a radius 1
                        // circle marks the dot and the current point stays put. For example, "M5 5
                        // l0 0" adds a circle at (5,5).
                        if ((prevCmd == 'M' || prevCmd == 'm') && x == 0 && y == 0) {
                            path.addCircle(currentX, currentY, 1, Path.Direction.CW);
                        } else {
                            path.rLineTo(x, y);
                            currentX += x;
                            currentY += y;
                        }
                    } else {
                        // The absolute form is zero-length when the target equals the current
                        // point.
                        if ((prevCmd == 'M' || prevCmd == 'm') && x == currentX && y == currentY) {
                            path.addCircle(x, y, 1, Path.Direction.CW);
                        } else {
                            path.lineTo(x, y);
                            currentX = x;
                            currentY = y;
                        }
                    }
                    break;
                }
                case 'H':
                case 'h': {
                    float x = seq.nextFloat();
                    if (cmd == 'h') {
                        path.rLineTo(x, 0);
                        currentX += x;
                    } else {
                        path.lineTo(x, currentY);
                        currentX = x;
                    }
                    break;
                }
                case 'V':
                case 'v': {
                    float y = seq.nextFloat();
                    if (cmd == 'v') {
                        path.rLineTo(0, y);
                        currentY += y;
                    } else {
                        path.lineTo(currentX, y);
                        currentY = y;
                    }
                    break;
                }
                case 'C':
                case 'c': {
                    float x1 = seq.nextFloat();
                    float y1 = seq.nextFloat();
                    float x2 = seq.nextFloat();
                    float y2 = seq.nextFloat();
                    float x3 = seq.nextFloat();
                    float y3 = seq.nextFloat();
                    // All three points are offset from the segment's starting point, which is why
                    // currentX is updated only after cubicTo.
                    if (cmd == 'c') {
                        x1 += currentX;
                        x2 += currentX;
                        x3 += currentX;
                        y1 += currentY;
                        y2 += currentY;
                        y3 += currentY;
                    }
                    path.cubicTo(x1, y1, x2, y2, x3, y3);
                    currentX = x3;
                    currentY = y3;
                    // Keeps the second control point so that a following S can mirror it.
                    ctrlX = x2;
                    ctrlY = y2;
                    doSimplify = false;
                    break;
                }
                case 'S':
                case 's': {
                    float x2 = seq.nextFloat();
                    float y2 = seq.nextFloat();
                    float x3 = seq.nextFloat();
                    float y3 = seq.nextFloat();
                    if (cmd == 's') {
                        x2 += currentX;
                        x3 += currentX;
                        y2 += currentY;
                        y3 += currentY;
                    }
                    // Reflects the last control point through the current point. With current
                    // (10,10) and control (6,8), the first control is (14,12). After a non-curve
                    // command, the control equals the current point, so the reflection is the
                    // current point itself.
                    float ctrlX1 = currentX * 2 - ctrlX;
                    float ctrlY1 = currentY * 2 - ctrlY;
                    path.cubicTo(ctrlX1, ctrlY1, x2, y2, x3, y3);
                    currentX = x3;
                    currentY = y3;
                    ctrlX = x2;
                    ctrlY = y2;
                    doSimplify = false;
                    break;
                }
                case 'Q':
                case 'q': {
                    float x1 = seq.nextFloat();
                    float y1 = seq.nextFloat();
                    float x2 = seq.nextFloat();
                    float y2 = seq.nextFloat();
                    if (cmd == 'q') {
                        x2 += currentX;
                        x1 += currentX;
                        y2 += currentY;
                        y1 += currentY;
                    }
                    path.quadTo(x1, y1, x2, y2);
                    currentX = x2;
                    currentY = y2;
                    ctrlX = x1;
                    ctrlY = y1;
                    doSimplify = false;
                    break;
                }
                case 'T':
                case 't': {
                    float x2 = seq.nextFloat();
                    float y2 = seq.nextFloat();
                    if (cmd == 't') {
                        x2 += currentX;
                        y2 += currentY;
                    }
                    // Same reflection as for S, but applied to the quadratic control point.
                    float ctrlX1 = currentX * 2 - ctrlX;
                    float ctrlY1 = currentY * 2 - ctrlY;
                    path.quadTo(ctrlX1, ctrlY1, x2, y2);
                    currentX = x2;
                    currentY = y2;
                    // T stores its derived control point, so a chain of T segments keeps
                    // mirroring.
                    ctrlX = ctrlX1;
                    ctrlY = ctrlY1;
                    doSimplify = false;
                    break;
                }
                case 'A':
                case 'a': {
                    float rx = seq.nextFloat();
                    float ry = seq.nextFloat();
                    float theta = seq.nextFloat();
                    // The flags are read as floats and truncated, so only a value of 1 counts as
                    // true below.
                    int largeArc = (int) seq.nextFloat();
                    int sweepArc = (int) seq.nextFloat();
                    float x2 = seq.nextFloat();
                    float y2 = seq.nextFloat();

                    if (cmd == 'a') {
                        x2 += currentX;
                        y2 += currentY;
                    }
                    arcTo(path, currentX, currentY, x2, y2, rx, ry, theta, largeArc == 1, sweepArc == 1);
                    currentX = x2;
                    currentY = y2;
                    break;
                }
                case 'Z':
                case 'z': {
                    path.close();
                    // After Z, later relative commands start from the subpath start.
                    currentX = startX;
                    currentY = startY;
                    break;
                }
                default: {
                    Log.w("PATH_PARSER", "Invalid path command: " + cmd);
                    // Without this advance, an implicit 'x' before a leading number would never
                    // move pos, and the loop would not end.
                    seq.advance();
                }
            }
            // Moves, lines, arcs and closes reset the stored control to the current point, so an S
            // or T after them uses the current point as its first control.
            if(doSimplify) {
                ctrlX = currentX;
                ctrlY = currentY;
            }
            seq.skipSpaces();
            pcmd = cmd;
            prevCmd = cmd;
        }
        return path;
    }

    /**
     * Finds the ellipse center from the two endpoints, the radii, the rotation and the two flags,
     * then adds the arc with addArc. The oval passed to addArc is axis-aligned around that center.
     */
    private static void arcTo(Path path, double x1, double y1, double x2, double y2, double rx, double ry, double angle, boolean largeArc, boolean sweepArc) {

        // Compute the half distance between the current and the final point
        double dx2 = (x1 - x2) / 2.0;
        double dy2 = (y1 - y2) / 2.0;
        // Convert angle from degrees to radians
        angle = Math.toRadians(angle % 360.0);
        double cosAngle = Math.cos(angle);
        double sinAngle = Math.sin(angle);

        //
        // Step 1 : Compute (x1, y1)
        //
        double x1_ = cosAngle * dx2 + sinAngle * dy2;
        // Rotates the half-difference by minus the angle, which puts the endpoints into the
        // ellipse's own axes at (x1_, y1_) and its mirror.
        double y1_ = -sinAngle * dx2 + cosAngle * dy2;
        // Ensure radii are large enough
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        double rx2 = rx * rx;
        double ry2 = ry * ry;
        double x1_2 = x1_ * x1_;
        double y1_2 = y1_ * y1_;
        double lambda = (x1_2 / rx2) + (y1_2 / ry2);
        // A lambda above 1 means the radii cannot span the endpoints, so both are scaled by
        // sqrt(lambda) until they just do. For example, endpoints 10 apart with rx=ry=2 give x1_=5
        // and lambda=6.25, so the radii become 5.
        if (lambda > 1.0) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
            rx2 = rx * rx;
            ry2 = ry * ry;
        }

        //
        // Step 2 : Compute (cx1, cy1)
        //
        double sign = (largeArc == sweepArc) ? -1.0 : 1.0;
        double sq = ((rx2 * ry2) - (rx2 * y1_2) - (ry2 * x1_2)) / ((rx2 * y1_2) + (ry2 * x1_2));
        // After scaling, the exact value is zero, but rounding can leave it slightly negative.
        // Clamping puts the center at the midpoint.
        sq = (sq < 0) ? 0 : sq;
        double coef = (sign * Math.sqrt(sq));
        double cx1_ = coef * ((rx * y1_) / ry);
        double cy1_ = coef * -((ry * x1_) / rx);

        //
        // Step 3 : Compute (cx, cy) from (cx1_, cy1_)
        //
        double sx2 = (x1 + x2) / 2.0;
        double sy2 = (y1 + y2) / 2.0;
        // Rotates the center back to path coordinates and shifts it by the midpoint of the
        // endpoints.
        double cx = sx2 + (cosAngle * cx1_ - sinAngle * cy1_);
        double cy = sy2 + (sinAngle * cx1_ + cosAngle * cy1_);

        //
        // Step 4 : Compute the angleStart (angle1) and the angleExtent (dangle)
        //
        double ux = (x1_ - cx1_) / rx;
        double uy = (y1_ - cy1_) / ry;
        double vx = (-x1_ - cx1_) / rx;
        double vy = (-y1_ - cy1_) / ry;

        // Compute the angle start
        double n = Math.sqrt(ux * ux + uy * uy);
        double p = ux; // (1 * ux) + (0 * uy)
        sign = (uy < 0) ? -1.0 : 1.0;
        // acos gives 0 to 180, and the sign of uy picks the half, so the start angle falls in -180
        // to 180 degrees.
        double angleStart = Math.toDegrees(sign * Math.acos(p / n));

        // Compute the angle extent
        n = Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy));
        p = ux * vx + uy * vy;
        // The sign of the cross product gives the turning direction from the start vector to the
        // end vector.
        sign = (ux * vy - uy * vx < 0) ? -1.0 : 1.0;
        double angleExtent = Math.toDegrees(sign * Math.acos(p / n));
        // The sweep flag forces the direction: without sweep the extent is negative, with sweep it
        // is positive. For example, 90 without sweep becomes -270.
        if (!sweepArc && angleExtent > 0) {
            angleExtent -= 360;
        } else if (sweepArc && angleExtent < 0) {
            angleExtent += 360;
        }

        // Java's % keeps the sign of its left operand, so a negative extent stays negative.
        angleExtent %= 360;
        angleStart %= 360;

        // Built from the center and the radii, which may have been enlarged above.
        RectF oval = new RectF((float)(cx - rx), (float)(cy - ry), (float)(cx + rx), (float)(cy + ry));
        path.addArc(oval, (float)angleStart, (float)angleExtent);
    }
}
