/*
 * Builds clickable markers on the midpoint of each distinct hexagon edge and shows a coloured line
 * on an edge once it is chosen. addCirclesBorder walks every polygon's edges in scene coordinates
 * and drops midpoints that fall within 10 pixels of one already kept. It pairs each kept circle
 * with a hidden 10-pixel-wide line along its edge in circleLineMap. Circles start transparent and
 * disabled; showCirclesBorder makes a given list visible and clickable, a click passes the circle
 * id to the client, and showLine colours the matching line and hides the circles again. Only
 * addCirclesBorder fills circles, so it must run before showLine.
 */
package de.obmelia.catan.client.services;

import de.obmelia.catan.client.client.Client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Cursor;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;

/**
 * Kontrolliert Randkreise
 */
public class CirclesBorderService {
    /**
     * A copy of the list addCirclesBorder returns; showLine hides and disables exactly these
     * circles.
     */
    private List<Circle> circles;
    public Pane paneHexagons;
    public Map<Circle, Line> circleLineMap = new HashMap<>();
    /**
     * The click handlers read this field at click time, so setRemoteClient also redirects clicks
     * on circles made earlier.
     */
    private Client client;

    public CirclesBorderService(Pane paneHexagons, Client client) {
        this.paneHexagons = paneHexagons;
        this.client = client;
    }
    public void setRemoteClient(Client client) {
        this.client = client;
    }

    /**
     * Erstellt die Kreise, die die Straßen halten
     * @param hexarray Array mit Hexagons und ihren Seiten
     */
    public List<Circle> addCirclesBorder(Polygon[] hexarray) {
        List<Circle> midpointCircles = new ArrayList<>();

        int counter = 0;

        for (Polygon p: hexarray) {
            List<Double> points = p.getPoints();

            // points holds x,y pairs, so index i is a vertex's x. The modulo closes the shape:
            // with 12 values, i = 10 pairs the sixth vertex with indices 0 and 1.
            for (int i = 0; i < points.size(); i += 2) {
                double x1 = p.getPoints().get(i);
                double y1 = p.getPoints().get(i + 1);
                double x2 = p.getPoints().get((i + 2) % p.getPoints().size());
                double y2 = p.getPoints().get((i + 3) % p.getPoints().size());

                // localToScene uses the layout at call time, so the hexagons must already be
                // placed in the scene.
                double sceneX1 = p.localToScene(x1, y1).getX();
                double sceneY1 = p.localToScene(x1, y1).getY();
                double sceneX2 = p.localToScene(x2, y2).getX();
                double sceneY2 = p.localToScene(x2, y2).getY();

                double midX = (sceneX1 + sceneX2) / 2;
                double midY = (sceneY1 + sceneY2) / 2;

                Circle circle = new Circle(midX, midY, 5);
                circle.setOpacity(0);

                // Neighbouring hexagons share an edge, so its midpoint is computed twice. The
                // second copy lies at distance 0 and is skipped, leaving one circle and one line
                // per edge.
                if (!circleOverlaps(circle, midpointCircles)) {
                    Line line = new Line();
                    line.setStartX(sceneX1);
                    line.setStartY(sceneY1);
                    line.setEndX(sceneX2);
                    line.setEndY(sceneY2);
                    line.setStrokeWidth(10);
                    line.setOpacity(0);

                    paneHexagons.getChildren().add(line);

                    circle.setOnMouseEntered(event -> {
                        circlePointerEntered(circle);
                    });

                    circle.setOnMouseExited(event -> {
                        circlePointerExited(circle);
                    });
                    circle.setOnMouseClicked(event -> {
                        client.addComponent(circle.getId());
                    });

                    circle.setDisable(true);
                    // counter grows only for kept circles, so ids run railsCircle0, railsCircle1
                    // and so on without gaps.
                    circle.setId("railsCircle" + counter);
                    counter++;

                    // Only the line goes onto the pane here; the circle reaches the caller through
                    // the returned list.
                    midpointCircles.add(circle);
                    circleLineMap.put(circle,line);
                }
            }
        }
        circles = new ArrayList<>(midpointCircles);
        System.out.println(counter);

        return midpointCircles;
    }

    /**
     * Prüft ob die sich Kreise überschneiden
     * @param circle
     * @param circles
     */
    private boolean circleOverlaps(Circle circle, List<Circle> circles) {
        for (Circle existingCircle : circles) {
            // Berechne die Distanz zwischen den Mittelpunkten der Kreise
            double distance = Math.sqrt(Math.pow(existingCircle.getCenterX() - circle.getCenterX(), 2) +
                    Math.pow(existingCircle.getCenterY() - circle.getCenterY(), 2));
            // Überprüfe, ob der Kreis den bestehenden Kreis berührt oder überlappt
            if (distance < (existingCircle.getRadius() + circle.getRadius())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setzt den Cursor beim Betreten eines Kreises
     * @param circle Rand-Kreise
     */
    private void circlePointerEntered(Circle circle) {
        circle.setCursor(Cursor.HAND);

    }

    /**
     * Setzt den Cursor beim Verlassen eines Kreises zurück
     * @param circle Rand-Kreise
     */
    private void circlePointerExited(Circle circle) {
        circle.setCursor(Cursor.DEFAULT);
    }

    /**
     * Zeigt die Straßen an
     * @param circleId
     * @param color
     */
    public void showLine(String circleId, String color) {
        // Ids are unique, so at most one entry matches, and an unknown id changes nothing.
        // Paint.valueOf accepts a colour name or web notation.
        for (Map.Entry<Circle, Line> entry : circleLineMap.entrySet()) {
            if (entry.getKey().getId().equals(circleId)) {
                entry.getValue().setStroke(Paint.valueOf(color));
                entry.getValue().setOpacity(1);
                for(Circle c : circles){
                    c.setOpacity(0);
                    c.setDisable(true);
                }
                // The chosen circle leaves the pane while its line stays visible; its map entry
                // remains.
                paneHexagons.getChildren().remove(entry.getKey());
            }
        }

    }

    /**
     * Changes only the look and enabled state of the passed circles and does not add them to the
     * pane.
     */
    public void showCirclesBorder(List<Circle> circles){
        for(Circle c : circles){
            c.setOpacity(1);
            c.setFill(Paint.valueOf("White"));
            c.setStroke(Color.BLACK);
            c.setDisable(false);
        }
    }
}
