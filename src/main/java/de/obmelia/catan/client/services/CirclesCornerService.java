/*
 * Places a clickable circle on each distinct hexagon corner, turns a chosen corner into a module
 * picture, and later swaps that picture for a colony picture. addCirclesCorner appends circles to
 * the list shared with the constructor's caller, showCirclesCorner puts them on the pane, and a
 * click passes the circle id to the client. setModul draws the picture, takes every corner circle
 * off the pane and moves the chosen circle into circlesColony under a colonyCircle id. setColony
 * later finds that circle by id, changes the picture and removes the remaining colony circles from
 * the pane.
 */
package de.obmelia.catan.client.services;

import de.obmelia.catan.client.Gui;
import de.obmelia.catan.client.client.Client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Cursor;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Polygon;

/**
 * Kontrolliert Eckkreise
 */
public class CirclesCornerService {
    /**
     * The same list object the constructor received, so additions and removals here are visible to
     * the caller.
     */
    public List<Circle> circles;
    public Pane paneHexagons;
    /**
     * Maps each placed module picture to its corner circle; setColony searches it by circle id.
     */
    public Map<ImageView, Circle> circlesColony = new HashMap<>();
    private boolean colonyActivated;
    /**
     * The handlers read this field when clicked, so setRemoteClient affects existing circles too.
     */
    private Client client;

    public CirclesCornerService(List<Circle> circles, Pane paneHexagons, Client client) {
        this.circles = circles;
        this.paneHexagons = paneHexagons;
        this.client = client;
    }
    public void setRemoteClient(Client client) {
        this.client = client;
    }

    /**
     * Erstellt die Kreise, die die Module halten
     * @param hexArray Array mit Hexagons und ihren Ecken
     */
    public void addCirclesCorner(Polygon[] hexArray){
        List<Double[]> verticesList = new ArrayList<>();// list to collect all corners

        //Check if the corner is already present
        int counter = 0;
        for (Polygon hexagon : hexArray) {
            for (int i = 0; i < hexagon.getPoints().size(); i += 2) {

                double x = hexagon.localToScene(hexagon.getPoints().get(i), hexagon.getPoints().get(i + 1)).getX();
                double y = hexagon.localToScene(hexagon.getPoints().get(i), hexagon.getPoints().get(i + 1)).getY();
                boolean alreadyMade = false;

                // Corners merge only when both scene coordinates are exactly equal, so a corner
                // shared by three hexagons yields a single circle.
                for (Double[] arr : verticesList) {
                    if (arr[0] == x && arr[1] == y) {
                        alreadyMade = true;
                        break;
                    }
                }
                // Add the vertex to the list
                if (!alreadyMade) {
                    verticesList.add(new Double[]{x, y});

                    Circle circle = new Circle(x,y, 5);
                    circle.setFill(Color.rgb(255,255,255));
                    circle.setStroke(Color.BLACK);

                    // counter grows only for new corners, giving ids moduleCircle0 upwards without
                    // gaps.
                    circle.setId("moduleCircle" + counter);

                    circle.setOnMouseClicked(event -> {
                        client.addComponent(circle.getId());
                    });

                    circle.setOnMouseEntered(event -> {
                        circlePointerEntered(circle);
                    });
                    circle.setOnMouseExited(event -> {
                        circlePointerExited(circle);
                    });

                    // The circle goes only into the list; showCirclesCorner puts it on the pane.
                    circles.add(circle);
                    counter++;
                }
            }
        }
    }


    /**
     * Setzt das Bild des Moduls
     * @param circleId Id des Kreises
     * @param path
     * @param color Farbe des Randes (gleich der Spielerfarbe)
     */
    public void setModul(String circleId, String path, String color){
        // The path resolves relative to Gui's package; with no resource there, getResource returns
        // null and toString throws.
        Image image = new Image(Gui.class.getResource(path).toString());
        Circle circle = null;
        // The loop does not stop on a match, so the last circle with that id wins.
        for (Circle c : circles) {
            if (c.getId().equals(circleId))
                circle = c;
        }
        ImageView imageView = new ImageView(image);
        imageView.setEffect(new DropShadow(20, Color.valueOf(color)));
        imageView.setFitWidth(60);
        imageView.setFitHeight(60);
        // Subtracting 30, half the 60-pixel size, centres the picture: a corner at (200, 150) puts
        // the image at (170, 120).
        imageView.setX(circle.getCenterX() - 30);
        imageView.setY(circle.getCenterY() - 30);

        paneHexagons.getChildren().add(imageView);
        // Removes every corner circle, the chosen one included, so no corner stays clickable until
        // showCirclesCorner runs again.
        circles.forEach(c -> {
            paneHexagons.getChildren().remove(c);
        });
        // Out of circles, this corner is not shown again by later showCirclesCorner calls.
        circles.remove(circle);

        // circle is reassigned above and so is not effectively final; the lambda needs this final
        // copy.
        Circle finalCircle = circle;
        // For example moduleCircle7 becomes colonyCircle7, so later clicks send the colony id.
        circle.setId(circle.getId().replace("moduleCircle" , "colonyCircle"));
        circle.setOnMouseClicked(event -> {
            client.addComponent(finalCircle.getId());
        });
        circlesColony.put(imageView, circle);
    }

    /**
     * Setzt den Cursor beim Betreten eines Kreises
     * @param circle Eckkreise
     */
    private void circlePointerEntered(Circle circle) {
        circle.setCursor(Cursor.HAND);
    }

    /**
     * Setzt den Cursor beim Verlassen eines Kreises zurück
     * @param circle Eckkreise
     */
    private void circlePointerExited(Circle circle) {
        circle.setCursor(Cursor.DEFAULT);
    }

    public void showCirclesCorner(){
        // Removing first keeps each circle in the children list once, since JavaFX rejects adding
        // a node already present under the same parent.
        paneHexagons.getChildren().removeAll(circles);
        paneHexagons.getChildren().addAll(circles);
    }

    public void setColonyActivated(){
        // Raised here and cleared again by setColony.
        colonyActivated = true;
    }

    public void setColony(String circleId,String path){
        Circle circle = null;
        ImageView imageView = null;
        // Matches on the colonyCircle id given by setModul.
        for (Map.Entry<ImageView, Circle> entry : circlesColony.entrySet()) {
            if (entry.getValue().getId().equals(circleId)) {
                circle = entry.getValue();
                imageView = entry.getKey();
            }
        }
        imageView.setImage(new Image(Gui.class.getResource(path).toString()));
        colonyActivated = false;
        paneHexagons.getChildren().remove(circle);
        // Dropping the entry means the same corner cannot be found by setColony again, and the
        // loop below takes the other colony circles off the pane.
        circlesColony.remove(imageView);
        for(Circle c : circlesColony.values()){
            paneHexagons.getChildren().remove(c);
        }
    }

    public Map<ImageView, Circle> getCirclesColony() {
        return circlesColony;
    }
}
