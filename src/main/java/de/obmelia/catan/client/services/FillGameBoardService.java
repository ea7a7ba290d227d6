/*
 * Paints a fixed board: each of nineteen hexagon polygons gets one of six terrain pictures as its
 * fill, and three buttons get picture backgrounds. The constructor only stores the shapes. fillHex
 * assigns the pictures in a set order and then makes every polygon in hexArray 70 percent opaque.
 * fillCard sets the button backgrounds, and both methods load their pictures from the classpath
 * under Gui's package on each call.
 */
package de.obmelia.catan.client.services;

import de.obmelia.catan.client.Gui;

import java.util.Arrays;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Polygon;

/**
 * Fuellt das Spielfeld mit Bildern
 */
public class FillGameBoardService {
    private Polygon hex1;
    private Polygon hex2;
    private Polygon hex3;
    private Polygon hex4;
    private Polygon hex5;
    private Polygon hex6;
    private Polygon hex7;
    private Polygon hex8;
    private Polygon hex9;
    private Polygon hex10;
    private Polygon hex11;
    private Polygon hex12;
    private Polygon hex13;
    private Polygon hex14;
    private Polygon hex15;
    private Polygon hex16;
    private Polygon hex17;
    private Polygon hex18;
    private Polygon hex19;
    /**
     * Arrays.asList gives a fixed-size view over the caller's array. fillHex fills the named
     * fields but sets opacity through this list, so a polygon in only one of the two gets only
     * that change.
     */
    private List<Polygon> hexArray;
    private Button card1;
    private Button card2;
    private Button card3;


    public FillGameBoardService(Polygon hex1, Polygon hex2, Polygon hex3, Polygon hex4, Polygon hex5, Polygon hex6, Polygon hex7,
                                Polygon hex8, Polygon hex9, Polygon hex10, Polygon hex11, Polygon hex12, Polygon hex13, Polygon hex14,
                                Polygon hex15, Polygon hex16, Polygon hex17, Polygon hex18, Polygon hex19, Button card1, Button card2,
                                Button card3, Polygon[] hexArray) {
        this.hex1 = hex1;
        this.hex2 = hex2;
        this.hex3 = hex3;
        this.hex4 = hex4;
        this.hex5 = hex5;
        this.hex6 = hex6;
        this.hex7 = hex7;
        this.hex8 = hex8;
        this.hex9 = hex9;
        this.hex10 = hex10;
        this.hex11 = hex11;
        this.hex12 = hex12;
        this.hex13 = hex13;
        this.hex14 = hex14;
        this.hex15 = hex15;
        this.hex16 = hex16;
        this.hex17 = hex17;
        this.hex18 = hex18;
        this.hex19 = hex19;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.hexArray = Arrays.asList(hexArray);
    }

    /**
     * Fuellt die Felder
     */
    public void fillHex(){
        // Each picture is loaded once and its pattern shared by several hexagons. A missing
        // picture makes getResource return null and toString throw before any hexagon is filled.
        Image iStone = new Image(Gui.class.getResource("pictures/stone.jpeg").toString());
        ImagePattern stone = new ImagePattern(iStone);
        Image iIce = new Image(Gui.class.getResource("pictures/ice.jpeg").toString());
        ImagePattern ice = new ImagePattern(iIce);
        Image iIron = new Image(Gui.class.getResource("pictures/iron.jpeg").toString());
        ImagePattern iron = new ImagePattern(iIron);
        Image iPotato = new Image(Gui.class.getResource("pictures/potato.jpeg").toString());
        ImagePattern potato = new ImagePattern(iPotato);
        Image iSolar = new Image(Gui.class.getResource("pictures/solar.jpeg").toString());
        ImagePattern solar = new ImagePattern(iSolar);
        Image iStorm = new Image(Gui.class.getResource("pictures/storm.jpeg").toString());
        ImagePattern storm = new ImagePattern(iStorm);

        // The layout is fixed: stone, ice and potato on four hexagons each, iron and solar on
        // three each, and storm only on hex10, nineteen in all.
        hex1.setFill(stone);
        hex2.setFill(ice);
        hex3.setFill(iron);
        hex4.setFill(solar);
        hex5.setFill(potato);
        hex6.setFill(solar);
        hex7.setFill(iron);
        hex8.setFill(iron);
        hex9.setFill(potato);
        hex10.setFill(storm);
        hex11.setFill(ice);
        hex12.setFill(potato);
        hex13.setFill(solar);
        hex14.setFill(stone);
        hex15.setFill(ice);
        hex16.setFill(stone);
        hex17.setFill(ice);
        hex18.setFill(stone);
        hex19.setFill(potato);

        for(Polygon p:hexArray){
            // 0.7 lets whatever lies behind the hexagons show through the pictures.
            p.setOpacity(0.7);
        }
    }


    /**
     * Fuellt Karten
     */
    public void fillCard(){
        // -1 is BackgroundSize.AUTO for width and height; with cover set, each picture is scaled
        // to fill its whole button, centred and not tiled.
        BackgroundSize backgroundSize = new BackgroundSize(-1,-1,true,true,true, true);

        Image iRail = new Image(Gui.class.getResource("pictures/railsArt.jpg").toString());
        BackgroundImage rail = new BackgroundImage(iRail, BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER, backgroundSize);

        Image iMmodule = new Image(Gui.class.getResource("pictures/moduleArt.jpg").toString());
        BackgroundImage mModule = new BackgroundImage(iMmodule, BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER, backgroundSize);

        Image iColony = new Image(Gui.class.getResource("pictures/colonyArt.jpg").toString());
        BackgroundImage colony = new BackgroundImage(iColony, BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER, backgroundSize);

        // Each call builds a new Background that replaces the previous one, so calling fillCard
        // twice only reloads the same pictures.
        card1.setBackground(new Background(rail));
        card2.setBackground(new Background(mModule));
        card3.setBackground(new Background(colony));
    }
}
