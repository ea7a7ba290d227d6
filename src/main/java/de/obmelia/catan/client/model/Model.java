/*
 * Holds the client's game state as JavaFX observable values: connection settings, the two dice,
 * the own player's five resource counts, a resource total, name, victory points and trackcount for
 * each of four players, the active player, a turn flag and a message list. Every field is created
 * once and never replaced, so the objects handed out by the property getters stay valid for the
 * model's whole life. Anything bound to or listening on them sees each later set. The plain
 * setters write through those same objects. The indexed setters take a player id from 0 to 3, pick
 * the matching field, and ignore any other id.
 */
package de.obmelia.catan.client.model;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class Model{

    // Verbindungsdaten
    StringProperty clientIP = new SimpleStringProperty();
    /**
     * serverIP and clientIP start without a value, so getServerIP and getClientIP return null
     * until something sets them. The port starts as the text "1099" and is kept as a string, not a
     * number.
     */
    StringProperty serverIP = new SimpleStringProperty();
    StringProperty serverPort = new SimpleStringProperty("1099");
    StringProperty userName = new SimpleStringProperty();
    // Würfel
    IntegerProperty dice1;
    IntegerProperty dice2;
    // Ressourcen von eigenem Spieler
    IntegerProperty eisen;
    IntegerProperty kartoffeln;
    IntegerProperty strom;
    IntegerProperty stein;
    IntegerProperty wasser;
    // Ressourcen von den Anderen
    IntegerProperty ressourcePlayer0;
    /**
     * The ressourcePlayer fields are numbered from 0, while spielerName, siegpunkte and trackcount
     * are numbered from 1. The indexed setters therefore send id 0 to ressourcePlayer0 but to
     * spielerName1 and trackcount1.
     */
    IntegerProperty ressourcePlayer1;
    IntegerProperty ressourcePlayer2;
    IntegerProperty ressourcePlayer3;
    // Spielernamen
    StringProperty spielerName1;
    StringProperty spielerName2;
    StringProperty spielerName3;
    StringProperty spielerName4;
    // Siegpunkte
    IntegerProperty siegpunkte1;
    IntegerProperty siegpunkte2;
    IntegerProperty siegpunkte3;
    IntegerProperty siegpunkte4;

    /**
     * Starts at 0; its getter returns the property itself rather than the int, unlike the dice
     * getters.
     */
    IntegerProperty aktivePlayer;

    //Nachrichten
    ObservableList<String> nachrichten;

    BooleanProperty amZug;

    //trackcount
    IntegerProperty trackcount1;
    IntegerProperty trackcount2;
    IntegerProperty trackcount3;
    IntegerProperty trackcount4;


    public Model(){

        // Set to an empty string so getUserName returns "" rather than null before a name is
        // entered.
        userName.set("");

        dice1 = new SimpleIntegerProperty(0);
        dice2 = new SimpleIntegerProperty(0);

        // Eigene Ressourcen

        eisen = new SimpleIntegerProperty(0);
        kartoffeln = new SimpleIntegerProperty(0);
        strom = new SimpleIntegerProperty(0);
        stein = new SimpleIntegerProperty(0);
        wasser = new SimpleIntegerProperty(0);
        // Ressourcen von anderen Spielern
        ressourcePlayer0 = new SimpleIntegerProperty(0);
        ressourcePlayer1 = new SimpleIntegerProperty(0);
        ressourcePlayer2 = new SimpleIntegerProperty(0);
        ressourcePlayer3 = new SimpleIntegerProperty(0);

        // Placeholder names stay until setSpielerName replaces them.
        spielerName1 = new SimpleStringProperty("Player1");
        spielerName2 = new SimpleStringProperty("Player2");
        spielerName3 = new SimpleStringProperty("Player3");
        spielerName4 = new SimpleStringProperty("Player4");

        // Created once here; setNachrichten swaps the content, never this list object, so holders
        // of getNachrichtenObservableList keep seeing current messages.
        nachrichten = FXCollections.observableArrayList();

        siegpunkte1 = new SimpleIntegerProperty(0);
        siegpunkte2 = new SimpleIntegerProperty(0);
        siegpunkte3 = new SimpleIntegerProperty(0);
        siegpunkte4 = new SimpleIntegerProperty(0);

        aktivePlayer = new SimpleIntegerProperty(0);

        amZug = new SimpleBooleanProperty(false);

        trackcount1 = new SimpleIntegerProperty(0);
        trackcount2 = new SimpleIntegerProperty(0);
        trackcount3 = new SimpleIntegerProperty(0);
        trackcount4 = new SimpleIntegerProperty(0);
    }
    /**
     * Each ...Property getter returns the live object for binding, and the matching plain getter
     * reads its current value.
     */
    public StringProperty getClientIPProperty(){
        return clientIP;
    }
    public String getClientIP(){
        return clientIP.getValue();
    }
    public StringProperty getServerIPProperty(){
        return serverIP;
    }
    public String getServerIP(){ return serverIP.getValue(); }
    public StringProperty getServerPortProperty(){
        return serverPort;
    }
    public String getServerPort(){ return serverPort.getValue(); }
    public StringProperty getUserNameProperty() { return userName; }
    public String getUserName() { return userName.get(); }
    public void setUserName(String userName) { this.userName.set(userName); }
    public IntegerProperty getDice1Property(){
        return dice1;
    }
    public void setDice1(int dice){
        dice1.setValue(dice);
    }
    public int getDice1(){
        return dice1.getValue();
    }
    public IntegerProperty getDice2Property(){
        return dice2;
    }
    public void setDice2(int dice){
        dice2.setValue(dice);
    }
    public int getDice2(){
        return dice2.getValue();
    }

    public IntegerProperty getEisenProperty(){
        return eisen;
    }
    public IntegerProperty getStromProperty(){
        return strom;
    }
    public IntegerProperty getSteinProperty(){
        return stein;
    }
    public IntegerProperty getKartoffelProperty(){ return kartoffeln; }
    public IntegerProperty getWasserProperty(){
        return wasser;
    }
    public void setEisen(int anzahl){
        eisen.setValue(anzahl);
    }
    public void setKartoffeln(int anzahl){
        kartoffeln.setValue(anzahl);
    }
    public void setStrom(int anzahl){
        strom.setValue(anzahl);
    }
    public void setStein(int anzahl){
        stein.setValue(anzahl);
    }
    public void setWasser(int anzahl){
        wasser.setValue(anzahl);
    }

    public IntegerProperty getRessourcePlayer0Property(){
        return ressourcePlayer0;
    }
    public IntegerProperty getRessourcePlayer1Property(){
        return ressourcePlayer1;
    }
    public IntegerProperty getRessourcePlayer2Property(){
        return ressourcePlayer2;
    }
    public IntegerProperty getRessourcePlayer3Property(){
        return ressourcePlayer3;
    }

    /**
     * Setzt die Ressourcenanzahl eines Spielers
     * @param spielerid zahl von 0-3
     * @param anzahl Ressourcenanzahl
     */
    public void setRessourcePlayer(int spielerid, int anzahl){
        // The id maps straight to the suffix: 2 writes ressourcePlayer2. With no default branch,
        // an id outside 0 to 3 falls through and nothing changes.
        switch (spielerid){
            case 0:
                ressourcePlayer0.setValue(anzahl);
                break;
            case 1:
                ressourcePlayer1.setValue(anzahl);
                break;
            case 2:
                ressourcePlayer2.setValue(anzahl);
                break;
            case 3:
                ressourcePlayer3.setValue(anzahl);
                break;
        }

    }

    public StringProperty getSpielerName1Property(){
        return spielerName1;
    }
    public StringProperty getSpielerName2Property(){
        return spielerName2;
    }
    public StringProperty getSpielerName3Property(){
        return spielerName3;
    }
    public StringProperty getSpielerName4Property(){
        return spielerName4;
    }

    /**
     * Setzt den Namen eines Spielers
     * @param spielerid zahl von 0-3
     * @param name Name des Spielers
     */
    public void setSpielerName(int spielerid, String name){
        // The id is one below the field suffix: id 2 writes spielerName3. Any other id reaches
        // default and is dropped.
        switch (spielerid){
            case 0:
                spielerName1.setValue(name);
                break;
            case 1:
                spielerName2.setValue(name);
                break;
            case 2:
                spielerName3.setValue(name);
                break;
            case 3:
                spielerName4.setValue(name);
                break;
            default:
                break;
        }
    }

    public ObservableList<String> getNachrichtenObservableList(){ return nachrichten; }

    /**
     * Appends one entry, which fires one list change to listeners.
     */
    public void addNachricht(String nachricht) { this.nachrichten.add(nachricht); }

    public void setNachrichten(List<String> nachricht) {
        // setAll replaces the whole content in a single change on the same list instance; an empty
        // argument clears the messages.
        this.nachrichten.setAll(nachricht);
    }


    public IntegerProperty getSiegpunkte1Property(){
        return siegpunkte1;
    }
    /**
     * Takes a plain int and sets the value of siegpunkte1; the setters for 2 to 4 follow the same
     * pattern.
     */
    public void setSiegpunkte1Property(int punkte){
        siegpunkte1.setValue(punkte);
    }
    public IntegerProperty getSiegpunkte2Property(){
        return siegpunkte2;
    }
    public void setSiegpunkte2Property(int punkte){
        siegpunkte2.setValue(punkte);
    }
    public IntegerProperty getSiegpunkte3Property(){
        return siegpunkte3;
    }
    public void setSiegpunkte3Property(int punkte){
        siegpunkte3.setValue(punkte);
    }
    public IntegerProperty getSiegpunkte4Property(){
        return siegpunkte4;
    }
    public void setSiegpunkte4Property(int punkte){
        siegpunkte4.setValue(punkte);
    }

    public IntegerProperty getAktivePlayer(){
        return aktivePlayer;
    }
    public void setAktivePlayer(int id){
        this.aktivePlayer.set(id);
    }

    public BooleanProperty getAmZug(){
        return amZug;
    }
    public void setAmZug(Boolean amZug) {
        // BooleanProperty.set takes a primitive boolean, so a null argument throws
        // NullPointerException when unboxed.
        this.amZug.set(amZug);
    }

    public IntegerProperty getTrackcount1() {
        return trackcount1;
    }
    public void setTrackcount1(int trackcount1) {
        this.trackcount1.set(trackcount1);
    }
    public IntegerProperty getTrackcount2() {
        return trackcount2;
    }
    public void setTrackcount2(int trackcount2) {
        this.trackcount2.set(trackcount2);
    }
    public IntegerProperty getTrackcount3() {
        return trackcount3;
    }
    public void setTrackcount3(int trackcount3) {
        this.trackcount3.set(trackcount3);
    }
    public IntegerProperty getTrackcount4() {
        return trackcount4;
    }
    public void setTrackcount4(int trackcount4) {
        this.trackcount4.set(trackcount4);
    }

    /**
     * Setzt TrackCount
     * @param spielerid zahl von 0-3
     * @param wert neuer TrackCount
     */
    public void setTrackCount(int spielerid, int wert){
        // Same shift as setSpielerName: id 0 writes trackcount1 and id 3 writes trackcount4, the
        // same properties setTrackcount1 to setTrackcount4 write directly.
        switch (spielerid){
            case 0:
                trackcount1.set(wert);
                break;
            case 1:
                trackcount2.set(wert);
                break;
            case 2:
                trackcount3.set(wert);
                break;
            case 3:
                trackcount4.set(wert);
                break;
            default:
                break;
        }
    }

    }
